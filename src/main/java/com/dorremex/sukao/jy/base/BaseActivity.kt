package com.dorremex.sukao.jy.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Activity on a data-bound layout: the binding is made and bound to this lifecycle, then
 * initVB, the status bar style, initData and initEvent run in that order.
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mBinding: VB

    abstract fun getMViewModel(): VM?
    abstract fun getLayoutIds(): Int
    abstract fun initVB()
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initEvent()
    open fun stateBarIsLight(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutIds())
        // The lifecycle owner lets LiveData used in the layout update the views.
        mBinding.lifecycleOwner = this
        // initVB runs before initData, so bound variables are set when data loading starts.
        initVB()
        // The light status bar flag exists from API 23; this assignment also replaces any other
        // system UI flags.
        if (stateBarIsLight() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        initData(savedInstanceState)
        initEvent()
    }
}
