/*
 * Maps an app breadcrumb string to the drawable shown when an image is missing. It uses a single
 * static switch and keeps no state, so each call depends only on its argument.
 */
package brivotor.sdk.models.Models.Enums;

import brivotor.sdk.models.R;

public class ErrorImageType {

    /**
     * Maps a breadcrumb to its no-image placeholder.
     */
    public static int getIcon(String breadcrumb) {

        // Remains 0 when no case matches. Android never assigns 0 as a resource id, so callers can
        // test for 0 to detect an unknown breadcrumb.
        int icon = 0;

        // The String switch throws NullPointerException on a null breadcrumb. Matching is exact
        // and case-sensitive, so "tr.ahaber" misses the "tr.Ahaber" case and yields 0.
        switch (breadcrumb) {

            case "com.brivotor.takvim":
                icon = R.drawable.no_image_takvim;
                break;
            case "com.brivotor.fotomac":
                icon = R.drawable.no_image_fotomac;
                break;
            case "com.brivotor.aspor":
                icon = R.drawable.no_image_aspor;
                break;
            case "com.brivotor.anews":
                icon = R.drawable.no_image_anews;
                break;
            case "com.brivotor.yeniasir":
                icon = R.drawable.no_image_yeniasir;
                break;
            // This breadcrumb and the next two reuse the same placeholder as the first case
            // instead of having their own.
            case "com.brivotor.minikatv":
                icon = R.drawable.no_image_takvim;
                break;
            case "com.brivotor.minikatv.cocuk":
                icon = R.drawable.no_image_takvim;
                break;
            case "com.brivotor.minikatv.go":
                icon = R.drawable.no_image_takvim;
                break;
            case "com.brivotor.fikriyat":
                icon = R.drawable.no_image_fikriyat;
                break;
            case "tr.sabah":
                icon = R.drawable.no_image_sabah;
                break;
            case "tr.Ahaber":
                icon = R.drawable.no_image_ahaber;
                break;
            case "tr.atv":
                icon = R.drawable.dummy_image_atv;
                break;
            case "com.brivotor.kucukilanlar":
                icon = R.drawable.no_image_kucuk_ilanlar;
                break;
            case "com.brivotor.dinle":
                icon = R.drawable.no_image_dinle;
                break;
            case "com.brivotor.vavtv":
                icon = R.drawable.no_image_vavtv;
                break;
            case "com.brivotor.fikriyatcocuk":
                icon = R.drawable.no_image_fikriyat_cocuk;
                break;
        }
        return icon;
    }
}
