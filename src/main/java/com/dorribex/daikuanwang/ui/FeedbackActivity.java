/*
 * Complaint form that collects a name, a phone, a product and the complaint text, and sends them
 * through HttpPost.complaint when the submit button is tapped. Only the complaint text is
 * required. Empty text shows a prompt toast and sends nothing.
 */
package com.dorribex.daikuanwang.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.url.HttpPost;

public class FeedbackActivity extends BaseActivity {
    private EditText edt_feedback_content,et_Name,et_Phione,et_Chanpin;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        et_Name = findViewById(R.id.et_feedback_name);
        et_Phione = findViewById(R.id.et_feedback_phione);
        et_Chanpin = findViewById(R.id.et_feedback_chanpin);
        edt_feedback_content = findViewById(R.id.edt_feedback_content);
        // The check runs on trimmed text, so whitespace-only input counts as empty. Name, phone
        // and product are sent even when blank.
        findViewById(R.id.txt_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交投诉
                if (edt_feedback_content != null && !TextUtils.isEmpty(edt_feedback_content.getText().toString().trim())){
                    // Every field is trimmed before sending. Only an accepted complaint closes the
                    // screen; a refusal or a failed request keeps the text and says so.
                    HttpPost.complaint(et_Name.getText().toString().trim(),et_Phione.getText().toString().trim(),et_Chanpin.getText().toString().trim(),edt_feedback_content.getText().toString().trim(), new HttpPost.Get<BaseBean<LoginBean>>() {
                        @Override
                        public void success(BaseBean<LoginBean> data) {
                            if (data.getCode() == 0) {
                                finish();
                            } else {
                                showToast(data.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable throwable) {
                            // A network or parsing error never finishes the activity, so the user
                            // can tap submit again with the same input.
                            showToast("提交失败，请重试");
                        }
                    });
                }else {
                    showToast("请输入投诉内容");
                    return;
                }
            }
        });

    }
}
