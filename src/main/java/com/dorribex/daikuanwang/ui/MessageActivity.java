/*
 * Message screen that only supplies its layout to BaseActivity and adds no behaviour of its own.
 */
package com.dorribex.daikuanwang.ui;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.message_activity;
    }
}
