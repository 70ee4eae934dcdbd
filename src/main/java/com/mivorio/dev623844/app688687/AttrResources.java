package com.mivorio.dev623844.app688687;

/**
 * The styled attributes of the app's own views, as aapt declares them.
 */
public final class AttrResources {

    public static final class Styleable {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
