/*
 * The setters only store values; init builds and loads the web view from them. So every setter
 * must run before init, and changes made afterwards have no effect.
 */
package brivotor.general.turkuvazgeneralwidgets.SpecialContent;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;

/**
 * Special content: the page at data in a box of the given size ("WxH", scaled to the screen
 * width), scrollable inside for scroll types above 0. A link tapped in it opens in the system
 * browser for type "external", in the in-app browser otherwise.
 */
public class SpecialContent extends FrameLayout {
    private String data;
    private String size;
    private int scrollType;
    /**
     * Defaults to external; any other value sends links to the in-app browser.
     */
    private String type = "external";

    public SpecialContent(Context context) {
        super(context);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void init() {
        WebView webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(scrollType > 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Opening externally needs an Activity context. Without one, the link goes to the
                // in-app browser even for type external.
                if (type.equals("external") && getContext() instanceof Activity)
                    GlobalIntent.openExternalBrowser((Activity) getContext(), url);
                else
                    GlobalIntent.openInternalBrowser(getContext(), url);
                // Returning true stops the web view from following the link itself.
                return true;
            }
        });
        int height = LayoutParams.WRAP_CONTENT;
        // A null size, or one not in the form digits x digits, leaves the height to the content.
        if (size != null && size.matches("\\d+x\\d+")) {
            String[] wh = size.split("x");
            // The box keeps the size's aspect ratio at full width. For example, 300x250 on a 1080
            // px screen gives 1080*250/300 = 900 px. Integer division drops any fraction.
            height = GlobalMethods.getScreenWidth(getContext()) * Integer.parseInt(wh[1]) / Integer.parseInt(wh[0]);
        }
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        webView.loadUrl(data);
    }
}
