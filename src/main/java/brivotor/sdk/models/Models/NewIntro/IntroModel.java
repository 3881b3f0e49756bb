/*
 * Gson model holding a single image URL, read from the ImageUrl JSON key; the value is null when
 * the key is absent.
 */
package brivotor.sdk.models.Models.NewIntro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntroModel {
    @SerializedName("ImageUrl")
    @Expose
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
