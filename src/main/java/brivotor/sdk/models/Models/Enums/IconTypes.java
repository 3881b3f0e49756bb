/*
 * Keeps a mutable table of logo drawable ids, one static field per brand. getIcon maps a
 * breadcrumb to the current value of its field. setIcon can overwrite one field at runtime, and
 * resetIcons puts back the defaults. Because the fields are static and not final, an override
 * applies process-wide to every later getIcon call until resetIcons runs. The field initializers
 * and resetIcons repeat the same defaults, so the two must be edited together.
 */
package brivotor.sdk.models.Models.Enums;

import android.content.Context;

import brivotor.sdk.models.R;

public class IconTypes {

    /**
     * Defaults; resetIcons assigns these same values again, so a change here needs the matching
     * change there.
     */
    public static int AHABER = R.drawable.ahaber_logo_mini,
            ATV = R.drawable.atv_logo_mini,
            SABAH = R.drawable.no_image_sabah,
            TAKVIM = R.drawable.takvim_logo_text_transparent,
            FOTOMAC = R.drawable.fotomac_logo_text_transparent,
            ASPOR = R.drawable.aspor_logo_mini,
            ANEWS = R.drawable.anews_logo_mini,
            YENI_ASIR = R.drawable.yeniasir_logo_text_transparent,
            MINIKA_TV = R.drawable.no_image_minika_tv,
            MINIKA_GO = R.drawable.no_image_minika_go,
            MINIKA_COCUK = R.drawable.no_image_minika_cocuk,
            FIKRIYAT = R.drawable.fikriyat_logo_text_transparent,
            KUCUK_ILANLAR = R.drawable.kucukilanlar_logo_mini,
            DINLE = R.drawable.dinle_logo_mini,
            VAV_TV = R.drawable.vavtv_logo_mini,
            FIKRIYAT_COCUK = R.drawable.fikriyat_cocuk_logo_mini;


    /*
    Takvim, Fotomac, Yeni Asir and Fikriyat have no mini logo
     */
    public static int getIcon(String breadcrumb) {

        // Stays 0 for a breadcrumb with no case, which no Android resource uses as an id.
        int icon = 0;
        // Matching is exact and case-sensitive, and a null breadcrumb throws. The value read is
        // the field's current one, so it reflects any earlier setIcon override.
        switch (breadcrumb) {

            case "com.brivotor.takvim":
                icon = IconTypes.TAKVIM;
                break;
            case "com.brivotor.fotomac":
                icon = IconTypes.FOTOMAC;
                break;
            case "com.brivotor.aspor":
                icon = IconTypes.ASPOR;
                break;
            case "com.brivotor.anews":
                icon = IconTypes.ANEWS;
                break;
            case "com.brivotor.yeniasir":
                icon = IconTypes.YENI_ASIR;
                break;
            case "com.brivotor.minikatv":
                icon = IconTypes.MINIKA_TV;
                break;
            case "com.brivotor.minikatv.cocuk":
                icon = IconTypes.MINIKA_COCUK;
                break;
            case "com.brivotor.minikatv.go":
                icon = IconTypes.MINIKA_GO;
                break;
            case "com.brivotor.fikriyat":
                icon = IconTypes.FIKRIYAT;
                break;
            case "tr.sabah":
                icon = IconTypes.SABAH;
                break;
            case "tr.Ahaber":
                icon = IconTypes.AHABER;
                break;
            case "tr.atv":
                icon = IconTypes.ATV;
                break;
            case "com.brivotor.kucukilanlar":
                icon = IconTypes.KUCUK_ILANLAR;
                break;
            case "com.brivotor.dinle":
                icon = IconTypes.DINLE;
                break;
            case "com.brivotor.vavtv":
                icon = IconTypes.VAV_TV;
                break;
            case "com.brivotor.fikriyatcocuk":
                icon = IconTypes.FIKRIYAT_COCUK;
                break;
        }
        return icon;
    }

    /**
     * Handles one breadcrumb only. When the category name is "spor" in any case, it stores iconId
     * in that breadcrumb's field. Every other breadcrumb or category leaves the table unchanged. A
     * null catName throws only when the breadcrumb matches.
     */
    public static void setIcon(Context context, String breadcrumb, String catName, int iconId) {

        switch (breadcrumb) {
            case "tr.sabah":
                // For example, "Spor" lowercases to "spor" and triggers the override, while
                // "Sports" does not.
                if (catName.toLowerCase().equals("spor"))
                    IconTypes.SABAH = iconId;
                break;
        }

    }

    /**
     * Writes each field back to its initializer value, so getIcon returns defaults again after any
     * setIcon override.
     */
    public static void resetIcons() {

        AHABER = R.drawable.ahaber_logo_mini;
        ATV = R.drawable.atv_logo_mini;
        SABAH = R.drawable.no_image_sabah;
        TAKVIM = R.drawable.takvim_logo_text_transparent;
        FOTOMAC = R.drawable.fotomac_logo_text_transparent;
        ASPOR = R.drawable.aspor_logo_mini;
        ANEWS = R.drawable.anews_logo_mini;
        YENI_ASIR = R.drawable.yeniasir_logo_text_transparent;
        MINIKA_TV = R.drawable.no_image_minika_tv;
        MINIKA_GO = R.drawable.no_image_minika_go;
        MINIKA_COCUK = R.drawable.no_image_minika_cocuk;
        FIKRIYAT = R.drawable.fikriyat_logo_text_transparent;
        KUCUK_ILANLAR = R.drawable.kucukilanlar_logo_mini;
        DINLE = R.drawable.dinle_logo_mini;
        VAV_TV = R.drawable.vavtv_logo_mini;
        FIKRIYAT_COCUK = R.drawable.fikriyat_cocuk_logo_mini;

    }
}
