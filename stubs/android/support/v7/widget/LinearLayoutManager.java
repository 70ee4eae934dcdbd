package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the Android support library's LinearLayoutManager: the framework's internal one
 * does the work.
 */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
