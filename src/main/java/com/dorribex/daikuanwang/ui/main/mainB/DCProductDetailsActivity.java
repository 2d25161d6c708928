/*
 * Shows the product title from the extras. The apply button asks addRecord for the product's page
 * and opens it in WebViewActivity under the same title. Code 33 swaps this screen for login, and
 * other codes and failures do nothing.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.os.Bundle;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.ui.WebViewActivity;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.base.TopTitleBar;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.url.HttpPost;

/**
 * Product details, from the "id" and "name" extras. Applying records the application and opens
 * the product's page; a lost session (code 33) goes to login.
 */
public class DCProductDetailsActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_dcproduct_details;
    }

    @Override
    public void initView() {
        super.initView();
        // The intent must carry "id" and "name"; a missing "id" reads as 0 through getInt.
        Bundle extras = getIntent().getExtras();
        String name = extras.getString("name");
        ((TopTitleBar) findViewById(R.id.dc_titlebar)).setTitle(name);
        // Each tap sends a new addRecord, so repeated taps record repeatedly.
        findViewById(R.id.tv_dc_apply).setOnClickListener(v -> HttpPost.addRecord(extras.getInt("id"), new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> data) {
                if (data.getCode() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    // The page url comes from the answer's data, not from the extras.
                    bundle.putString("url", data.getData().getUrl());
                    startActivity(WebViewActivity.class, bundle);
                } else if (data.getCode() == 33) {
                    startActivity(LoginActivity.class);
                    // finish drops this screen, so Back from login does not return to it.
                    finish();
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        }));
    }
}
