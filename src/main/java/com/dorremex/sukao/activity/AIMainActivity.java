/*
 * Screen with a back control and fixed title that hosts a single AiFragment, added in setData to
 * the fragment_container view of its layout.
 */
package com.dorremex.sukao.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbevik.common.base.BaseActivity;
import com.dorremex.sukao.R;
import com.dorremex.sukao.fragment.AiFragment;

public class AIMainActivity extends BaseActivity {
    @Override
    protected void setView() {
        setBack();
        setTitle("AI驾考助手");
    }

    /**
     * The fragment is added rather than replaced, so each call puts another AiFragment into the
     * container.
     */
    @Override
    protected void setData() {
        // 获取 FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // 开始事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 创建 Fragment 实例
        AiFragment fragment = new AiFragment();

        // 添加 Fragment 到容器中
        transaction.add(R.id.fragment_container, fragment);

        // 提交事务
        transaction.commit();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {

    }

    /**
     * This layout must contain R.id.fragment_container, the target of the transaction in setData.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_ai_main;
    }
}
