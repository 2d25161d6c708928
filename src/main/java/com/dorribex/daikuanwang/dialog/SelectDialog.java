/*
 * A confirm dialog on BaseDialog. Its layout is already set when super(context) returns, so its
 * buttons can be wired right after. setTitle and setListener return this, so calls can be chained.
 */
package com.dorribex.daikuanwang.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.SelectDialogListener;

/**
 * Asks to confirm: 确定 calls leftClick, 取消 calls rightClick; either closes the dialog.
 */
public class SelectDialog extends BaseDialog {
    private SelectDialogListener listener;

    public SelectDialog(Context context) {
        super(context);
        // Dismisses before calling back, so the listener can open another dialog or screen.
        // setListener must have been called before either button is tapped, because listener is
        // used without a check.
        findViewById(R.id.tv_select_ok).setOnClickListener(v -> {
            dismiss();
            listener.leftClick();
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(v -> {
            dismiss();
            listener.rightClick();
        });
    }

    /**
     * The title view lives in select_dialog; this does not change the window title.
     */
    public SelectDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_select_title)).setText(title);
        return this;
    }

    public SelectDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_dialog;
    }
}
