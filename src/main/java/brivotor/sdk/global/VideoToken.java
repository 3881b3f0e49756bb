/*
 * Asks the API to sign a stream address by sending it as "url" to TOKEN_PATH and passing the "url"
 * of the answer to the listener. getVideoToken starts the request on an IO thread and returns at
 * once. The answer arrives later on the main thread. Callers set the listener with
 * setVideoCompleted, before or right after the request, and a failure is only logged.
 */
package brivotor.sdk.global;

import android.content.Context;
import android.util.Log;

import java.util.Collections;

import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the address of a stream on the token host: the API answers {"url": signed address}.
 * The answer comes later, on the main thread, to the listener given to setVideoCompleted.
 */
public class VideoToken {

    public static final String TOKEN_PATH = "v1/token";
    private static final String TAG = "VideoToken";
    private OnVideoTokenListener listener;

    public interface OnVideoTokenListener {
        void onComplete(String url);
    }

    public VideoToken getVideoToken(String url, Context context) {
        // The listener is read only when the answer arrives, so setVideoCompleted may come after
        // this call as long as it comes before the answer; the return of this allows both calls to
        // be chained.
        ApiClient.getClientApi(context).create(RestInterface.class)
                .getJsonObject(TOKEN_PATH, Collections.singletonMap("url", url))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (listener != null) listener.onComplete(json.get("url").getAsString());
                }, e -> Log.e(TAG, "getVideoToken: " + e.getMessage()));
        return this;
    }

    public void setVideoCompleted(OnVideoTokenListener listener) {
        this.listener = listener;
    }
}
