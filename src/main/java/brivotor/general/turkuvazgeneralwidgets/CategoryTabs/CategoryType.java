/*
 * Defines the category kinds, each carrying a text equal to its own constant name, with a
 * case-insensitive lookup from text back to a constant.
 */
package brivotor.general.turkuvazgeneralwidgets.CategoryTabs;

public enum CategoryType {

    DEFAULT("DEFAULT"),
    SERIES_DETAIL_ATV("SERIES_DETAIL_ATV"),
    SEARCH_ATV("SEARCH_ATV"),
    SEARCH_TAKVIM("SEARCH_TAKVIM"),
    DISCOVER("DISCOVER"),
    MY_LIST("MY_LIST"),
    TV_SERIES("TV_SERIES"),
    PROGRAM("PROGRAM");

    private final String text;

    CategoryType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static CategoryType fromString(String text) {
        for (CategoryType type : CategoryType.values()) {
            // A null argument never matches, since equalsIgnoreCase returns false for null.
            if (type.text.equalsIgnoreCase(text)) {
                return type;
            }
        }
        // Unknown text yields null rather than DEFAULT, so "my_list" returns MY_LIST but "news"
        // returns null.
        return null;
    }
}
