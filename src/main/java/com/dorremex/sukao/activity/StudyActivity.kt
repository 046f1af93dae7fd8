/*
 * Uses one layout for two memorization views and picks between them with the "StudyActivityType"
 * extra. It also sets the title held in a LiveData, which the binding can reach through this
 * activity. The back image finishes the activity.
 */
package com.dorremex.sukao.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.dorremex.sukao.R
import com.dorremex.sukao.databinding.ActivityStudyBinding
import com.dorremex.sukao.jy.base.BaseActivity
import com.dorremex.sukao.jy.base.BaseViewModel

class StudyActivity : BaseActivity<ActivityStudyBinding, BaseViewModel>() {

    private var mViewModel: BaseViewModel? = null


    /**
     * Starts empty until initData sets one of the two titles.
     */
    private val title = MutableLiveData("")

    /**
     * Returns the same LiveData instance, so observers see each value that initData sets.
     */
    fun getTitle_2(): MutableLiveData<String> {
        return title
    }
    override fun getMViewModel(): BaseViewModel? {
        return mViewModel
    }

    override fun initVB() {
        // Makes this activity the binding's page variable, through which getTitle_2 is reachable.
        mBinding.page = this
    }

    override fun initData(savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener { finish() }
        // Only the value 1 shows the letter view. A missing extra (-1) or any other value shows
        // the picture view.
        if (intent.getIntExtra("StudyActivityType", -1) == 1) {
            title.value = "字母速记"
            mBinding.letter.visibility = View.VISIBLE
            mBinding.pic.visibility = View.GONE
        } else {
            title.value = "图标速记"
            mBinding.letter.visibility = View.GONE
            mBinding.pic.visibility = View.VISIBLE
        }
    }

    override fun getLayoutIds(): Int {
        return R.layout.activity_study
    }


    override fun stateBarIsLight(): Boolean {
        return true
    }

    override fun initEvent() {

    }

}
