/*
 * Hands itself to the data-bound layout as page, so the layout can read the nullable video
 * LiveData given to the constructor; it builds no view model and does no loading or event wiring
 * of its own.
 */
package com.dorremex.sukao.fragment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dorremex.sukao.R
import com.dorremex.sukao.databinding.FragmentDetailBinding
import com.dorremex.sukao.jy.base.BaseFragment
import com.dorremex.sukao.jy.base.BaseViewModel
import com.dorremex.sukao.model.VideoData

/**
 * 课程详情 of a lesson: its title and description, bound to the activity's video.
 */
class DetailFragment(val video: MutableLiveData<VideoData?>) : BaseFragment<FragmentDetailBinding, BaseViewModel>() {
    override fun getMViewModel(): BaseViewModel? = null
    override fun getLayoutIds(): Int = R.layout.fragment_detail
    override fun initVB() {
        mBinding.page = this
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initEvent() {}
}
