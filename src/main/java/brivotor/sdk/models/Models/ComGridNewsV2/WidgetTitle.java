/*
 * Header settings for the widget, parsed by Gson from JSON. They cover the header's name, colours,
 * font size, position and height. Unlike the other text styles, it has no fontType key, and each
 * field keeps its Java default when its key is absent.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidgetTitle{

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("bgColor")
    @Expose
    String bgColor;

    @SerializedName("fontColor")
    @Expose
    String fontColor;

    @SerializedName("fontSize")
    @Expose
    int fontSize;

    @SerializedName("position")
    @Expose
    String position;

    @SerializedName("name")
    @Expose
    String name;

    /**
     * An absent key leaves height at 0, the same as an explicit 0 in the JSON.
     */
    @SerializedName("height")
    @Expose
    int height;

    /**
     * Returns null when the JSON has no name key, so callers must be ready for that before they
     * use the text.
     */
    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }
}
