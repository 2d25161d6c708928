/*
 * Agreement dialog on BaseDialog. Both buttons close it first and then report the choice as an
 * int, so the caller must branch on 0 or 1.
 */
package com.dorribex.daikuanwang.ui.Dialog;

import android.content.Context;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.dialog.BaseDialog;

/**
 * First-run agreement. 不同意 answers click(1), 同意 click(0); it cannot be cancelled otherwise.
 */
public class XieYiDialog extends BaseDialog {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void click(int pos);
    }

    public XieYiDialog(Context context) {
        super(context);
        // Blocks the back key and touches outside the dialog, so only the two buttons can close
        // it.
        setCancelable(false);
        // setOnClickListener must have been called before either tap; the listener is not checked
        // for null.
        findViewById(R.id.tv_xieyi_disagree).setOnClickListener(v -> {
            dismiss();
            onClickListener.click(1);
        });
        findViewById(R.id.tv_xieyi_agree).setOnClickListener(v -> {
            dismiss();
            onClickListener.click(0);
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xieyi_dialog;
    }
}
