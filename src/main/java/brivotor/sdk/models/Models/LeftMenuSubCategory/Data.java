/*
 * Gson-mapped holder for four LeftMenuSubCat values, each filled from the JSON key named in its
 * @SerializedName annotation. A key missing from the JSON leaves its field null, so callers must
 * null-check every getter. The setters let code build or patch the object by hand after parsing.
 */
package brivotor.sdk.models.Models.LeftMenuSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * The JSON key and the field name match exactly, so a field can be renamed only while its
     * annotation keeps the key.
     */
    @SerializedName("KlasikDiziler")
    @Expose
    private LeftMenuSubCat KlasikDiziler;
    @SerializedName("Diziler")
    @Expose
    private LeftMenuSubCat Diziler;
    @SerializedName("Programlar")
    @Expose
    private LeftMenuSubCat Programlar;
    @SerializedName("AtvHaber")
    @Expose
    private LeftMenuSubCat AtvHaber;

    public LeftMenuSubCat getKlasikDiziler() {
        return KlasikDiziler;
    }

    public void setKlasikDiziler(LeftMenuSubCat klasikDiziler) {
        KlasikDiziler = klasikDiziler;
    }

    public LeftMenuSubCat getDiziler() {
        return Diziler;
    }

    public void setDiziler(LeftMenuSubCat diziler) {
        Diziler = diziler;
    }

    public LeftMenuSubCat getProgramlar() {
        return Programlar;
    }

    public void setProgramlar(LeftMenuSubCat programlar) {
        Programlar = programlar;
    }

    public LeftMenuSubCat getAtvHaber() {
        return AtvHaber;
    }

    public void setAtvHaber(LeftMenuSubCat atvHaber) {
        AtvHaber = atvHaber;
    }
}
