/*
 * Gson model of the rate prompt's configuration: a top-level switch, then options with texts,
 * rules and buttons, all nested static classes so Gson can build them without an outer instance.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rate prompt: its texts, its buttons (0 yes, 1 cancel, 2 no) and its rules (launch count and
 * days since install).
 */
public class RateThisApp {
    /**
     * A missing key reads as false, so the switch reads off unless the JSON sets it.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    /**
     * Null when the key is absent; callers reach rules and buttons through it and must check it
     * first.
     */
    @Expose
    @SerializedName("options")
    private Options options;

    public boolean getIsActive() {
        return isActive;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("content")
        private String content;
        @Expose
        @SerializedName("rules")
        private Rules rules;
        /**
         * The JSON array order is kept, so its positions decide which title belongs to which
         * button.
         */
        @Expose
        @SerializedName("buttons")
        private List<Button> buttons;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Rules getRules() {
            return rules;
        }

        public List<Button> getButtons() {
            return buttons;
        }
    }

    public static class Rules {
        /**
         * Both thresholds read 0 when their key is missing.
         */
        @Expose
        @SerializedName("onclick")
        private int onclick;
        @Expose
        @SerializedName("onday")
        private int onday;

        public int getOnclick() {
            return onclick;
        }

        public int getOnday() {
            return onday;
        }
    }

    public static class Button {
        @Expose
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
