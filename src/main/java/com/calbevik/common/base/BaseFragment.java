/*
 * Base fragment. onCreateView inflates setLayout() and keeps the root for fvbi. onViewCreated then
 * runs initView, initData and initClick, so subclasses find their views already inflated. It keeps
 * the Context from onAttach and one progress dialog, which onDestroyView closes.
 */
package com.calbevik.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbevik.common.dialog.PublicProgressDialog;

/**
 * Fragment template: setLayout is inflated, then initView, initData and initClick run.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View rootView;
    private PublicProgressDialog progressDialog;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null before onAttach; toClass and showDialog rely on it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initClick();
    }

    @Override
    public void onDestroyView() {
        dissmiss();
        super.onDestroyView();
    }

    protected <T extends View> T fvbi(int id) {
        // Searches only this fragment's root view; before onCreateView rootView is null and this
        // throws.
        return rootView.findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showDialog(String title, String message) {
        dissmiss();
        // Closes any earlier dialog first, then builds the new one on the attached Context.
        progressDialog = new PublicProgressDialog(mContext, title, message);
        progressDialog.show();
    }

    public void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
