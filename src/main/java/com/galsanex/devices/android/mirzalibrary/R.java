package com.galsanex.devices.android.mirzalibrary;

/**
 * Resources.
 */
public final class R {
    /**
         * String resources.
         */
    public static final class string {
        /**
                 * Library version.
                 */
        public static final int library_version = 2131820607;

        /**
                 * Null constructor.
                 */
        private string() {
        }
    }


    /**
         * Null constructor.
         */
    private R() {
    }
}
