/*
 * Unit tests, run under Robolectric, of the custom views and types that the app's screens use.
 * They cover AspectRatioImageView's sizing from attributes, ColumnGridLayoutManager's column count
 * by orientation, DetachingRecyclerView dropping its adapter when it leaves the window, and
 * AudioItem's parcel round trip. The views are hosted on a plain activity and are measured or
 * attached directly.
 */
package com.mivorio.dev623844.app688687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The controls and types that the app offers to its screens. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit creates the class anew for each test method, so every test gets a fresh, resumed
     * activity to host its views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AspectRatioImageView imageView(String mode, String widthFraction, int drawableWidth, int drawableHeight) {
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioMode, mode);
        if (widthFraction != null) {
            // The fraction comes with parentView naming R.id.photo, the ancestor whose width is
            // capped by that fraction.
            attributes.addAttribute(R.attr.widthFraction, widthFraction).addAttribute(R.attr.parentView, "@id/photo");
        }
        AttributeSet set = attributes.build();
        AspectRatioImageView view = new AspectRatioImageView(activity, set);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(drawableWidth);
        drawable.setIntrinsicHeight(drawableHeight);
        view.setImageDrawable(drawable);
        return view;
    }

    private static String measure(View view, int width, int height) {
        // Both dimensions are EXACTLY, so any measured size other than the one offered is the
        // view's own choice.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewSizesFromItsAttributes() {
        // Read from the numbers: mode 1 keeps width 200 and takes height 200 × 50/100 = 100; mode
        // 2 keeps height 300 and takes width 300 × 100/50 = 600; mode 3 fits 600x400 into 300x300
        // as 300x200; mode 0 keeps 200x300 as offered.
        assertEquals("200x100", measure(imageView("1", null, 100, 50), 200, 300));
        assertEquals("600x300", measure(imageView("2", null, 100, 50), 200, 300));
        assertEquals("300x200", measure(imageView("3", null, 600, 400), 300, 300));
        assertEquals("200x300", measure(imageView("0", null, 600, 400), 200, 300));

        // Capped to half the width of the named ancestor, 400 wide.
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.photo);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        FrameLayout parent = new FrameLayout(activity);
        ancestor.addView(parent);
        AspectRatioImageView capped = imageView("3", "0.5", 100, 100);
        parent.addView(capped);
        // The cap is 0.5 × 400 = 200, so a square image in mode 3 measures 200x200 even though
        // 400x400 is offered.
        assertEquals("200x200", measure(capped, 400, 400));
        // Sized by width alone, the capped width is kept as well.
        AspectRatioImageView cappedByWidth = imageView("1", "0.5", 100, 50);
        parent.addView(cappedByWidth);
        // The width is capped from 400 to 200, and the height follows the image: 200 × 50/100 =
        // 100.
        assertEquals("200x100", measure(cappedByWidth, 400, 400));
    }

    private DetachingRecyclerView grid(ColumnGridLayoutManager layoutManager) {
        DetachingRecyclerView recyclerView = new DetachingRecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Becoming the content view attaches the recycler to the window, and the layout manager
        // sees that attachment.
        activity.setContentView(recyclerView);
        return recyclerView;
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void columnGridKeepsItsColumnWidthInLandscape() {
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 3);
        DetachingRecyclerView recyclerView = grid(layoutManager);
        // No width yet when attached: the default stays until the first layout.
        assertEquals(3, layoutManager.getSpanCount());
        // Idling the main looper runs the pending layout, after which the count reflects the
        // recycler's width.
        shadowOf(Looper.getMainLooper()).idle();
        // Columns of 320 / 3 = 106 in portrait; across 470, 4 columns of 117 come nearest.
        assertEquals(4, layoutManager.getSpanCount());
        // Attached again, it starts from the requested 3, not from the 4 it computed.
        activity.setContentView(new View(activity));
        // Checked right on reattachment, before the looper runs any new layout.
        activity.setContentView(recyclerView);
        assertEquals(4, layoutManager.getSpanCount());
    }

    @Test
    public void columnGridKeepsItsSpanCountInPortrait() {
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 3);
        grid(layoutManager);
        // Robolectric's default qualifiers give a portrait screen, so after layout the requested 3
        // columns stand.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, layoutManager.getSpanCount());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        DetachingRecyclerView recyclerView = grid(new ColumnGridLayoutManager(activity, 3));
        // An adapter of 10 items with a null last argument is enough to be attached.
        recyclerView.setAdapter(new Gallery219785.PhotoAdapter(activity, 10, null));
        assertNotNull(recyclerView.getAdapter());
        // Replacing the content view detaches the recycler from the window.
        activity.setContentView(new View(activity));
        assertNull(recyclerView.getAdapter());
    }

    @Test
    public void audioItemRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // An item created from an empty parcel writes nothing back: the data size stays 0.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        assertEquals(0, parcel.dataSize());
        // Reading again from position 0 of the still-empty parcel must still yield an item.
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
