package brivotor.sdk.models.Models.Enums;

import brivotor.sdk.models.R;

public class ErrorImageType {

    /**
     * Maps a breadcrumb to its no-image placeholder. The local variables only name the drawables
     * that the switch below uses.
     */
    public static int getIcon(String breadcrumb) {

        // Stays 0 when no case matches. 0 is never a valid Android resource id, so callers must
        // check it before use.
        int icon = 0;
        int no_image_takvim = R.drawable.no_image_takvim;
        int no_image_fotomac = R.drawable.no_image_fotomac;
        int no_image_aspor = R.drawable.no_image_aspor;
        int no_image_anews = R.drawable.no_image_anews;
        int no_image_yeniasir = R.drawable.no_image_yeniasir;
        int no_image_minika_tv = R.drawable.no_image_takvim;
        int no_image_minika_go = R.drawable.no_image_takvim;
        int no_image_minika_cocuk = R.drawable.no_image_takvim;
        int no_image_fikriyat = R.drawable.no_image_fikriyat;
        int no_image_sabah = R.drawable.no_image_sabah;
        int no_image_ahaber = R.drawable.no_image_ahaber;
        int dummy_image_atv = R.drawable.dummy_image_atv;
        int no_image_kucuk_ilanlar = R.drawable.no_image_kucuk_ilanlar;
        int no_image_dinle = R.drawable.no_image_dinle;
        int no_image_vavtv = R.drawable.no_image_vavtv;
        int no_image_fikriyat_cocuk = R.drawable.no_image_fikriyat_cocuk;

        // Matches exactly and case-sensitively, so "tr.Ahaber" needs the capital A. A null
        // breadcrumb throws NullPointerException from the string switch.
        switch (breadcrumb) {

            case "com.brivotor.takvim":
                icon = no_image_takvim;
                break;
            case "com.brivotor.fotomac":
                icon = no_image_fotomac;
                break;
            case "com.brivotor.aspor":
                icon = no_image_aspor;
                break;
            case "com.brivotor.anews":
                icon = no_image_anews;
                break;
            case "com.brivotor.yeniasir":
                icon = no_image_yeniasir;
                break;
            case "com.brivotor.minikatv":
                icon = no_image_minika_tv;
                break;
            case "com.brivotor.minikatv.cocuk":
                icon = no_image_minika_cocuk;
                break;
            case "com.brivotor.minikatv.go":
                icon = no_image_minika_go;
                break;
            case "com.brivotor.fikriyat":
                icon = no_image_fikriyat;
                break;
            case "tr.sabah":
                icon = no_image_sabah;
                break;
            case "tr.Ahaber":
                icon = no_image_ahaber;
                break;
            case "tr.atv":
                icon = dummy_image_atv;
                break;
            case "com.brivotor.kucukilanlar":
                icon = no_image_kucuk_ilanlar;
                break;
            case "com.brivotor.dinle":
                icon = no_image_dinle;
                break;
            case "com.brivotor.vavtv":
                icon = no_image_vavtv;
                break;
            case "com.brivotor.fikriyatcocuk":
                icon = no_image_fikriyat_cocuk;
                break;
        }
        return icon;
    }
}
