package com.mivorio.dev623844.app688687;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** What the app's tests share. */
final class TestSupport {

    /**
     * This is the folder of the photo assets, and the trailing slash lets a file name be appended.
     */
    static final String ASSETS = "Gallery219785/gallery_688687_623844_219785/";

    private TestSupport() {
    }

    /**
     * Idles the main looper until each child of parent shows its image of the given id, which
     * Glide loads in the background; 5 s at the most.
     */
    static void settle(ViewGroup parent, int imageId) throws InterruptedException {
        // 250 rounds of at least 20 ms make about 5 s. On timeout it returns without failing, and
        // the caller's asserts fail instead.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An empty parent counts as not shown, so the wait also covers the first page being
            // added.
            boolean shown = parent.getChildCount() > 0;
            for (int child = 0; child < parent.getChildCount(); child++) {
                // Every child must hold an ImageView of that id, or this throws
                // NullPointerException.
                shown &= ((ImageView) parent.getChildAt(child).findViewById(imageId)).getDrawable() != null;
            }
            if (shown) {
                return;
            }
            Thread.sleep(20);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        // The stream it is given is closed, also when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** The latest dialog: the context menu after a long-press. */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> items(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }
}
