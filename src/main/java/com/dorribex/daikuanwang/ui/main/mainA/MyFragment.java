/*
 * Builds the account page. It shows the phone number saved under "KEY_PHON", turns several rows
 * into links to other activities, and puts a confirmation dialog in front of both logout and
 * account cancellation. On confirm, both dialogs do the same local steps: clear SettingUtil, open
 * LoginActivity and finish the host activity.
 */
package com.dorribex.daikuanwang.ui.main.mainA;

import android.view.View;
import android.widget.TextView;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.SelectDialogListener;
import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.dialog.SelectDialog;
import com.dorribex.daikuanwang.ui.FeedbackActivity;
import com.dorribex.daikuanwang.ui.MessageActivity;
import com.dorribex.daikuanwang.ui.ShenQingActivity;
import com.dorribex.daikuanwang.ui.base.BaseFragemnt;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.login.YiSiZhengCeActivity;
import com.dorribex.daikuanwang.ui.login.ZhuCeXieYiActivity;

public class MyFragment extends BaseFragemnt implements View.OnClickListener{
    TextView tv_name;

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        tv_name=inflate.findViewById(R.id.tv_my_name);
        // Read once in initView, so the text reflects whatever SettingUtil held when the page was
        // built.
        tv_name.setText(SettingUtil.getString("KEY_PHON"));
        inflate.findViewById(R.id.tv_my_lxkf).setOnClickListener(view ->startActivity(FeedbackActivity.class) );
        inflate.findViewById(R.id.ll_home_jkzl).setOnClickListener(view ->startActivity(MessageActivity.class) );
        inflate.findViewById(R.id.tv_my_bangzhu).setOnClickListener(view ->startActivity(YiSiZhengCeActivity.class) );

        inflate.findViewById(R.id.tv_my_sq).setVisibility(View.GONE);

        inflate.findViewById(R.id.ll_home_jkjl).setOnClickListener(view ->startActivity(ZhuCeXieYiActivity.class) );
        inflate.findViewById(R.id.tv_my_sq).setOnClickListener(view ->startActivity(ShenQingActivity.class) );
        inflate.findViewById(R.id.iv_my_setting).setOnClickListener(view -> {
            SelectDialog uDialog = new SelectDialog(getActivity());
            uDialog.setTitle("确认退出登录？").setListener(new SelectDialogListener() {
                @Override
                public void leftClick() {
                    // Settings are cleared before login opens. The host activity is then finished,
                    // so pressing back from the login screen does not return to this page.
                    SettingUtil.clear();
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }

                @Override
                public void rightClick() {

                }
            }).show();
        } );
        inflate.findViewById(R.id.ll_my_tousu).setOnClickListener(view -> {
            SelectDialog uDialog = new SelectDialog(getActivity());
            // The account-cancellation prompt runs the same local steps as logout, and this code
            // sends no request for it.
            uDialog.setTitle("确认退出注销账号？").setListener(new SelectDialogListener() {
                @Override
                public void leftClick() {
                    SettingUtil.clear();
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }

                @Override
                public void rightClick() {

                }
            }).show();
        } );
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onClick(View view) {

    }
}
