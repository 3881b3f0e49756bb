/*
 * Gson reads the reply's "nextUrl" string into one field, and getNextUrl returns it unchanged.
 */
package brivotor.sdk.models.Models.NewsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging of a list reply. A null or empty nextUrl means there is no further page.
 */
public class Pagination {
    @SerializedName("nextUrl")
    @Expose
    private String nextUrl;

    public String getNextUrl() {
        return nextUrl;
    }
}
