/*
 * Gson model for one sub-category entry with five string fields filled from the JSON keys in their
 * annotations. It has getters only, so values come solely from parsing. BroadcastType stays a raw
 * string, and any absent key yields null.
 */
package brivotor.sdk.models.Models.LeftMenuSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("NameForUrl")
    @Expose
    private String NameForUrl;
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("NameForUrl2")
    @Expose
    private String NameForUrl2;
    @SerializedName("BroadcastType")
    @Expose
    private String BroadcastType;
    @SerializedName("Name")
    @Expose
    private String Name;

    public String getNameForUrl2() {
        return NameForUrl2;
    }

    public String getId() {
        return Id;
    }

    public String getNameForUrl() {
        return NameForUrl;
    }

    public String getName() {
        return Name;
    }

    public String getBroadcastType() {
        return BroadcastType;
    }
}
