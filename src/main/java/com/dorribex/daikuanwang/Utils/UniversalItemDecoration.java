/*
 * Lets a subclass choose per-row insets by adapter position. getItemOffsets applies them as the
 * row's offsets, and onDraw paints the same insets behind the rows whose Decoration is a
 * ColorDecoration. Both paths call the abstract lookup, so it must give the same answer for a
 * position each time.
 */
package com.dorribex.daikuanwang.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads each row by the Decoration that getItemOffsets gives for its adapter position (null: none);
 * a ColorDecoration also paints that space in its colour.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One Paint is reused for every strip, and its colour is reset before each ColorDecoration is
     * drawn.
     */
    private final Paint paint = new Paint();

    /**
     * Called once per child per layout and again per child per draw, so it should be cheap. A null
     * result leaves the row without insets or paint.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(view));
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the strips sit underneath them and show
        // only in the inset space.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(child));
            if (decoration instanceof ColorDecoration) {
                paint.setColor(((ColorDecoration) decoration).decorationColor);
                int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
                // The left and right strips span the full height including the top and bottom
                // insets. For l=100, t=200, b=260, left 10, top 5 and bottom 5, the left strip
                // covers x 90–100 and y 195–265.
                c.drawRect(l - decoration.left, t - decoration.top, l, b + decoration.bottom, paint);
                c.drawRect(r, t - decoration.top, r + decoration.right, b + decoration.bottom, paint);
                // The top and bottom strips only span l..r, so the corners are not painted twice.
                c.drawRect(l, t - decoration.top, r, t, paint);
                c.drawRect(l, b, r, b + decoration.bottom, paint);
            }
        }
    }

    public static class Decoration {
        public int left, top, right, bottom;
    }

    public static class ColorDecoration extends Decoration {
        public int decorationColor;
    }
}
