/*
 * Checks the phone field, then posts login through HttpPost. The answer arrives on the main
 * thread, so the toast and screen change can run directly. A code of 0 stores the session; any
 * other code shows the server's msg.
 */
package com.dorribex.daikuanwang.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.url.HttpPost;

/**
 * Login by phone number. On success the token and phone are saved and MainActivity opens as a new
 * task, so no earlier MainActivity keeps a second SubmitEvent subscriber.
 */
public class LoginActivity extends BaseActivity {
    private EditText et_phone;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        et_phone = findViewById(R.id.et_login_phone);
        findViewById(R.id.tv_login_submit).setOnClickListener(v -> {
            // trim makes a field of only spaces count as empty.
            String phone = et_phone.getText().toString().trim();
            if (phone.isEmpty()) {
                showToast("请输入手机号");
                return;
            }
            // Each tap sends a new request; nothing stops a second tap while one is pending.
            HttpPost.login(phone, new HttpPost.Get<BaseBean<LoginBean>>() {
                @Override
                public void success(BaseBean<LoginBean> data) {
                    if (data.getCode() == 0) {
                        // HttpPost.post reads KEY_TOKEN on every later request and sends it as the
                        // token header.
                        SettingUtil.putString("KEY_TOKEN", data.getData().getToken());
                        // The key is spelled KEY_PHON; any reader must use the same string.
                        SettingUtil.putString("KEY_PHON", phone);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(data.getMsg());
                    }
                }

                // A network or parse failure leaves the screen as it was, with no message.
                @Override
                public void error(Throwable throwable) {
                }
            });
        });
    }
}
