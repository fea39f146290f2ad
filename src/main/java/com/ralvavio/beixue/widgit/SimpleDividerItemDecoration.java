/*
 * getItemOffsets reserves one pixel below each item that hasDivider accepts, and onDraw paints
 * that pixel row across the list's width inside its left and right padding. Both use the same
 * rule, so a line is drawn only where space was reserved and never over item content.
 */
package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line under each item of a vertical list. With lastDivider false the last item gets
 * none.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final boolean mLastDivider;

    public SimpleDividerItemDecoration(Context context, boolean lastDivider) {
        mLastDivider = lastDivider;
        // Opaque light grey in ARGB.
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                // The line sits just below the child's bottom margin, inside the space
                // getItemOffsets reserved.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + 1, mPaint);
            }
        }
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        // An item is last when its adapter position equals itemCount - 1; with 5 items, position 4
        // gets no line unless mLastDivider is true.
        return mLastDivider || parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
    }
}
