/*
 * Holds one author of the all-authors API answer, which Gson fills by matching the capitalised
 * JSON names Id, Name, Source and PrimaryImage. It has only getters, so values come from parsing
 * alone, and a field missing from the JSON reads as null.
 */
package brivotor.sdk.models.Models.AllAuthors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One author of the all-authors list.
 */
public class Response {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("PrimaryImage")
    @Expose
    private String primaryImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }
}
