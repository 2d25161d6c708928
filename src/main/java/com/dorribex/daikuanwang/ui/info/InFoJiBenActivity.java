/*
 * Only setLayout is overridden, so nothing on this screen has behaviour of its own.
 */
package com.dorribex.daikuanwang.ui.info;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;

/**
 * Basic information: shows only its layout.
 */
public class InFoJiBenActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_infojiben;
    }
}
