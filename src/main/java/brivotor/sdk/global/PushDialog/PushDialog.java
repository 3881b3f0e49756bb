/*
 * Builds and shows a dialog for an incoming push with its title, its message when there is one,
 * and two buttons. The caller sets the push and the listener, then calls showDialog, which builds
 * the whole view in code each time. "Open" only reports the push to the listener, while "close"
 * dismisses and then reports.
 */
package brivotor.sdk.global.PushDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.FirebasePush.PushModel;

/**
 * The dialog of a push that arrives while the app is open: its title and message, with "open",
 * which hands the push to openNews, and "close".
 */
public class PushDialog extends Dialog {
    private PushModel pushModel;
    private onPushDialog listener;

    public interface onPushDialog {
        void openNews(PushModel pushModel);

        void closeDialog();
    }

    public PushDialog(Activity activity) {
        super(activity);
        // Must run before setContentView; showDialog sets the content later, so the no-title
        // window applies.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setPushModel(PushModel pushModel) {
        this.pushModel = pushModel;
    }

    public void setOnPushDialog(onPushDialog listener) {
        this.listener = listener;
    }

    public void showDialog() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(getContext());
        // setPushModel must be called first; with no push model set, this line throws.
        title.setText(pushModel.getTitle());
        title.setTextSize(18);
        root.addView(title);
        // An empty or absent message adds no view rather than a blank line.
        if (pushModel.getMessage() != null && !pushModel.getMessage().isEmpty()) {
            TextView message = new TextView(getContext());
            message.setText(pushModel.getMessage());
            root.addView(message);
        }
        Button open = new Button(getContext());
        open.setText(R.string.ac);
        open.setOnClickListener(v -> {
            // Does not dismiss the dialog; the listener decides, and can call closeDialog.
            if (listener != null) listener.openNews(pushModel);
        });
        Button close = new Button(getContext());
        close.setText(R.string.kapat);
        close.setOnClickListener(v -> {
            // Dismisses before telling the listener, so the listener runs with the dialog already
            // closed.
            dismiss();
            if (listener != null) listener.closeDialog();
        });
        root.addView(open);
        root.addView(close);
        // The layout is built again on every call, so showing the dialog again picks up a push
        // model set since.
        setContentView(root);
        show();
    }

    public void closeDialog() {
        dismiss();
    }
}
