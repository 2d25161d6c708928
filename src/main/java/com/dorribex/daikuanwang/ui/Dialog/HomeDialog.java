/*
 * One-button home pop-up on BaseDialog; the button closes it and then reports the tap.
 */
package com.dorribex.daikuanwang.ui.Dialog;

import android.content.Context;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.dialog.BaseDialog;

/**
 * Home pop-up with one button, which calls click() and closes it.
 */
public class HomeDialog extends BaseDialog {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void click();
    }

    public HomeDialog(Context context) {
        super(context);
        // setOnClickListener must have been called before the button is tapped, because the
        // listener is used without a check.
        findViewById(R.id.tv_homedialog_go).setOnClickListener(v -> {
            dismiss();
            onClickListener.click();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog;
    }
}
