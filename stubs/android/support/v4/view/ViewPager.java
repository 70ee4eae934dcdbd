package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Android support library's ViewPager: the framework's internal ViewPager does
 * the work, and its OnPageChangeListener is inherited.
 */
public class ViewPager extends com.android.internal.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
