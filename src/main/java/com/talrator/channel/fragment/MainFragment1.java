/*
 * Builds the home page for the current showType held by CApplication. It shows a category grid, a
 * banner of the first five content items and a three-column content grid. Content comes from the
 * ContentDataUtil cache when that cache holds any items. Otherwise getContentList posts the
 * showType, stores the converted list in the cache and renders it through showContent. Tapping a
 * category or the title row opens ContentListActivity with a type. Tapping a banner or grid item
 * goes through toResult, which builds a search URL, opens WebResultActivity and records the item
 * as a trace.
 */
package com.talrator.channel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.AppApplication;
import com.talrator.channel.R;
import com.talrator.channel.activity.ContentListActivity;
import com.talrator.channel.activity.SearchActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.adapter.HomeAdapter;
import com.talrator.channel.adapter.HomeTypeAdapter;
import com.talrator.channel.adapter.ImageAdapter;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.model.content.ContentModel;
import com.talrator.channel.myinterface.BannerClickListener;
import com.talrator.channel.util.ContentDataUtil;
import com.talrator.channel.util.SearchUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页: search bar, banner, categories (opening ContentListActivity) and the content grid of the
 * current showType.
 */
public class MainFragment1 extends BaseFragment {
    private Banner banner;
    /**
     * rvType is the category grid (rv_list_1); rvList is the content grid shared by all content
     * items.
     */
    private RecyclerView rvType, rvList;
    private TextView tvTitle;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main1;
    }

    @Override
    protected void initView() {
        banner = fvbi(R.id.banner);
        rvType = fvbi(R.id.rv_list_1);
        rvList = fvbi(R.id.rv_list);
        tvTitle = fvbi(R.id.tv_title_1);
    }

    @Override
    protected void initData() {
        // The category adapter starts empty and fills its own items in initData. The click handler
        // reads typeAdapter.getData() at tap time, so it uses whatever list the adapter holds when
        // tapped.
        HomeTypeAdapter typeAdapter = new HomeTypeAdapter(new ArrayList<>());
        rvType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvType.setAdapter(typeAdapter);
        typeAdapter.initData();
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                toContentList(typeAdapter.getData().get(position).getName());
            }
        });
        tvTitle.setText(CApplication.getInstance().showType);
        // The cache is not keyed by type here, so any non-empty list it holds is shown without a
        // request. Only an empty list triggers a fetch.
        if (ContentDataUtil.getInstance().getContentDataList().isEmpty()) {
            getContentList();
        } else {
            showContent(ContentDataUtil.getInstance().getContentDataList());
        }
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(SearchActivity.class);
            }
        });
        fvbi(R.id.ll_to_detail_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same list screen as a category tap, but with the global showType
                // instead of a category name.
                toContentList(CApplication.getInstance().showType);
            }
        });
    }

    private void getContentList() {
        Map<String, String> map = new HashMap<>();
        // The request body is the JSON object {"type": showType}, built from this one-entry map.
        map.put("type", CApplication.getInstance().showType);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/advertise/search/returnReceiveDataInfo")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<ContentModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取内容失败");
                    }

                    @Override
                    public void onResponse(ContentModel response, int id) {
                        // When conversion yields null, nothing is cached or shown and no toast
                        // appears; only transport errors raise the failure toast.
                        List<ContentData> list = new ConvertUtil<List<ContentData>>(mContext).convert(response);
                        if (list != null) {
                            // The list is cached before rendering, so later visits skip the
                            // request through the empty check in initData.
                            ContentDataUtil.getInstance().setContentDataList(list);
                            showContent(list);
                        }
                    }
                });
    }

    private void showContent(List<ContentData> list) {
        // The banner gets a copy of at most the first five items. Math.min handles shorter lists:
        // 3 items give subList(0, 3), and an empty list gives an empty banner. The ArrayList copy
        // keeps the banner off the live subList view.
        banner.setAdapter(new ImageAdapter(new ArrayList<>(list.subList(0, Math.min(5, list.size()))), new BannerClickListener() {
            @Override
            public void clickListener(ContentData data) {
                toResult(data);
            }
        }))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(mContext));
        // The grid gets the full list, including the items already shown in the banner.
        HomeAdapter adapter = new HomeAdapter(list);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Grid positions index straight into list, because the adapter was built from that
                // same list.
                toResult(list.get(position));
            }
        });
    }

    private void toContentList(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        toClass(ContentListActivity.class, bundle);
    }

    private void toResult(ContentData data) {
        Bundle bundle = new Bundle();
        // Fills the placeholder token in the browser search template with the item's title
        // followed by the suffix SearchUtil returns for its type. A template without the token is
        // passed on unchanged.
        bundle.putString("url", CApplication.getInstance().browserSearchUrl.replace("{搜索词}", data.getTitle() + SearchUtil.getSarchData(data.getType())));
        toClass(WebResultActivity.class, bundle);
        // The trace is recorded after the navigation has been requested.
        AppApplication.getInstance().addTrace(data);
    }
}
