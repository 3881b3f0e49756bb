/*
 * Read-only holder for four icon settings that Gson fills from JSON keys of the same names. A key
 * absent from the JSON leaves its field at the Java default: false for isActive and null for the
 * strings.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Icon {

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("size")
    @Expose
    String size;

    @SerializedName("position")
    @Expose
    String position;

    public boolean isActive() {
        return isActive;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getPosition() {
        return position;
    }
}
