/*
 * Screen that only shows the activity_mianzhe layout through BaseActivity's setLayout hook.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;

public class MianZheShenMingActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_mianzhe;
    }
}
