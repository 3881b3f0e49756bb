/*
 * Shows a bottom sheet titled with a category name that offers two actions, reports the tapped
 * action to a listener as a type code, then closes. The setters return the dialog so the name and
 * listener can be chained before create(), which builds the view and shows it.
 */
package brivotor.sdk.global.Cache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.ICommon;

public class BottomDialog extends BottomSheetDialog {
    private ICommon.OnBottomDialogListener onBottomDialogListener;
    /**
     * Must not be null when create() runs, because it is upper-cased for the title.
     */
    private String catName = "";
    private Context ctx;

    public BottomDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    public BottomDialog setOnBottomDialogListener(ICommon.OnBottomDialogListener onBottomDialogListener) {
        this.onBottomDialogListener = onBottomDialogListener;
        return this;
    }

    public BottomDialog setCatName(String catName) {
        this.catName = catName;
        return this;
    }

    @Override
    public void create() {
        // The layout is inflated and wired only while the sheet is hidden, so calling create() on
        // a visible sheet just shows it again without rebuilding.
        if (!isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.a_bottom_dialog, null);
            setContentView(view);
            view.findViewById(R.id.ivClose).setOnClickListener(view1 -> cancel());
            ((TextView) view.findViewById(R.id.tvTitle)).setText(catName.toUpperCase());
            view.findViewById(R.id.llInfo).setOnClickListener(view12 -> {
                // The listener is optional, and with none set a tap still closes the sheet; info
                // reports 0 here and remove reports 1 below.
                if (onBottomDialogListener != null)
                    onBottomDialogListener.onClickType(0);
                if (isShowing())
                    cancel();
            });

            view.findViewById(R.id.llRemove).setOnClickListener(view13 -> {
                if (onBottomDialogListener != null)
                    onBottomDialogListener.onClickType(1);
                if (isShowing())
                    cancel();
            });
            // Back presses and outside taps cannot dismiss the sheet; only the close icon or an
            // action does.
            setCancelable(false);
        }
        show();
    }

}
