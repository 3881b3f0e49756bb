/*
 * Three fixed children (progress bar, message and try-again button) change visibility across three
 * states: loading, success with everything hidden, and error. The view starts in the loading
 * state. The caller reports each result with loadStatusSuccess or loadStatusError.
 */
package brivotor.general.turkuvazgeneralwidgets.SuccessOrErrorBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.Constants;

/**
 * The load state of one component: a progress bar while it loads, then nothing on success, or the
 * error with a "try again" button that calls the listener given to setOnLoadTryAgain.
 */
public class LoadStatus extends LinearLayout {

    public interface OnLoadTryAgain {
        void tryAgain();
    }

    private final ProgressBar progress;
    private final TextView message;
    private final Button tryAgain;
    private OnLoadTryAgain onLoadTryAgain;

    public LoadStatus(Context context) {
        this(context, null);
    }

    public LoadStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(Color.LTGRAY);
        tryAgain = new Button(context);
        tryAgain.setText(R.string.tekrar_dene);
        tryAgain.setOnClickListener(v -> {
            // Switching to loading before the callback lets a result reported inside tryAgain
            // replace it. Without a listener, the view stays in the loading state.
            loading();
            if (onLoadTryAgain != null) onLoadTryAgain.tryAgain();
        });
        addView(progress);
        addView(message);
        addView(tryAgain);
        loading();
    }

    private void loading() {
        progress.setVisibility(VISIBLE);
        message.setVisibility(GONE);
        tryAgain.setVisibility(GONE);
    }

    public void setOnLoadTryAgain(OnLoadTryAgain onLoadTryAgain) {
        this.onLoadTryAgain = onLoadTryAgain;
    }

    public void loadStatusSuccess() {
        progress.setVisibility(GONE);
        message.setVisibility(GONE);
        tryAgain.setVisibility(GONE);
    }

    public void loadStatusError(String error) {
        progress.setVisibility(GONE);
        // ERROR_TYPE_2 and ERROR_TYPE_3 each get their own message. Any other string, null
        // included, gets the general message.
        message.setText(Constants.ERROR_TYPE_2.equals(error) ? R.string.baglanti_hatasi
                : Constants.ERROR_TYPE_3.equals(error) ? R.string.liste_bos : R.string.icerik_yuklenemedi);
        message.setVisibility(VISIBLE);
        tryAgain.setVisibility(VISIBLE);
    }
}
