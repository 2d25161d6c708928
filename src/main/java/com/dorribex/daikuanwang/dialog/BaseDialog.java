package com.dorribex.daikuanwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: the constructor sets the layout, so a subclass finds its views right after
 * super(context), then applies gravity, layout params and the window animation when given.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (getGravity() != 0) {
            window.setGravity(getGravity());
        }
        WindowManager.LayoutParams params = getLayoutParams();
        if (params != null) {
            window.setAttributes(params);
        }
        if (getAnimResId() != 0) {
            window.setWindowAnimations(getAnimResId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getAnimResId();

    protected abstract WindowManager.LayoutParams getLayoutParams();

    protected abstract int getGravity();
}
