/*
 * All state is static. init stores the Config, onCreate counts launches in preferences, and
 * showRateDialogIfNeeded checks those counts through shouldShowRateDialog before building the
 * dialog. Until init runs, config is null and the prompt is never shown.
 */
package brivotor.general.turkuvazgeneralwidgets.RateApp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import brivotor.sdk.models.Models.Preferences;

/**
 * The rate prompt: shown once the app has been launched launchTimes times and installDays days
 * have passed since its first launch. "Yes" opens the store page, "no" never asks again, "cancel"
 * asks again after as many launches and days.
 */
public class RateApp {
    private static final String LAUNCHES = "rateLaunches", FIRST = "rateFirstDay", OPT_OUT = "rateOptOut";
    private static Config config;

    public static class Config {
        private final int launchTimes;
        private final int installDays;
        private String title, message, yes, cancel, no;

        public Config(int launchTimes, int installDays) {
            this.launchTimes = launchTimes;
            this.installDays = installDays;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setYesButtonText(String yes) {
            this.yes = yes;
        }

        public void setCancelButtonText(String cancel) {
            this.cancel = cancel;
        }

        public void setNoButtonText(String no) {
            this.no = no;
        }
    }

    public static void init(Config c) {
        config = c;
    }

    private static int today() {
        // Whole days since the epoch (86400000 ms per day), so the day changes at UTC midnight,
        // not at local midnight.
        return (int) (System.currentTimeMillis() / 86400000L);
    }

    /**
     * Counts a launch; the first one starts the day count.
     */
    public static void onCreate(Context context) {
        // -1 means the first day was never saved. So the first launch records today, and later
        // launches leave that day unchanged.
        if (Preferences.getInt(context, FIRST, -1) < 0) Preferences.save(context, FIRST, today());
        Preferences.save(context, LAUNCHES, Preferences.getInt(context, LAUNCHES, 0) + 1);
    }

    public static boolean shouldShowRateDialog(Context context) {
        // Example with launchTimes 5, installDays 3 and first day 100: launch 5 on day 102 gives
        // false (2 days), and launch 6 on day 103 gives true. A missing first day counts as today,
        // which gives 0 days.
        return config != null && !Preferences.getBoolean(context, OPT_OUT, false)
                && Preferences.getInt(context, LAUNCHES, 0) >= config.launchTimes
                && today() - Preferences.getInt(context, FIRST, today()) >= config.installDays;
    }

    public static void showRateDialogIfNeeded(Context context) {
        if (!shouldShowRateDialog(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.yes, (d, w) -> {
                    // Rating also opts out, so the prompt never returns. The market: link needs a
                    // store app installed to handle it.
                    Preferences.save(context, OPT_OUT, true);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton(config.cancel, (d, w) -> {
                    // Resetting both counters restarts the wait: the prompt returns only after
                    // launchTimes more launches and installDays more days.
                    Preferences.save(context, LAUNCHES, 0);
                    Preferences.save(context, FIRST, today());
                })
                .setNegativeButton(config.no, (d, w) -> Preferences.save(context, OPT_OUT, true))
                .show();
    }
}
