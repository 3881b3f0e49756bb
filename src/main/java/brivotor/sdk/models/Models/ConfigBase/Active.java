/*
 * Holds one Gson-read isActive flag, exposed through isActive(); Settings uses it for its deeplink
 * switch.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the configuration parts that can be switched off. A missing key reads as false.
 */
public class Active {
    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    public boolean isActive() {
        return isActive;
    }
}
