/*
 * Two-button callback, called by SelectDialog after it has dismissed itself.
 */
package com.dorribex.daikuanwang.Utils;

public interface SelectDialogListener {
    void leftClick();

    void rightClick();
}
