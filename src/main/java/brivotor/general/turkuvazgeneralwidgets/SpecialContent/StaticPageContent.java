/*
 * The setters store the address and the model, and init must come after them. init creates and
 * adds the web view, then loads either the address itself or the html fetched from it. getWebView
 * returns null until init has run.
 */
package brivotor.general.turkuvazgeneralwidgets.SpecialContent;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.VideoEnabledWebChromeClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A static page (imprint, privacy, data policy) in a web view. With the link data model the
 * address answers JSON whose "html" is the page; otherwise the address is the page itself.
 */
public class StaticPageContent extends FrameLayout {
    private String url;
    private boolean linkModel;
    private WebView webView;

    public StaticPageContent(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDataModel(boolean linkModel) {
        this.linkModel = linkModel;
    }

    public WebView getWebView() {
        return webView;
    }

    public void init() {
        webView = new WebView(getContext());
        // The video-capable chrome client needs an Activity; in any other context the web view
        // keeps its default client.
        if (getContext() instanceof Activity)
            webView.setWebChromeClient(new VideoEnabledWebChromeClient((Activity) getContext(), webView));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!linkModel) {
            webView.loadUrl(url);
            return;
        }
        // The address is also the base URL, so relative links in the html resolve against it. A
        // missing "html" key or a failed request only prints a stack trace and leaves the view
        // blank.
        ApiClient.getClientApi(getContext()).create(RestInterface.class).getJsonObject(url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> webView.loadDataWithBaseURL(url, json.get("html").getAsString(), "text/html", "UTF-8", null),
                        Throwable::printStackTrace);
    }
}
