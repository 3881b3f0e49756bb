/*
 * Gson binds the JSON "response" array to a list of NewSeriesModel, and getResponse returns it as
 * read, or null when the key is absent.
 */
package brivotor.sdk.models.Models.NewSeries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The series list of NewSeries.Data.
 */
public class Series {
    @SerializedName("response")
    @Expose
    private List<NewSeriesModel> response;

    public List<NewSeriesModel> getResponse() {
        return response;
    }
}
