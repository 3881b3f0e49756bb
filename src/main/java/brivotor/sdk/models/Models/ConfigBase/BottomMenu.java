/*
 * Gson model of one bottom navigation entry read from configuration JSON; every field is set only
 * by deserialization and read through plain getters, with no setters.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bottom-bar entry. type is the index into R.array.navigation_ids (0 home ... 8 streaming),
 * icon the name of a drawable.
 */
public class BottomMenu {
    /**
     * An int, so a missing key reads as 0, the same value as an explicitly given first type.
     */
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("displayName")
    private String displayName;
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    /**
     * A missing key reads as false, so an entry counts as active only when the key is present and
     * true.
     */
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("nameForUrl")
    private String nameForUrl;
    @Expose
    @SerializedName("cid")
    private String cid;

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getIcon() {
        return icon;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getCid() {
        return cid;
    }
}
