/*
 * Kinds of clicked view. The constants carry no data, so only their identity, name and ordinal
 * tell them apart.
 */
package brivotor.sdk.models.Models.Enums;

public enum ClickViewType {
    LAST_MINUTE,
    HEADLINE_SLIDER,
    VIDEO_GALLERY_SLIDER,
    VIDEO_WITH_DESCRIPTION,
    PHOTO_GALLERY_SLIDER,
    SERIES_LIST,
    OPEN_VIDEO,
    NEWS_SNAP,
    ACTRISTS_LIST,
    PROGRAMS_CATEGORY,
    SUB_TV_SERIES_CATEGORY, //tv series sub category list
    NOTIFICATIONS_NEWS_LIST,
    COLUMNIST_SLIDER,
    COLUMNIST_SPINNER,
    ALL_NEWS_SLIDER,
    PHOTO_WITH_DESCRIPTION,
    FULL_SCREEN_VIDEO,
    ARTIST,
    STREAMING,
    NO_ACTION,
    MILYONER,
    GENERAL
}
