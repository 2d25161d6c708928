package com.dorribex.daikuanwang.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title bar at the top of a screen; its text is the screen's title.
 */
public class TopTitleBar extends TextView {
    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
