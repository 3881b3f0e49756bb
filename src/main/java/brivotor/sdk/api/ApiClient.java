/*
 * Keeps one shared Retrofit instance for the news API, with RxJava 2 call adapters and Gson
 * conversion, and builds it again only when the configured base address differs from the one it
 * was built with.
 */
package brivotor.sdk.api;

import android.content.Context;

import brivotor.general.turkuvazgeneralwidgets.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news API client. Its base address is the api_base_url setting; the paths the configuration
 * gives are resolved against it.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClientApi(Context context) {
        String baseUrl = context.getString(R.string.api_base_url);
        // Comparing against the resource on every call lets a changed setting take effect on the
        // next request; Retrofit needs the base address to end in a slash, or build throws.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
