/*
 * A text view whose typeface can be switched between the system default and one font loaded from
 * the app's assets.
 */
package brivotor.sdk.global.BrivotorTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. changeFont takes the configuration's fontType: 0 keeps the system font,
 * any other value uses the app font from assets.
 */
public class TTextView extends AppCompatTextView {

    private static Typeface appFont;

    public TTextView(Context context) {
        super(context);
    }

    public TTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeFont(int fontType) {
        if (fontType == 0) {
            setTypeface(Typeface.DEFAULT);
            return;
        }
        // The asset font is loaded once into a static field shared by every instance, and later
        // calls reuse it; createFromAsset throws if the file is missing.
        if (appFont == null)
            appFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/overpass_bold.ttf");
        setTypeface(appFont);
    }
}
