/*
 * Gson-filled holder for three JSON values. Expose only takes effect when the Gson instance
 * excludes fields that lack it, and a missing isOverImage key reads as false.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Indicator {

    @SerializedName("fillColor")
    @Expose
    String fillColor;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("isOverImage")
    @Expose
    boolean isOverImage;

    public boolean isOverImage() {
        return isOverImage;
    }

    public String getType() {
        return type;
    }

    public String getFillColor() {
        return fillColor;
    }
}
