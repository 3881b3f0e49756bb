/*
 * Declares the GET calls the app makes, each taking its path through @Url, so the base address is
 * applied only to relative paths. The overloads differ only in the query parameters they add: p
 * for the page, categoryId, authorId, ids, or a map of parameters. Each returns an Observable that
 * emits one parsed body, either as NewsListData or as a raw JsonObject that the caller reads
 * itself.
 */
package brivotor.sdk.api;

import com.google.gson.JsonObject;

import java.util.Map;

import brivotor.sdk.models.Models.NewsList.NewsListData;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The news API. Paths come whole from the configuration, so each call takes its address; pages
 * are boxed so that Kotlin's Int? reaches them.
 */
public interface RestInterface {

    @GET
    Observable<NewsListData> getNewsListData(@Url String apiPath);

    /**
     * Because the map is marked encoded, its keys and values go into the address unchanged, so
     * callers must percent-encode them first.
     */
    @GET
    Observable<NewsListData> getNewsListData(@Url String apiPath, @QueryMap(encoded = true) Map<String, String> queryMap);

    /**
     * A null page leaves the p parameter out, because Retrofit skips null query values.
     */
    @GET
    Observable<NewsListData> getNewsListData(@Url String apiPath, @Query("p") Integer page);

    @GET
    Observable<NewsListData> getNewsListData(@Url String apiPath, @Query("categoryId") String categoryId);

    @GET
    Observable<NewsListData> getNewsListData(@Url String apiPath, @Query("categoryId") String categoryId, @Query("p") Integer page);

    @GET
    Observable<NewsListData> getNewsListDataWithId(@Url String apiPath, @Query("authorId") String authorId);

    @GET
    Observable<NewsListData> getNewsListDataWithId(@Url String apiPath, @Query("authorId") String authorId, @Query("p") Integer page);

    @GET
    Observable<JsonObject> getJsonObject(@Url String apiPath);

    @GET
    Observable<JsonObject> getJsonObject(@Url String apiPath, @QueryMap(encoded = true) Map<String, String> queryMap);

    @GET
    Observable<JsonObject> getJsonObject(@Url String apiPath, @Query("p") Integer page);

    @GET
    Observable<JsonObject> getJsonObject(@Url String apiPath, @Query("categoryId") String categoryId);

    @GET
    Observable<JsonObject> getJsonObject(@Url String apiPath, @Query("categoryId") String categoryId, @Query("p") Integer page);

    @GET
    Observable<JsonObject> getJsonObjectWithId(@Url String apiPath, @Query("authorId") String authorId);

    @GET
    Observable<JsonObject> getJsonObjectWithId(@Url String apiPath, @Query("authorId") String authorId, @Query("p") Integer page);

    /**
     * ids is a JSON array text such as ["12","34"].
     */
    @GET
    Observable<NewsListData> getMyList(@Url String apiPath, @Query("ids") String ids);

    @GET
    Observable<NewsListData> getMyListById(@Url String apiPath, @Query("categoryId") String categoryId);
}
