/*
 * Category label style parsed by Gson from JSON. Each field keeps its Java default when its key is
 * absent: false, null or 0.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsCategory{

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
     * Private, unlike its siblings, so code in this package must call getFontType. An absent key
     * leaves it 0, which callers cannot tell apart from an explicit 0.
     */
    @SerializedName("fontType")
    @Expose
    private int fontType;

    @SerializedName("position")
    @Expose
    String position;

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
}
