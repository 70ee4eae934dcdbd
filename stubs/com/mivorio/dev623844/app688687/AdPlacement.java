package com.mivorio.dev623844.app688687;

/**
 * Stand-in for the ad network's placement types.
 */
public final class AdPlacement {

    public enum Type {
        CONTENT
    }
}
