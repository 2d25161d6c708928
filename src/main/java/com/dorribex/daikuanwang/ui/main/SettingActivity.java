/*
 * A screen whose content is a fresh MyFragment placed in fl_fragment.
 */
package com.dorribex.daikuanwang.ui.main;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.main.mainA.MyFragment;

/**
 * Settings: hosts MyFragment, which holds the account functions.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // commit is asynchronous, so the fragment is not yet present when initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new MyFragment()).commit();
    }
}
