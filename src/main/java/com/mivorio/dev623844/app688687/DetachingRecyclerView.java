/*
 * A RecyclerView that drops its adapter whenever it is detached from the window.
 */
package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach; passing true also removes and recycles the existing
        // item views, so after a reattach nothing shows until a new adapter is set.
        swapAdapter(null, true);
    }
}
