package com.mivorio.dev623844.app688687;

/**
 * Told when a photo of the index is tapped.
 */
public interface PhotoSelectionListener {
    /**
     * position identifies the tapped photo in the index's own numbering.
     */
    void onPhotoSelected(int position);
}
