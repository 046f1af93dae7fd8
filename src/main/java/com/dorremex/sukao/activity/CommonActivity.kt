/*
 * Shows a screen whose heading and content depend on the integer "TYPE" extra. The extra selects a
 * title from a fixed table and is passed to RegularFragment, which goes into the fragment
 * container. The back icon closes the screen.
 */
package com.dorremex.sukao.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.calbevik.common.base.BaseActivity
import com.dorremex.sukao.R
import com.dorremex.sukao.fragment.RegularFragment

class CommonActivity : BaseActivity() {

    /**
     * This is lateinit, so setView must assign it before setData calls initTitle. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView

    var type = 0

    override fun setLayout(): Int {
        return R.layout.activity_common
    }

    override fun setView() {
        tvTitle = fvbi(R.id.tv_title)
    }

    override fun setData() {
        // A missing extra gives 0. That falls to the else branch, so the title is empty, and the
        // fragment is still created with 0.
        type = intent.getIntExtra("TYPE", 0)
        initTitle()
        val fragmentManager: FragmentManager = supportFragmentManager
        // A recreated screen keeps the fragment the system restored.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The fragment receives the same type code that chose the title.
        fragmentTransaction.add(R.id.fragment_container, RegularFragment(type))
        fragmentTransaction.commit()
    }

    private fun initTitle() {
        // A code outside the listed values, such as 0 or 7, produces an empty string and leaves
        // the title blank.
        val title = when (type) {
            5 -> "科目二考试流程"
            6 -> "科目三考试流程"
            21 -> "安全带"
            22 -> "点火开关"
            23 -> "方向盘"
            24 -> "离合器"
            25 -> "加速踏板"
            26 -> "制动踏板"
            27 -> "驻车制动"
            28 -> "座椅调整"
            29 -> "后视镜"
            30 -> "指示灯"
            31 -> "车距判断"
            32 -> "挡位操作"
            33 -> "灯光"
            34 -> "直行"
            35 -> "加速踏板"
            else -> ""
        }
        tvTitle.text = title
    }

    override fun setClick() {
        fvbi<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Returns the same placement name string that KnowActivity returns.
     */
    override fun getPlacementName(): String {
        return "热启动开屏1"
    }

}
