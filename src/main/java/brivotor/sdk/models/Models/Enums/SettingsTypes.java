/*
 * Lists the settings row type strings that SettingsMenu.getType() is compared with.
 */
package brivotor.sdk.models.Models.Enums;

/**
 * The settings menu row types, and the preference keys of the font sizes.
 */
public enum SettingsTypes {
    NEWS_WEBVIEW_FONT_SIZE("newsWebviewFontSize"),
    NEWS_SPOT_FONT_SIZE("newsSpotFontSize"),
    NEWS_TITLE_FONT_SIZE("newsTitleFontSize"),
    STATIC_PAGE("staticPage"),
    CHANGE_PRAVICY_POLICY_SETTING("changePrivacyPolicySetting"),
    CHANGE_PRAVICY_POLICY_SETTING2("changePrivacyPolicySetting2"),
    CONTACT_US("contactUs"),
    NOTIFICATION("notification"),
    NOTIFICATION_SETTINGS("notificationSettings"),
    NOTIFICATION_TOGGLE("notificationToggle");

    /**
     * No fromString exists here, so callers compare strings with getType() themselves and choose
     * the case rules of that match.
     */
    private final String type;

    SettingsTypes(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
