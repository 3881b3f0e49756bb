/*
 * Gson wrapper whose dizilist field is filled from the diziListAndroid JSON key, so renaming the
 * field does not change parsing.
 */
package brivotor.sdk.models.Models.NewSeries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("diziListAndroid")
    @Expose
    private Series dizilist;

    public Series getDizilist() {
        return dizilist;
    }

    public void setDizilist(Series dizilist) {
        this.dizilist = dizilist;
    }
}
