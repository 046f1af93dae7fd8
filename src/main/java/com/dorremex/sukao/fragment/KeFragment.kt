/*
 * Builds a subject's home page from three grids that share one adapter helper. The grids are fixed
 * entry tiles, lesson videos read from the lessons.json asset and filtered by subject, and
 * operation topics whose names come from regular.json. Each tile click starts an activity, with
 * extras added through open. The subject number is read back from the arguments on every access
 * rather than kept in a field.
 */
package com.dorremex.sukao.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorremex.sukao.R
import com.dorremex.sukao.activity.AIMainActivity
import com.dorremex.sukao.activity.CommonActivity
import com.dorremex.sukao.activity.HelpActivity
import com.dorremex.sukao.activity.LingzhengActivity
import com.dorremex.sukao.activity.RegularActivity
import com.dorremex.sukao.activity.VideoDetailActivity
import com.dorremex.sukao.databinding.FragmentKeBinding
import com.dorremex.sukao.dialog.SubjectTypeAdapter
import com.dorremex.sukao.jy.base.BaseFragment
import com.dorremex.sukao.jy.base.BaseViewModel
import com.dorremex.sukao.model.SubjectTypeData
import com.dorremex.sukao.model.VideoData

/**
 * Home page of subject 2 or 3: exam process, rules, help, the AI assistant, the licence and
 * cheating notes, the lesson videos and the operation topics.
 */
class KeFragment() : BaseFragment<FragmentKeBinding, BaseViewModel>() {
    /** The subject is kept in the arguments, so the system can restore the fragment. */
    constructor(subject: Int) : this() {
        arguments = Bundle().apply { putInt("subject", subject) }
    }

    /**
     * requireArguments throws if the no-arg constructor was used and no arguments were set; if
     * arguments exist without the key, getInt yields 0.
     */
    private val subject: Int get() = requireArguments().getInt("subject")
    /**
     * Any subject other than 2 gets "科目三", including the 0 of an absent key.
     */
    val title: String get() = if (subject == 2) "科目二" else "科目三"

    override fun getMViewModel(): BaseViewModel? = null
    override fun getLayoutIds(): Int = R.layout.fragment_ke
    override fun initVB() {
        mBinding.page = this
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The click branches below switch on these indexes, so reordering this list means updating
        // them.
        val entries = listOf("考试流程", "考试规则", "手机查询", "如何约考", "AI驾考助手", "领证须知", "作弊处理")
        // Four columns; positions 5 and 6 fall to the last branch, which passes type 0 or 1 to
        // LingzhengActivity.
        grid(mBinding.rvEntry, entries, 4) { position ->
            when (position) {
                // Subject 2 opens CommonActivity with type 5, any other subject with 6;
                // RegularActivity below gets 1 or 3 in the same way.
                0 -> open(CommonActivity::class.java) { putExtra("TYPE", if (subject == 2) 5 else 6) }
                1 -> open(RegularActivity::class.java) { putExtra("TYPE", if (subject == 2) 1 else 3) }
                // Both help tiles open the same activity; the boolean extra is true only for
                // position 3.
                2, 3 -> open(HelpActivity::class.java) { putExtra("typeString", position == 3) }
                4 -> open(AIMainActivity::class.java) {}
                else -> open(LingzhengActivity::class.java) { putExtra("type", position - 5) }
            }
        }
        // The whole lessons asset is parsed each time the view is created, and only entries whose
        // subject matches are kept; the TypeToken carries the generic list type through to Gson.
        val lessons: List<VideoData> = Gson().fromJson<List<VideoData>>(RegularFragment.asset(requireContext(), "lessons.json"),
            object : TypeToken<List<VideoData>>() {}.type).filter { it.subject == subject }
        // The extra is the chosen lesson serialised again to JSON text with Gson.
        grid(mBinding.rvLesson, lessons.map { it.title }, 2) { position ->
            open(VideoDetailActivity::class.java) { putExtra(VideoDetailActivity.DATA, Gson().toJson(lessons[position])) }
        }
        // Type codes 21–29 for subject 2 (nine tiles) and 30–35 otherwise (six); a click adds its
        // position to the first code, so position 2 under subject 3 gives 32.
        val operations = if (subject == 2) 21..29 else 30..35
        // Each tile name is the text before the first full-width colon of its regular.json entry;
        // when there is no colon, substringBefore returns the whole text.
        grid(mBinding.rvOperate, operations.map { RegularFragment.text(requireContext(), it).substringBefore("：") }, 4) { position ->
            open(CommonActivity::class.java) { putExtra("TYPE", operations.first + position) }
        }
    }

    override fun initEvent() {}

    /**
     * Icons cycle through the four ICONS by index, so the fifth name gets ICONS[0]; clicks pass on
     * only the adapter position.
     */
    private fun grid(list: RecyclerView, names: List<String>, span: Int, click: (Int) -> Unit) {
        val adapter = SubjectTypeAdapter(names.mapIndexed { i, name -> SubjectTypeData(ICONS[i % ICONS.size], name) })
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position -> click(position) })
        list.layoutManager = GridLayoutManager(requireContext(), span)
        list.adapter = adapter
    }

    /**
     * extras runs with the new Intent as its receiver, so callers can call putExtra directly;
     * requireActivity throws if the fragment is detached.
     */
    private fun open(cls: Class<*>, extras: Intent.() -> Unit) {
        startActivity(Intent(requireActivity(), cls).apply(extras))
    }

    companion object {
        private val ICONS = intArrayOf(R.mipmap.icon_sub_1, R.mipmap.icon_sub_2, R.mipmap.icon_sub_3, R.mipmap.icon_sub_4)
    }
}
