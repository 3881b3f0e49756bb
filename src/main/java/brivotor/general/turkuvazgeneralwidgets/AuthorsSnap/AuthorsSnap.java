/*
 * Shows a horizontal, snapping list of articles fetched from an API, with a retry button when
 * loading fails. Callers set the listener, API URL and data key, then call init(), which inflates
 * the layout, builds the REST client and starts the first fetch. Fetched articles are appended to
 * a list the adapter shares, and the adapter is attached to the list view only when the fetch
 * completes.
 */
package brivotor.general.turkuvazgeneralwidgets.AuthorsSnap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.turkuvazgeneralwidgets.AuthorsSnap.Adapter.AuthorsSnapAdapter;
import brivotor.general.turkuvazgeneralwidgets.AuthorsSnap.Utils.MultiSnapRecyclerView;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

public class AuthorsSnap extends FrameLayout {

    private MultiSnapRecyclerView mRec_authorList;
    private AuthorsSnapAdapter mAdapter;
    private Button mBtn_tryAgain;
    private RestInterface mRestInterface;
    private AuthorsSnapAdapter.onSelectedNewsListener onSelectedNewsListener;
    /**
     * The adapter receives this same list, so articles appended here become its items without
     * creating a new adapter.
     */
    private ArrayList<Article> mResponse = new ArrayList<>();
    private String mApiUrl;
    private LinearLayoutManager mLayoutManager;
    /**
     * Goes into both the Params object and the observer. It must be set before init(), because
     * init() starts the fetch at once.
     */
    private String dataKey;

    public AuthorsSnap(Context context) {
        super(context);
    }

    public AuthorsSnap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorsSnap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AuthorsSnap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnSelectedNewsListener(AuthorsSnapAdapter.onSelectedNewsListener onSelectedNewsListener) {
        this.onSelectedNewsListener = onSelectedNewsListener;
    }

    public void setApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }

    /**
     * The setters must run first: the listener is handed to the adapter here, and the first fetch
     * reads mApiUrl and dataKey immediately.
     */
    public void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.authors_sanp_main, this, true);

        mRec_authorList = rootView.findViewById(R.id.rec_snapAuthorList);
        mBtn_tryAgain = rootView.findViewById(R.id.btn_snapAuthorTryAgain);
        mRestInterface = ApiClient.getClientApi(getContext()).create(RestInterface.class);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRec_authorList.setLayoutManager(mLayoutManager);


        // The adapter is built here but only attached in onComplete, so the list view stays empty
        // until a fetch finishes.
        mAdapter = new AuthorsSnapAdapter(mResponse, getContext());
        mAdapter.setSelectedListener(onSelectedNewsListener);
        // The retry reads mApiUrl when clicked, so a later setApiUrl call changes where retries
        // go.
        mBtn_tryAgain.setOnClickListener(view -> getAuthorsList(mApiUrl));
        getAuthorsList(mApiUrl);
    }


    private void getAuthorsList(String apiPath) {
        Params paramsObject = new Params();
        paramsObject.setApiPath(apiPath);
        paramsObject.setDataKey(dataKey);
        CustomObserver observer = new CustomObserver(paramsObject, mRestInterface, dataKey, 1, "", null);
        observer.setObserverListener(new ICommon.ObserverListener() {
            @Override
            public void onNext(List<Article> response, Pagination pagination) {

                if (response != null) {
                    // Results are appended to any earlier items rather than replacing them.
                    mResponse.addAll(response);
                    mBtn_tryAgain.setVisibility(GONE);
                } else {
                    // A null response counts as a failure and shows the retry button, just as
                    // onError does.
                    mBtn_tryAgain.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                mBtn_tryAgain.setVisibility(VISIBLE);

            }

            @Override
            public void onComplete() {
                if (mAdapter != null && mRec_authorList != null){
                    mRec_authorList.setAdapter(mAdapter);
                }
            }

        });

    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }
}
