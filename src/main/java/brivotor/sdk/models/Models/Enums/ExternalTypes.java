/*
 * Classifies link strings by their scheme-like prefix.
 */
package brivotor.sdk.models.Models.Enums;

/**
 * An external link is one of these prefixes followed by an id or an address. HTTP and HTTPS are
 * the schemes themselves, so their links are whole addresses.
 */
public enum ExternalTypes {
    EMPTY(""),
    ALBUM("album://"),
    NEWS("news://"),
    VIDEO("video://"),
    EXTERNAL("external://"),
    INTERNAL("internal://"),
    HTTPS("https://"),
    HTTP("http://"),
    PHOTO_NEWS("photonews://"),
    LIVE_STREAM("livestream://"),
    ARTICLE_SOURCE("articlesource://"),
    SERIES("series://"),
    PROGRAMME("programme://"),
    AUTHOR("author://"),
    PAGE("page://");

    /**
     * The prefix includes "://", so removing getType() from the start of a link leaves the id or
     * the rest of the address.
     */
    private final String type;

    ExternalTypes(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The type whose prefix starts the link, EMPTY for null, "" and unknown prefixes.
     */
    public static ExternalTypes fromExternal(String external) {
        // Null and empty links skip the scan and give EMPTY.
        if (external != null && !external.isEmpty()) {
            for (ExternalTypes b : ExternalTypes.values()) {
                if (b != EMPTY && external.startsWith(b.type)) {
                    return b;
                }
            }
        }
        return EMPTY;
    }
}
