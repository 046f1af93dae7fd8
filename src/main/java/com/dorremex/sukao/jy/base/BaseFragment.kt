/*
 * Inflates the fragment's layout through data binding in onCreateView, ties the binding to the
 * view lifecycle and calls initVB before the view is returned. initData and then initEvent follow
 * in onViewCreated. Subclasses supply only the layout id and these hooks.
 */
package com.dorremex.sukao.jy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragment on a data-bound layout, the counterpart of [BaseActivity].
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    lateinit var mBinding: VB

    abstract fun getMViewModel(): VM?
    abstract fun getLayoutIds(): Int
    abstract fun initVB()
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initEvent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutIds(), container, false)
        // Uses viewLifecycleOwner rather than the fragment itself, so bound LiveData stops
        // updating once the view is destroyed, even if the fragment lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        initVB()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
        initEvent()
    }
}
