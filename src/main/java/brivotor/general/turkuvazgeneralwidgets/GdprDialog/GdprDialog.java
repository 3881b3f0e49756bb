/*
 * Consent dialog built from the values given to the constructor. create() decides whether to show
 * it at all. onCreate lays out the title, the policy web page and the accept button. Accepting
 * saves the current version of each active policy under a key per app. isAccepted compares those
 * stored versions with the current ones, so raising a version asks again. create(ProgressDialog)
 * always shows the dialog.
 */
package brivotor.general.turkuvazgeneralwidgets.GdprDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.models.Models.Preferences;

/**
 * The GDPR/KVKK consent dialog: the privacy policy page with an accept button. The acceptance is
 * kept per app and policy version; the home page asks only until the current versions are
 * accepted, the settings screen always shows it.
 */
public class GdprDialog extends Dialog {
    private final String appId;
    private final String privacyPolicyUrl;
    private final String privacyPolicyTitle;
    private final int gdprVersion;
    private final int kvkkVersion;
    private final boolean gdprActive;
    private final boolean kvkkActive;
    private final boolean fromSettings;

    public GdprDialog(Activity activity, String appId, String privacyPolicyUrl, String privacyPolicyTitle, int gdprVersion, int kvkkVersion,
                      boolean gdprActive, boolean kvkkActive, boolean fromSettings) {
        super(activity);
        this.appId = appId;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.privacyPolicyTitle = privacyPolicyTitle;
        this.gdprVersion = gdprVersion;
        this.kvkkVersion = kvkkVersion;
        this.gdprActive = gdprActive;
        this.kvkkActive = kvkkActive;
        this.fromSettings = fromSettings;
    }

    private String key(String kind) {
        // The key combines kind and app id, for example kind "gdpr" with app id "news" gives
        // "consent_gdpr_news".
        return "consent_" + kind + "_" + appId;
    }

    /**
     * Whether the active policies are accepted at their current versions.
     */
    public boolean isAccepted() {
        // An inactive policy counts as accepted, and a missing stored value reads as 0. With
        // gdprVersion 3 and 2 stored, the result is false.
        return (!gdprActive || Preferences.getInt(getContext(), key("gdpr"), 0) >= gdprVersion)
                && (!kvkkActive || Preferences.getInt(getContext(), key("kvkk"), 0) >= kvkkVersion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(privacyPolicyTitle);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(privacyPolicyTitle);
        WebView policy = new WebView(getContext());
        policy.loadUrl(privacyPolicyUrl);
        Button accept = new Button(getContext());
        accept.setText(R.string.kabul_ediyorum);
        accept.setOnClickListener(v -> {
            // Only active policies are recorded, each at its current version.
            if (gdprActive) Preferences.save(getContext(), key("gdpr"), gdprVersion);
            if (kvkkActive) Preferences.save(getContext(), key("kvkk"), kvkkVersion);
            dismiss();
        });
        root.addView(title);
        // A height of 0 with weight 1 makes the web page take all the space left between the title
        // and the button.
        root.addView(policy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(accept);
        setContentView(root);
        // Outside settings the dialog cannot be cancelled, so it closes only through the accept
        // button.
        setCancelable(fromSettings);
    }

    @Override
    public void create() {
        // From settings it always shows. Otherwise it shows only while some active policy lacks
        // its current version.
        if (fromSettings || !isAccepted()) show();
    }

    /**
     * Shows the dialog and closes the loading dialog.
     */
    public void create(ProgressDialog progress) {
        show();
        // The loading dialog is closed only after this one is shown, and only if it is still
        // showing.
        if (progress != null && progress.isShowing()) progress.dismiss();
    }
}
