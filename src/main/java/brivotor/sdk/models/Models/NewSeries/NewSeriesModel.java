/*
 * Gson model for one series entry with five string fields. Each field is bound to the JSON key in
 * its @SerializedName annotation and has a getter and setter pair. Fields absent from the JSON
 * remain null. Nothing is validated or converted, so CategoryId and Type arrive as strings that
 * callers must parse or compare themselves.
 */
package brivotor.sdk.models.Models.NewSeries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewSeriesModel {
    @SerializedName("CategoryId")
    @Expose
    private String CategoryId;
    @SerializedName("DisplayName")
    @Expose
    private String DisplayName;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Target")
    @Expose
    private String Target;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }
}
