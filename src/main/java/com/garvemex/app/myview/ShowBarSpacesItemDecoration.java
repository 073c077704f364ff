/*
 * Gives every RecyclerView item the same `space` on all four sides, so neighbouring items end up
 * `2 * space` apart and the edge items get `space` from the list border.
 */
package com.garvemex.app.myview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ShowBarSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ShowBarSpacesItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        outRect.top=space;
    }

}
