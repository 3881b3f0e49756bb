/*
 * Gson fills the response list from the JSON key "response"; getResponse returns that list as
 * read, or null when the key is absent.
 */
package brivotor.sdk.models.Models.LeftMenuSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sub-category group of LeftMenuSubCategory.Data.
 */
public class LeftMenuSubCat {
    @SerializedName("response")
    @Expose
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
