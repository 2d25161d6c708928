/*
 * A full-width, centered dialog with a title, a content text and two buttons, whose layout,
 * animation resource (0), window size and gravity are supplied to BaseDialog through the
 * overridden hooks. The constructor looks up the four views right after the base constructor
 * returns, and every fluent setter then changes one of those views and returns the dialog so calls
 * can be chained. A tap on either button dismisses the dialog first and then forwards to the
 * optional OnClickListener's leftBtnClick or rightBtnClick.
 */
package com.dorribex.daikuanwang.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorribex.daikuanwang.R;

public class TextHintDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvTitle, tvContet, tvLeftBtn, tvRightBtn;

    public interface OnClickListener {
        void leftBtnClick();

        void rightBtnClick();
    }

    private TextHintDialog.OnClickListener onClickListener;

    public TextHintDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Both buttons share this dialog as their click listener; onClick tells them apart by view id.
     */
    private void init() {
        tvTitle = findViewById(R.id.tv_title);
        tvContet = findViewById(R.id.tv_contet);
        tvLeftBtn = findViewById(R.id.tv_leftBtn);
        tvRightBtn = findViewById(R.id.tv_rightBtn);
        tvLeftBtn.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hind_dialog;
    }


    @Override
    protected int getAnimResId() {
        return 0;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams() {
        // Changes the window's existing attributes object in place and returns it, so the dialog
        // spans the screen width while its height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public TextHintDialog setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TextHintDialog setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public TextHintDialog setTitleTextSize(float size) {
        tvTitle.setTextSize(size);
        return this;
    }

    public TextHintDialog setContentText(String contentText) {
        // toString on a String gives back the same text; a null argument throws
        // NullPointerException here instead of clearing the view.
        tvContet.setText(contentText.toString());
        return this;
    }

    public TextHintDialog setContentText(SpannableString contentText) {
        tvContet.setText(contentText);
        return this;
    }

    public TextHintDialog setContentTextColor(int color) {
        tvContet.setTextColor(color);
        return this;
    }

    public TextHintDialog setContentTextSize(float size) {
        tvContet.setTextSize(size);
        return this;
    }

    public TextHintDialog setLeftBtnText(String leftBtnText) {
        tvLeftBtn.setText(leftBtnText);
        return this;
    }

    /**
     * Hides both the left button and the title with GONE, so they take no space; nothing in this
     * class makes them visible again.
     */
    public TextHintDialog LeftBtnVisible() {
        tvLeftBtn.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        return this;
    }
    public TextHintDialog setLeftBtnTextColor(int color) {
        tvLeftBtn.setTextColor(color);
        return this;
    }

    public TextHintDialog setLeftBtnTextSize(float size) {
        tvLeftBtn.setTextSize(size);
        return this;
    }

    public TextHintDialog setRightBtnText(String rightBtnText) {
        tvRightBtn.setText(rightBtnText);
        return this;
    }

    public TextHintDialog setRightBtnTextColor(int color) {
        tvRightBtn.setTextColor(color);
        return this;
    }

    public TextHintDialog setRightBtnTextSize(float size) {
        tvRightBtn.setTextSize(size);
        return this;
    }

    public TextHintDialog setOnClickListener(TextHintDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener sees it already closed;
     * with no listener set, a tap only dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_leftBtn) {
            if (onClickListener != null) onClickListener.leftBtnClick();
        } else if (v.getId() == R.id.tv_rightBtn) {
            if (onClickListener != null) onClickListener.rightBtnClick();
        }
    }

}
