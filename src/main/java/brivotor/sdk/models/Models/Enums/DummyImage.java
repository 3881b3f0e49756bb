/*
 * Picks a placeholder drawable by finding a size tag such as "750x500" inside an image URL.
 */
package brivotor.sdk.models.Models.Enums;

import brivotor.sdk.models.R;

public class DummyImage {

    public static int getDummy(String url) {

        // The first tag found wins. For example, ".../pic_750x1000.jpg" skips the earlier checks
        // and gets the 750x1000 drawable. A URL with no known tag falls back to the 136x136
        // drawable, and a null URL throws.
        if(url.contains("136x136"))
            return R.drawable.atv_dummy_136x136;
        else if (url.contains("260x360"))
            return R.drawable.atv_dummy_260x360;
        else if (url.contains("295x410"))
            return R.drawable.atv_dummy_295x410;
        else if (url.contains("500x281"))
            return R.drawable.atv_dummy_500x281;
        else if (url.contains("750x405"))
            return R.drawable.atv_dummy_750x405;
        else if (url.contains("750x500"))
            return R.drawable.atv_dummy_750x500;
        else if (url.contains("750x1000"))
            return R.drawable.atv_dummy_750x1000;
        else
            return R.drawable.atv_dummy_136x136;
    }
}
