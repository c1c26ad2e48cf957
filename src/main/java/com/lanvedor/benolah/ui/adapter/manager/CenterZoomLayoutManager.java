/*
 * A LinearLayoutManager that, after each horizontal scroll, shrinks every attached child by its
 * distance from the list's centre, so the middle item looks largest.
 */
package com.lanvedor.benolah.ui.adapter.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child centre to list centre, capped at half the width, so scale runs from 1.0 down
            // to 0.7; width 1000 and a child spanning 700 to 900 give distance 300 and scale 0.82.
            float distance = Math.min(middle, Math.abs(middle - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f));
            float scale = 1f - 0.3f * distance / middle;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        return scrolled;
    }
}
