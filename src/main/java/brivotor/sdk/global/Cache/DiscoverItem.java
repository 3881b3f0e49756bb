/*
 * A mutable pair of a category id and a count, with no checks on either value.
 */
package brivotor.sdk.global.Cache;

/**
 * A category with the number of times its items were opened.
 */
public class DiscoverItem {
    private String catId;
    private int count;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
