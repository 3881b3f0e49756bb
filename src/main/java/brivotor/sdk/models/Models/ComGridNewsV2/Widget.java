/*
 * Layout settings for the whole widget, parsed by Gson from JSON. They cover size, colours, aspect
 * ratios, corner radius, scrolling and snapping flags, elevation and margins. No setters exist, so
 * after parsing the values change only through package-private field writes from this package.
 */
package brivotor.sdk.models.Models.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Widget {

    @SerializedName("size")
    @Expose
    String size;

    @SerializedName("bgColor")
    @Expose
    String bgColor;

    /**
     * Parsed as a float, so a JSON number such as 1.5 keeps its fraction. An absent key leaves
     * 0.0f.
     */
    @SerializedName("aspectRatio")
    @Expose
    float aspectRatio;

    /**
     * This ratio is a separate key from aspectRatio, and each is read on its own. A missing key
     * here does not fall back to the other one.
     */
    @SerializedName("aspectRatioForImage")
    @Expose
    float aspectRatioForImage;

    @SerializedName("radius")
    @Expose
    int radius;

    /**
     * The boolean flags below all read as false when their key is missing, so an empty JSON object
     * turns every one of them off.
     */
    @SerializedName("isScrollable")
    @Expose
    boolean isScrollable;

    @SerializedName("isSnap")
    @Expose
    boolean isSnap;

    @SerializedName("isSnapArrows")
    @Expose
    boolean isSnapArrows;

    @SerializedName("isShare")
    @Expose
    boolean isShare;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("bgWidgetColor")
    @Expose
    String bgWidgetColor;

    /**
     * This string is passed through unchanged; nothing here reads or checks its content.
     */
    @SerializedName("dummy")
    @Expose
    String dummy;

    @SerializedName("elevation")
    @Expose
    int elevation;

    /**
     * An int, so a fractional JSON number such as 8.5 makes Gson throw rather than round.
     */
    @SerializedName("margins")
    @Expose
    int margins;

    @SerializedName("isCallbackGrid")
    @Expose
    boolean isCallbackGrid;

    public String getSize() {
        return size;
    }

    public String getBgColor() {
        return bgColor;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getAspectRatioForImage() {
        return aspectRatioForImage;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public boolean isSnap() {
        return isSnap;
    }

    public boolean isSnapArrows() {
        return isSnapArrows;
    }

    public boolean isShare() {
        return isShare;
    }

    public String getType() {
        return type;
    }

    public String getBgWidgetColor() {
        return bgWidgetColor;
    }

    public String getDummy() {
        return dummy;
    }

    public int getElevation() {
        return elevation;
    }

    public int getMargins() {
        return margins;
    }

    public boolean isCallbackGrid() {
        return isCallbackGrid;
    }

}
