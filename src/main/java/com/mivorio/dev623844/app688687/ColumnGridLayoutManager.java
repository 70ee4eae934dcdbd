/*
 * A GridLayoutManager that, once attached, may raise the span count so that columns come close to
 * a reference width. setSpanCount records the requested count in spanCount. onAttachedToWindow
 * stores a weak reference to the RecyclerView and applies computeSpanCount to the requested count
 * through the superclass setter, so the request itself is not overwritten. If the view has no
 * width yet, a one-shot global layout listener repeats the computation after layout. Detaching
 * clears the reference, and from then on computeSpanCount returns the requested count unchanged.
 */
package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak, so the manager does not keep a detached RecyclerView alive; it holds null whenever the
     * manager is not attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    /**
     * The count last requested through setSpanCount; computed counts go straight to
     * super.setSpanCount and are never stored here.
     */
    protected int spanCount;

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Removes itself before recomputing, so each registration runs only once.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Uses the superclass setter so that spanCount stays the requested base for later
            // computations.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        recyclerViewRef = new WeakReference<>(null);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        } else if (recyclerView.getWidth() == 0) {
            // Not laid out yet; recompute once the view has a width.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return defaultSpanCount;
        } else {
            Context context = recyclerView.getContext();
            if (ScreenUtils.hasFixedColumnWidth(context)) {
                int bestSpanCount = defaultSpanCount;
                int totalWidth = recyclerView.getWidth();
                // Example: a reference width of 600 with 3 requested columns gives a target column
                // width of 200.
                int targetWidth = ScreenUtils.getReferenceWidth(context) / defaultSpanCount;
                int bestDiff = Integer.MAX_VALUE;
                int lastDiff = Integer.MAX_VALUE;
                // Try up to 9 larger span counts, picking the one whose column width is closest to the target.
                for (int i = 0; i < 9; i++) {
                    int testSpanCount = defaultSpanCount + i;
                    int columnWidth = totalWidth / testSpanCount;
                    int diff = Math.abs(columnWidth - targetWidth);
                    if (diff < bestDiff) {
                        bestSpanCount = testSpanCount;
                        bestDiff = diff;
                    } else if (diff > lastDiff) {
                        break;
                    }
                    lastDiff = diff;
                }
                return bestSpanCount;
            } else {
                return defaultSpanCount;
            }
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Must be stored before computeSpanCount runs, because computeSpanCount reads it.
        recyclerViewRef = new WeakReference<>(view);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
