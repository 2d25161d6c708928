/*
 * Only setLayout is overridden, so nothing on this screen has behaviour of its own.
 */
package com.dorribex.daikuanwang.ui.login;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;

/**
 * Privacy policy: shows only its layout.
 */
public class YiSiZhengCeActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_yisizhengce;
    }
}
