/*
 * Builds one page of the photo viewer from its arguments bundle. The photo goes through the shared
 * ViewConfig cache, and the title and caption are read straight from the arguments. updateCaption
 * writes the caption state back into the arguments before it touches any view, so a page created
 * again later shows the caption as it last was.
 */
package com.mivorio.dev623844.app688687;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. Everything it shows is in
 * its arguments, so that the framework can recreate it.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_STATE = "captionState";

    /**
     * Set only by newInstance and not kept in the arguments, so it is null in a fragment that the
     * framework recreated.
     */
    private ViewConfig viewConfig;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionState, ViewConfig viewConfig) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_STATE, captionState);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.viewConfig = viewConfig;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        // A recreated fragment falls back to the app-wide ViewConfig instance.
        if (viewConfig == null) {
            viewConfig = ViewConfig.getInstance(getActivity());
        }

        ImageView photo = page.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        // The tag names the path this view waits for; ThumbnailCallback draws a late load only
        // while the tag still matches.
        photo.setTag(path);
        BitmapDrawable img = viewConfig.loadDrawable(path, new ThumbnailCallback(photo, path));
        // A cache hit starts no load and so gets no callback: the image is drawn here, and the
        // cleared tag marks the photo as shown.
        if (img != null) {
            photo.setImageDrawable(img);
            photo.setTag(null);
        }
        // Long-pressing the photo opens the activity's context menu.
        registerForContextMenu(photo);

        ((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        TextView caption = page.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        // The stored caption state sets the first visibility; updateCaption keeps that state
        // current.
        caption.setVisibility(args.getBoolean(ARG_CAPTION_STATE) ? View.VISIBLE : View.GONE);
        return page;
    }

    /**
     * Shows or hides the caption, sliding it in or out when animated.
     */
    public void updateCaption(boolean show, boolean animate) {
        // Stored first, even when there is no view yet, so the state survives into any view that
        // is made later.
        getArguments().putBoolean(ARG_CAPTION_STATE, show);
        // With no view, only the stored state changes, and onCreateView applies it.
        View caption = getView() == null ? null : getView().findViewById(R.id.caption);
        if (caption == null) {
            return;
        }
        if (animate) {
            int height = caption.getHeight();
            // Offsets are in pixels, e.g. a 48-pixel caption being shown slides up from 48 below
            // its place to 0; one being hidden slides from 0 down to 48.
            Animation slide = new TranslateAnimation(0, 0, show ? height : 0, show ? 0 : height);
            slide.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            caption.startAnimation(slide);
        }
        caption.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
