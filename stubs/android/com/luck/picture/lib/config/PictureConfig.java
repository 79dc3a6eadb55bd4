// Stand-in for the PictureSelector library (not served by any registry): request code and
// selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Default request code for a picture selection. */
    public static final int CHOOSE_REQUEST = 188;
    /** Pick one picture. */
    public static final int SINGLE = 1;
    /** Pick several pictures. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
