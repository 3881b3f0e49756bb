/*
 * Gson maps a list reply in three nested layers: NewsListData holds data and pagination, Data
 * holds articles, and Articles holds the Article list read from "response". A caller reaches the
 * items through getData().getArticles().getResponse(), and each step is null when its key is
 * missing, so any level can be null.
 */
package brivotor.sdk.models.Models.NewsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * A list reply: {"data":{"articles":{"response":[...]}},"pagination":{"nextUrl":...}}.
 */
public class NewsListData {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("pagination")
    @Expose
    private Pagination pagination;

    public Data getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public static class Data {
        @SerializedName("articles")
        @Expose
        private Articles articles;

        public Articles getArticles() {
            return articles;
        }
    }

    public static class Articles {
        @SerializedName("response")
        @Expose
        private ArrayList<Article> response;

        public ArrayList<Article> getResponse() {
            return response;
        }
    }
}
