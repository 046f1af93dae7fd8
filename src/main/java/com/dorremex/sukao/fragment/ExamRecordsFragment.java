/*
 * Lists the mock-exam records stored through LitePal for one subject type, in the reverse of the
 * order the query returns them. The list is queried again and a new adapter is set on every
 * onResume, so records saved while another screen was open show up on return. A tap puts the
 * chosen record into a Bundle under "data" as a Serializable and opens ExamScoreActivity.
 */
package com.dorremex.sukao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.ExamScoreActivity;
import com.dorremex.sukao.adapter.ExamRecordsAdapter;
import com.dorremex.sukao.model.ExamRecordsData;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * The saved exams of one subject, newest first; a record opens its score page.
 */
public class ExamRecordsFragment extends BaseFragment {
    /**
     * Subject code matched against the stored type column of each record.
     */
    private final int type;
    private RecyclerView rvList;

    public ExamRecordsFragment(int type) {
        this.type = type;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exam_records;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The type goes in as a string argument, for example 1 becomes "1", because where takes
        // its bound values as strings.
        List<ExamRecordsData> list = LitePal.where("type = ?", type + "").find(ExamRecordsData.class);
        Collections.reverse(list);
        // The empty label shows only when no record of this type exists.
        fvbi(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        ExamRecordsAdapter adapter = new ExamRecordsAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The captured list is the reversed one the adapter shows, so position picks the
                // same record as the tapped row.
                bundle.putSerializable("data", list.get(position));
                toClass(ExamScoreActivity.class, bundle);
            }
        });
        rvList.setAdapter(adapter);
    }
}
