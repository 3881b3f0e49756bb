/*
 * Gson model of the settings part of the configuration; a caller reads the deeplink switch through
 * getOthers().getDeeplink().isActive(), and each link in that chain is null when its key is
 * absent.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The CATEGORY_SETTINGS part of the configuration: {"others":{"deeplink":{"isActive":true}}}.
 */
public class Settings {
    @Expose
    @SerializedName("others")
    private Others others;

    public Others getOthers() {
        return others;
    }

    public static class Others {
        @Expose
        @SerializedName("deeplink")
        private Active deeplink;

        public Active getDeeplink() {
            return deeplink;
        }
    }
}
