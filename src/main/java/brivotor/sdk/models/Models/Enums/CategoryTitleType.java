/*
 * Two category title layouts, each carrying the type string that getType returns.
 */
package brivotor.sdk.models.Models.Enums;

public enum CategoryTitleType {
    TITLE_VIEW_1("cat_title_view_1"),
    TITLE_VIEW_2("cat_title_view_2");

    private String type;

    CategoryTitleType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
