/*
 * Gson model of one toolbar item read from configuration JSON, with getters only.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item on the right of the toolbar. size is in dp and null when absent.
 */
public class ToolbarMenu {
    /**
     * Absent means false, so the JSON must set this key for the item to count as active.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * Boxed so absence stays visible; unboxing a null size into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("size")
    private Integer size;
    /**
     * Null when absent, a third state beside true and false.
     */
    @Expose
    @SerializedName("primaryColor")
    private Boolean primaryColor;
    @Expose
    @SerializedName("externalUrl")
    private String externalUrl;
    @Expose
    @SerializedName("nameForUrl")
    private String nameForUrl;
    @Expose
    @SerializedName("categoryId")
    private String categoryId;

    public boolean getIsActive() {
        return isActive;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getSize() {
        return size;
    }

    public Boolean getPrimaryColor() {
        return primaryColor;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
