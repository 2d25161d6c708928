package com.dorribex.daikuanwang.ui.main.mainB;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.main.mainA.ListFragment;

/**
 * Hosts ListFragment, the product list opened by the home dialog and the low-rate tile.
 */
public class HomeActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new ListFragment()).commit();
    }
}
