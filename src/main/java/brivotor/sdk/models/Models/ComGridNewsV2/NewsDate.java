/*
 * Date label style parsed by Gson from JSON. It has the same style fields as the category label
 * plus a type key. Renaming a Java field is harmless as long as its SerializedName string stays
 * the same.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDate {

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("fontColor")
    @Expose
    String fontColor;

    @SerializedName("fontSize")
    @Expose
    int fontSize;

    @SerializedName("fontType")
    @Expose
    private int fontType;

    @SerializedName("position")
    @Expose
    String position;

    /**
     * Like position, this is a free-form string with no checked values, and it stays null when the
     * key is absent, so both getters can return null.
     */
    @SerializedName("type")
    @Expose
    String type;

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

    public String getType() {
        return type;
    }
}
