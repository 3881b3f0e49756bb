/*
 * Fixed analytics event names: each constant carries the lower snake_case string that
 * getEventName() hands out, so renaming a constant leaves the sent name unchanged.
 */
package brivotor.sdk.models.Models.Enums;

public enum AnalyticsEvents {
    PLAYER_OPEN("player_open"),
    SETTINGS_PAGE("settings_page"),
    PRIVACY_POLICY_SETTINGS("privacy_policy_settings"),
    NOTIFICATION_SETTINGS_PAGE("notification_settings_page"),
    HOME_PAGE("home_page"),
    NEWS_CATEGORY("news_category"),
    NEWS_SPORT_CATEGORY("news_sport_category"),
    DISCOVER_CATEGORY("discover_category"),
    COLUMNISTS_CATEGORY("columnists_category"),
    VIDEO_CATEGORY("video_category"),
    TV_SERIES("tv_series"),
    SUB_TV_SERIES("sub_tv_series"),
    PROGRAM_CATEGORY("program_category"),
    PROGRAM_SUB_CATEGORY("program_sub_category"),
    CLIPS_CATEGORY("clips_category"),
    STREAMING_CATEGORY("streaming_category"),
    LIVE_STREAM("live_stream"),
    SEARCH_PAGE("search_page"),
    MYLIST_CATEGORY("mylist_category"),
    BROWSER_PAGE("browser_page"),
    NOTIFY_CATEGORY("notify_category"),
    GALLERY_CATEGORY("gallery_category"),
    LAST_MINUTE("last_minute"),
    TODAY("today");

    /**
     * There is no lookup from name back to constant here, so these strings are only handed out,
     * not parsed.
     */
    private final String eventName;

    /**
     * Enum constructors are private by rule, so the set of names is fixed at compile time.
     */
    AnalyticsEvents(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
