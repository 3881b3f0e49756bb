/*
 * Maps the video player's ad configuration from JSON with Gson. It holds a skip offset and four ad
 * slots: preroll, midroll, postroll and overlay. Each slot is a Roll with its own show limit,
 * offset and zones string. A slot missing from the JSON stays null, so callers must check each
 * getter's result.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPlayerAds {

    public static class Roll extends Active {

        @Expose
        @SerializedName("maxShowCount")
        private int maxShowCount;
        @Expose
        @SerializedName("offset")
        private int offset;
        @Expose
        @SerializedName("zones")
        private String zones;
        private String adUnit;

        public String getZones() {
            return zones;
        }

        public int getOffset() {
            return offset;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setAdUnit(String adUnit) {
            this.adUnit = adUnit;
        }

        public String getAdUnit() {
            return adUnit;
        }
    }

    /**
     * This is 0 when the key is missing, as are the int fields of Roll.
     */
    @Expose
    @SerializedName("skipOffset")
    private int skipOffset;
    @Expose
    @SerializedName("overlay")
    private Roll overlay;
    @Expose
    @SerializedName("postroll")
    private Roll postRoll;
    @Expose
    @SerializedName("midroll")
    private Roll midRoll;
    @Expose
    @SerializedName("preroll")
    private Roll preRoll;

    public int getSkipOffset() {
        return skipOffset;
    }

    public Roll getPreRoll() {
        return preRoll;
    }

    public Roll getMidRoll() {
        return midRoll;
    }

    public Roll getPostRoll() {
        return postRoll;
    }

    public Roll getOverlay() {
        return overlay;
    }
}
