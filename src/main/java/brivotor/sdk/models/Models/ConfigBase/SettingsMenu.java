/*
 * Gson model of one settings row read from configuration JSON; fields are set only by
 * deserialization, and Pids nests the two form ids as a static class Gson can build on its own.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the settings menu; type is a SettingsTypes value.
 */
public class SettingsMenu {
    /**
     * Kept as a raw string; compare it with SettingsTypes.getType(), since no enum conversion
     * happens here.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("apiPath")
    private String apiPath;
    @Expose
    @SerializedName("categoryId")
    private String categoryId;
    @Expose
    @SerializedName("nameForUrl")
    private String nameForUrl;
    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName("pids")
    private Pids pids;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public Pids getPids() {
        return pids;
    }

    /**
     * The contact form ids for phones and tablets.
     */
    public static class Pids {
        /**
         * Ints, so a missing key reads as 0.
         */
        @Expose
        @SerializedName("phone")
        private int phone;
        @Expose
        @SerializedName("tablet")
        private int tablet;

        public int getPhone() {
            return phone;
        }

        public int getTablet() {
            return tablet;
        }
    }
}
