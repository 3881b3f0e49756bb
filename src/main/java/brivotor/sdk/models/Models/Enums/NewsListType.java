/*
 * Maps view names to the row layout types used by list components.
 */
package brivotor.sdk.models.Models.Enums;

/**
 * The view names a list or status component may give, with the row layout type each one means
 * (1 and 2 box rows, 2 in a two-column grid, 3 list rows).
 */
public enum NewsListType {
    BOX("box", 1),
    GRID_BOX("gridBox", 2),
    LIST("list", 3),
    /**
     * INFO_1x1_BOX shares layout type 1 with BOX, so the layout number alone cannot tell them
     * apart.
     */
    INFO_1x1_BOX("info1x1Box", 1);

    private final String type;
    private final int layoutType;

    NewsListType(String type, int layoutType) {
        this.type = type;
        this.layoutType = layoutType;
    }

    public String getType() {
        return type;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Matches the type ignoring case; unknown text and null give null.
     */
    public static NewsListType fromString(String text) {
        for (NewsListType b : NewsListType.values()) {
            // For example "GRIDBOX" matches GRID_BOX, and getLayoutType() then gives 2.
            if (b.type.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
