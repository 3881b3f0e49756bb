/*
 * Holds search settings that Gson reads from JSON, adding an API path and a left-menu flag to the
 * fields inherited from Active.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Search extends Active {
    @Expose
    @SerializedName("apiPath")
    private String apiPath;

    @Expose
    @SerializedName("leftMenu")
    private Boolean leftMenu;

    public String getApiPath() {
        return apiPath;
    }

    /**
     * Boxed Boolean, so it is null when the JSON omits leftMenu, and unboxing it directly would
     * throw.
     */
    public Boolean getLeftMenu() {
        return leftMenu;
    }
}
