package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * A page's own touch handler, cleared when another page is selected.
     */
    public View.OnTouchListener touchInterceptor;

    /**
     * Layout inflation calls this two-argument constructor, so the pager can be declared in XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
