/*
 * Lists the saved browser pages as a two-column grid and forwards user actions to the host through
 * AddPageListener. The page list comes from the WebPageDataUtil singleton. Tapping a card passes
 * its position to showListener, and the add button calls addListener. A toggle icon reflects
 * AppApplication's no-trace flag, and a click writes the opposite value under the preference key
 * isNotrace. A confirm dialog can wipe all pages.
 */
package com.talrator.channel.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.AppApplication;
import com.talrator.channel.R;
import com.talrator.channel.adapter.WebFragmentPageAdapter;
import com.talrator.channel.myinterface.AddPageListener;
import com.talrator.channel.util.WebPageDataUtil;

public class WebPageFragment extends BaseFragment {

    private RecyclerView rvList;
    private ImageView imgIs;
    private AddPageListener addPageListener;

    /**
     * For the system, which restores the fragment without a listener; WebResultActivity then puts
     * its own page in its place.
     */
    public WebPageFragment() {
    }

    public WebPageFragment(AddPageListener addPageListener) {
        this.addPageListener = addPageListener;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        imgIs = fvbi(R.id.img_is_notrace);
        // This mapping must match the click handler below: no-trace on shows the have-history
        // image, off shows the no-history image.
        if (AppApplication.getInstance().isNotrace()) {
            imgIs.setImageResource(R.mipmap.icon_have_histroy_bg);
        } else {
            imgIs.setImageResource(R.mipmap.icon_no_have_histroy_bg);
        }
    }

    @Override
    protected void initData() {
        initAdapter();

    }

    @Override
    protected void initClick() {
        imgIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read again on each click and the opposite value is stored; the icon
                // is set directly from that choice rather than read back.
                if (AppApplication.getInstance().isNotrace()) {
                    SPUtils.setParam("isNotrace", false);
                    imgIs.setImageResource(R.mipmap.icon_no_have_histroy_bg);
                } else {
                    SPUtils.setParam("isNotrace", true);
                    imgIs.setImageResource(R.mipmap.icon_have_histroy_bg);
                }
            }
        });
        fvbi(R.id.img_add_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPageListener.addListener();
            }
        });
        fvbi(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming removes every stored page and finishes the host activity; cancelling
                // leaves everything as it was.
                new PublicTextDialog(mContext, "提示", "清空后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        WebPageDataUtil.getInstance().clearData();
                        getActivity().finish();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }

    private void initAdapter() {
        WebFragmentPageAdapter webFragmentPageAdapter = new WebFragmentPageAdapter(this, WebPageDataUtil.getInstance().getPageDataList());
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setAdapter(webFragmentPageAdapter);
        webFragmentPageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is an index into the list from getPageDataList, so the host must
                // resolve it against that same list order.
                addPageListener.showListener(position);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_web_page;
    }
}
