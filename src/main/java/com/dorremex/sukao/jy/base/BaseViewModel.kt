/*
 * Empty open ViewModel that the generic base classes take as their bound.
 */
package com.dorremex.sukao.jy.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
