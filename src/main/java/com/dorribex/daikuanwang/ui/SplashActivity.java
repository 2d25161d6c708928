/*
 * Start-up gate that first asks the server for the API type and stores it under KEY_API. On reply
 * code 0, a device that already has KEY_FIRST goes to MainActivity if KEY_TOKEN is non-empty, or
 * to LoginActivity otherwise, while a first-time device is shown XieYiDialog. A non-zero code or a
 * request error leaves the splash screen open with nothing further happening.
 */
package com.dorribex.daikuanwang.ui;

import android.content.Context;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.ui.Dialog.XieYiDialog;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.info.InFoJiBenActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.url.HttpPost;

public class SplashActivity extends BaseActivity {
    private XieYiDialog xieYiDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        xieYiDialog = new XieYiDialog(this);
        xieYiDialog.setOnClickListener(new XieYiDialog.OnClickListener() {
            @Override
            public void click(int pos) {
                // Choice 1 only closes this screen and never writes KEY_FIRST, so the dialog
                // appears again on the next launch.
                if (pos == 1) {
                    finish();
                } else {
                    if (!SettingUtil.getString("KEY_TOKEN").isEmpty()) {
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    // This runs even after finish, because finish only schedules the activity's
                    // end, so accepting the dialog always records KEY_FIRST and skips the dialog
                    // next time.
                    SettingUtil.putString("KEY_FIRST", "KEY_FIRST");
                }

            }
        });
        HttpPost.getApi(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> data) {
                if (data.getCode() == 0) {
                    SettingUtil.putString("KEY_API", data.getData().getApiType());
                    // Any non-empty stored value counts as having accepted the dialog; the value
                    // written is the key's own name.
                    if (SettingUtil.getString("KEY_FIRST") != null && !SettingUtil.getString("KEY_FIRST").isEmpty()) {
                        if (!SettingUtil.getString("KEY_TOKEN").isEmpty()) {
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    } else {
                        xieYiDialog.show();
                    }


                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });

    }

    /**
     * Routes on the ab flag: 1 opens MainActivity, any other value moves on to getstatus. Code 33
     * opens the login screen, while other codes and errors do nothing.
     */
    private void getab() {
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {

            @Override
            public void success(BaseBean<LoginBean> data) {
                if (data.getCode() == 0) {
                    if (data.getData().getAb() == 1) {
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        getstatus();
                    }
                } else if (data.getCode() == 33) {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }

    /**
     * Sends an empty string as the city argument. A true result opens InFoJiBenActivity and false
     * opens MainActivity, with code 33 again leading to login.
     */
    private void getcity() {
        HttpPost.checkCurrentCityForIns("", new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> data) {
                if (data.getCode() == 0) {
                    if (data.getData().isCheckCurrentCityRes()) {
                        startActivity(InFoJiBenActivity.class);
                        finish();
                    } else {
                        startActivity(MainActivity.class);
                        finish();
                    }
                } else if (data.getCode() == 33) {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }

    /**
     * Status 2 opens MainActivity directly, and any other status continues to the city check in
     * getcity.
     */
    private void getstatus() {
        HttpPost.getUserStatus(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> data) {
                if (data.getCode() == 0) {
                    if (data.getData().getStatus() != 2) {
                        getcity();
                    } else {
                        startActivity(MainActivity.class);
                        finish();
                    }
                } else if (data.getCode() == 33) {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }

    /**
     * Divides by the screen density and rounds half-up: 301 px at density 2.0 gives 150.5 + 0.5 =
     * 151.
     */
    private int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by density and rounds half-up: 10 dp at 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2Pix(Context context, float dp) {
        float scale = 1;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If reading the density throws, the dp value is returned truncated, as if the density
            // were 1.
            return (int) dp;
        }
        return (int) (dp * scale + 0.5f);
    }

}
