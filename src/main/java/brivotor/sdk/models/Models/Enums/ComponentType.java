/*
 * Maps configuration component names onto enum constants, falling back to one catch-all constant.
 */
package brivotor.sdk.models.Models.Enums;

/**
 * The component kinds a page definition may list, named as the configuration names them.
 */
public enum ComponentType {
    /**
     * The constant names are the match keys, so renaming one changes which configuration string it
     * accepts.
     */
    COM_BANNER_ADS, COM_SLIDER, COM_STATIC_PAGE_HTML, COM_JW_PLAYER, COM_CATEGORY_SLIDER, COM_STATUS_BAR,
    COM_COLUMNIST_SLIDER, COM_NEWS_PAPER_SLIDER, COM_SPECIAL_CONTENT, COM_BROWSER, COM_TV_STREAM_SLIDER,
    COM_STREAMING, COM_CATEGORY_TITLE, COM_UNKNOWN, COM_MULTI_PLE_TAB_NEWS_LIST, COM_LAST_MINUTE,
    COM_AUTHOR_LIST, COM_ALL_AUTHOR_LIST_DIALOG, COM_NEWS_LIST, COM_GRID_LIST;

    /**
     * Matches the name ignoring case; null and unknown names give COM_UNKNOWN.
     */
    public static ComponentType fromString(String text) {
        for (ComponentType b : ComponentType.values()) {
            // equalsIgnoreCase(null) is false, so a null name falls through to the fallback.
            if (b.name().equalsIgnoreCase(text)) {
                return b;
            }
        }
        return COM_UNKNOWN;
    }
}
