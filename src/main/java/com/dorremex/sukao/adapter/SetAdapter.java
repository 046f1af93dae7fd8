/*
 * login and unlogin replace the whole list through setList with fixed row names: six rows when
 * logged in and four otherwise. Each row is a SubjectTypeData, and only its name is bound.
 */
package com.dorremex.sukao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.SubjectTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "我的" page; the account rows are only there while logged in.
 */
public class SetAdapter extends BaseQuickAdapter<SubjectTypeData, BaseViewHolder> {
    public SetAdapter(List<SubjectTypeData> data) {
        super(R.layout.item_set_layout, data);
    }

    public void login() {
        setList(rows("隐私政策", "用户协议", "意见反馈", "关于我们", "退出登录", "注销用户"));
    }

    public void unlogin() {
        setList(rows("隐私政策", "用户协议", "意见反馈", "关于我们"));
    }

    private static List<SubjectTypeData> rows(String... names) {
        List<SubjectTypeData> list = new ArrayList<>();
        // The first constructor argument is always 0, so rows differ only by name and can be told
        // apart only by position or name.
        for (String name : names) list.add(new SubjectTypeData(0, name));
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectTypeData item) {
        helper.setText(R.id.tv_set_name, item.getName());
    }
}
