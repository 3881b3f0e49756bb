/*
 * Shows a web page's full-screen video by adding the view the WebView supplies on top of the
 * activity's decor view, and removes it when the page ends full screen. The constructor also
 * stores the WebView in a static field for other screens to reach.
 */
package brivotor.sdk.global;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The chrome client of the app's web views: a page's video plays full screen over the activity.
 * The web view it serves is kept in a static field, so the screen showing it can pause, resume and
 * destroy it.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Static and replaced by each new instance, so it points to the web view of the most recently
     * built client.
     */
    public static WebView webView;
    private final Activity activity;
    private View customView;

    public VideoEnabledWebChromeClient(Activity activity, WebView view) {
        this.activity = activity;
        webView = view;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Removes any view still shown first, so a second show request never stacks two
        // full-screen views.
        onHideCustomView();
        customView = view;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView != null) ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // Cleared even when it was already null, so a second hide call does nothing.
        customView = null;
    }
}
