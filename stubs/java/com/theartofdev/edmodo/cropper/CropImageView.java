/*
 * Stand-in for Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
 * registry reachable here serves. The app only names its option values when it builds a crop
 * request (see CropImage.java).
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop window's guide lines show. The stand-in has no crop window. */
    public enum Guidelines {
        ON
    }

    /** Outline of the crop window; the picture handed back is rectangular either way. */
    public enum CropShape {
        OVAL
    }
}
