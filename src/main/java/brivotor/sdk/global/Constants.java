/*
 * Gathers shared error codes, widget names, thresholds and labels used across the app. All of them
 * are compile-time constants, which Java copies into the code that uses them, so a changed value
 * takes effect only after those classes are rebuilt.
 */
package brivotor.sdk.global;

/**
 * Each error code's value is the same as its constant's name, so a logged value reads exactly like
 * the constant.
 */
public class Constants {
    /**
     * An empty first page or a reply that could not be read.
     */
    public static final String ERROR_TYPE_1 = "ERROR_TYPE_1";
    /**
     * The request itself failed.
     */
    public static final String ERROR_TYPE_2 = "ERROR_TYPE_2";
    /**
     * My list returned nothing.
     */
    public static final String ERROR_TYPE_3 = "ERROR_TYPE_3";
    /**
     * Widget type of the list that loads the most visited categories.
     */
    public static final String SIZEOZELSECTIKLERIMIZ = "sizeOzelSectiklerimiz";
    /**
     * Scroll height in px past which the sticky ad is added.
     */
    public static final int HEIGHT_FOR_STICKY = 600;
    /**
     * Request code of the player screens, whose result refreshes the rows.
     */
    public static final int REQUEST_CODE = 1001;
    public static final String HOMEPAGE = "anasayfa";
    public static final String MEDIA_PLAYER_NAME = "JWPlayer";
    public static final String MEDIA_PLAYER_VERSION = "3";
    public static final String PUBLISHER_NAME = "Brivotor";
}
