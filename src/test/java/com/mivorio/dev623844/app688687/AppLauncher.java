/*
 * Drives the app from the command line under Robolectric. It finds the launcher activity through
 * the package manager and builds it, optionally clicks a grid cell and builds the activity that
 * the click started, then lets the images settle. It prints the visible view tree with texts and
 * image sizes, and draws the decor view into a PNG file. NATIVE graphics mode is what makes that
 * drawing produce real pixels.
 */
package com.mivorio.dev623844.app688687;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app under Robolectric as a launcher would: the manifest's MAIN/LAUNCHER activity,
 * then, with -Dtap=N, the screen that tapping thumbnail N opens. Prints what the screen shows and
 * saves target/screenshot.png. Run by the README's start command; not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; if nothing resolves, get(0) throws.
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(app, name);
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out before they are read.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        String tap = System.getProperty("tap");
        if (tap != null) {
            ViewGroup grid = activity.findViewById(R.id.recycler);
            // The grid must have its children before one is clicked.
            TestSupport.settle(grid, R.id.thumbnail);
            // N is an index among the grid's laid-out children, parsed as a decimal int.
            grid.getChildAt(Integer.parseInt(tap)).performClick();
            // Robolectric records the started intent instead of launching it, so the next activity
            // is built here from that intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The viewer's photos sit in a pager and the index's thumbnails in a recycler, so each
        // screen is settled on its own image id.
        if (activity instanceof Gallery219785_Content) {
            TestSupport.settle(activity.findViewById(R.id.pager), R.id.photo);
        } else {
            TestSupport.settle(activity.findViewById(R.id.recycler), R.id.thumbnail);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getActionBar().getTitle());
        print(activity.getWindow().getDecorView(), "");

        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout that setup() performed; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views without an id have a non-positive id and print none; positive ids are looked up
        // for their resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Empty texts are skipped; an image view prints its laid-out size, then either its
        // drawable's intrinsic size or "empty".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + " text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getVisibility() == View.VISIBLE) {
            ImageView image = (ImageView) view;
            System.out.println(indent + id + " image " + image.getWidth() + "x" + image.getHeight()
                    + (image.getDrawable() != null ? ", showing " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight() : ", empty"));
        }
        // Children of a hidden group are not printed, whatever their own visibility is.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
