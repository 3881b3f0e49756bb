/*
 * Holds text style settings that Gson reads from JSON, matching each field to the key in its
 * SerializedName annotation and setting it by reflection. Getters are read-only, so values come
 * only from parsing or from code in this package writing the package-private fields.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Episode {

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("fontColor")
    @Expose
    String fontColor;

    @SerializedName("fontSize")
    @Expose
    int fontSize;

    /**
     * Unlike the other fields, this one is private, so code in this package can reach it only
     * through getFontType.
     */
    @SerializedName("fontType")
    @Expose
    private int fontType;

    @SerializedName("position")
    @Expose
    String position;

    @SerializedName("lines")
    @Expose
    int lines;

    public boolean isActive() {
        return isActive;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontType() {
        return fontType;
    }

    public String getPosition() {
        return position;
    }

    public int getLines() {
        return lines;
    }
}
