/*
 * Maps the type text of a push message to a constant; the match ignores case, so "Video" and
 * "VIDEO" both give VIDEO.
 */
package brivotor.sdk.global.FirebasePush;

public enum PushType {
    NEWS("news"),
    AUTHOR("author"),
    VIDEO("video"),
    GALLERY("gallery"),
    BROWSER("browser"),
    LIVE_STREAM("livestream"),
    /**
     * This constant's text differs from its name, so code must match on the text, not the name.
     */
    PHOTO_NEWS("fotohaber"),
    PROGRAMME("programme"),
    SERIES("series");

    private final String type;

    PushType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches the type ignoring case; unknown text and null give null.
     */
    public static PushType fromString(String text) {
        for (PushType b : PushType.values()) {
            if (b.type.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
