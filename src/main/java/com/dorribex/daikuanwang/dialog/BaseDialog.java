package com.dorribex.daikuanwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: the constructor sets the layout, so a subclass finds its views right after
 * super(context), then applies gravity, layout params and the window animation when given
 * (by default: centred, with the window's own params and animation).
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

    /** The window animation; 0 keeps the default. */
    protected int getAnimResId() {
        return 0;
    }

    /** The window's layout params; null keeps the default. */
    protected WindowManager.LayoutParams getLayoutParams() {
        return null;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }
}
