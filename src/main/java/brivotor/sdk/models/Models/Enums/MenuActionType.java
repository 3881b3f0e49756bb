/*
 * Maps the camelCase action names of menu entries to enum constants, keeping each name for
 * getType().
 */
package brivotor.sdk.models.Models.Enums;

public enum MenuActionType {
    HOME_PAGE("homePage"),
    CATEGORY_NEWS("categoryNews"),
    CATEGORY_NEWS_SPORT("categoryNewsSport"),
    CATEGORY_VIDEO("categoryVideo"),
    CATEGORY_CLIPS("categoryClips"),
    CATEGORY_PROGRAMS("categoryPrograms"),
    CATEGORY_SUB_PROGRAMS("categorySubPrograms"),
    CATEGORY_PHOTO_GALLERY("categoryPhotoGallery"),
    CATEGORY_TV_SERIES("categoryTvSeries"),
    CATEGORY_SUB_TV_SERIES("categorySubTvSeries"),
    LIST_DIZI_BY_CATEGORY("listDiziByCategory"),
    CATEGORY_TODAY("categoryToday"),
    ALL_CLASSIC_SERIES("allClassicSeries"),
    COLUMNIST_LIST("columnistList"),
    CONTACT_US("contactUs"),
    EXTERNAL("external"),
    LIVE_STREAM("liveStream"),
    PODCAST("podcast"),
    SUB_PODCAST("subPodcast"),
    STATIC_PAGE("staticPage"),
    STATIC_KUNYE("staticKunye"),
    STATIC_VERI_POLITIKASI("staticVeriPolitikasi"),
    STATIC_GIZLILIK_BILDIRIMI("staticGizlilikBildirimi"),
    STREAMING("streaming");

    /**
     * Matched case-insensitively by fromString, so "HOMEPAGE" and "homepage" both give HOME_PAGE.
     */
    private final String type;

    MenuActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches the type ignoring case; unknown text and null give null.
     */
    public static MenuActionType fromString(String text) {
        for (MenuActionType b : MenuActionType.values()) {
            // Calling equalsIgnoreCase on the constant's string, not on text, keeps a null
            // argument from throwing; it just never matches.
            if (b.type.equalsIgnoreCase(text)) {
                return b;
            }
        }
        // Unlike ComponentType, there is no fallback constant, so switching on the result needs a
        // null check first.
        return null;
    }
}
