/*
 * Title style parsed by Gson from JSON. It has the widest set of options among these holders,
 * adding background, shadow, line count and an over-image flag to the usual font fields. Every
 * field keeps its Java default when its key is missing.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsTitle{

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("fontColor")
    @Expose
    String fontColor;

    @SerializedName("bgColor")
    @Expose
    String bgColor;

    @SerializedName("fontSize")
    @Expose
    int fontSize;

    @SerializedName("fontType")
    @Expose
    private int fontType;

    @SerializedName("shadowType")
    @Expose
    String shadowType;

    @SerializedName("position")
    @Expose
    String position;

    /**
     * An absent key leaves this at 0, so 0 and an explicit zero look the same to getLines.
     */
    @SerializedName("lines")
    @Expose
    int lines;

    /**
     * The key string here is passed through as parsed; nothing in this class checks its value.
     */
    @SerializedName("surmansetType")
    @Expose
    String surmansetType;

    /**
     * Gson binds through the field and its SerializedName, not through the getter, so renaming
     * isTitleOverImage() does not change parsing.
     */
    @SerializedName("isTitleOverImage")
    @Expose
    boolean isTitleOverImage;

    public boolean isActive() {
        return isActive;
    }

    public String getSurmansetType() {
        return surmansetType;
    }

    public boolean isTitleOverImage() {
        return isTitleOverImage;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontType() {
        return fontType;
    }

    public String getShadowType() {
        return shadowType;
    }

    public String getPosition() {
        return position;
    }

    public int getLines() {
        return lines;
    }
}
