/*
 * Two stateless static Gson helpers. One walks a dotted key path down nested objects to an article
 * array; the other reads the response's pagination block.
 */
package brivotor.general.turkuvazgeneralwidgets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * Reads the lists whose articles sit somewhere else than data.articles.response.
 */
public class JSONObjectToModel {

    /**
     * dataKey is the path of the article array, its keys joined by dots (e.g. "data.items").
     * A path that does not lead to an array throws.
     */
    public static List<Article> getArticleList(JsonObject json, String dataKey) {
        JsonElement element = json;
        for (String key : dataKey.split("\\.")) {
            // Each step needs an object. For "data.items" this reads json.data, then data.items. A
            // missing key yields null, so the next step or the array read fails.
            element = element.getAsJsonObject().get(key);
        }
        return new Gson().fromJson(element.getAsJsonArray(), new TypeToken<List<Article>>() {
        }.getType());
    }

    /**
     * The top-level "pagination", null when absent.
     */
    public static Pagination getPagination(JsonObject json) {
        return new Gson().fromJson(json.get("pagination"), Pagination.class);
    }
}
