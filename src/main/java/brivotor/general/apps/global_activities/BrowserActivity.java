/*
 * Opens the address in the url extra in a full-screen web view with JavaScript on and a
 * video-capable chrome client. The same address is the toolbar title. Each creation logs one
 * page-view analytics event. Up finishes the screen, and onDestroy destroys the web view held in
 * the chrome client's static field.
 */
package brivotor.general.apps.global_activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import brivotor.sdk.global.Analytics.BrivotorAnalytic;
import brivotor.sdk.global.VideoEnabledWebChromeClient;
import brivotor.sdk.models.Models.Enums.AnalyticsEvents;
import brivotor.sdk.models.Models.Enums.AnalyticsParameters;

/**
 * The in-app browser: the address in the "url" extra, in a web view. Its opening is a page view.
 */
public class BrowserActivity extends AppCompatActivity {
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new VideoEnabledWebChromeClient(this, webView));
        setContentView(webView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(URL));
        }
        webView.loadUrl(getIntent().getStringExtra(URL));

        // The address is sent under the CATEGORY parameter.
        new BrivotorAnalytic(this)
                .setIsPageView(true)
                .setLoggable(true)
                .setEventName(AnalyticsEvents.BROWSER_PAGE.getEventName())
                .addParameter(AnalyticsParameters.CATEGORY.getParametersName(), getIntent().getStringExtra(URL))
                .sendEvent();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared after destroy, so the field no longer holds this
        // screen's web view.
        if (VideoEnabledWebChromeClient.webView != null) VideoEnabledWebChromeClient.webView.destroy();
        VideoEnabledWebChromeClient.webView = null;
        super.onDestroy();
    }
}
