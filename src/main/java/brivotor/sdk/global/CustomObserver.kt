/*
 * Starts a news-list request as soon as it is constructed and delivers the result to a listener on
 * the Android main thread. The RestInterface call is chosen from the query map, author ID,
 * category ID and page index. When dataKey is empty the response arrives as a typed NewsListData;
 * otherwise it arrives as a raw JsonObject and JSONObjectToModel turns it into articles and
 * pagination. The request runs on the IO scheduler and results are posted back to the main thread,
 * so setObserverListener must be called right after construction, before any callback fires.
 */
package brivotor.sdk.global

import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import brivotor.general.turkuvazgeneralwidgets.JSONObjectToModel
import brivotor.sdk.api.RestInterface
import brivotor.sdk.models.Models.NewsList.NewsListData

class CustomObserver(
  params: Params, rest: RestInterface,
  dataKey: String? = "",
  pageIndex: Int? = 1,
  authorID: String? = "",
  queryMap: Map<String, String>? = null,
) {

  fun setObserverListener(observerListener: ICommon.ObserverListener?) {
    listener = observerListener
  }

  /**
   * Every callback dereferences this with !!, so a null listener at delivery time throws; in
   * onNext that is caught and reported as ERROR_TYPE_1 through params.statusListener.
   */
  private var listener: ICommon.ObserverListener? = null

  init {
    // Precedence: a non-empty queryMap wins, then a non-empty authorID, then categoryID, and page
    // 1 uses the overload without a page number. For example, no queryMap, an empty authorID,
    // categoryID "5" and pageIndex 3 call getNewsListData(apiPath, "5", 3).
    if (dataKey.isNullOrEmpty()) {
      (if (!queryMap.isNullOrEmpty())
        rest.getNewsListData(params.apiPath, queryMap)
      else if (authorID.isNullOrEmpty()) {
        if (params.categoryID.isNullOrEmpty()) {
          if (pageIndex == 1)
            rest.getNewsListData(params.apiPath)
          else
            rest.getNewsListData(params.apiPath, pageIndex)
        } else {
          if (pageIndex == 1)
            rest.getNewsListData(params.apiPath, params.categoryID)
          else
            rest.getNewsListData(params.apiPath, params.categoryID, pageIndex)
        }
      } else {
        if (pageIndex == 1)
          rest.getNewsListDataWithId(params.apiPath, authorID)
        else
          rest.getNewsListDataWithId(params.apiPath, authorID, pageIndex)
      })

        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<NewsListData> {
          // The Disposable is not kept, so nothing in this class cancels the request.
          override fun onSubscribe(d: Disposable) {}
          override fun onNext(data: NewsListData) {
            try {
              // If data or its articles are null, nothing reaches the listener for this emission.
              if (data.data != null && data.data.articles != null) {
                listener!!.onNext(data.data.articles.response, data.pagination)
              }
            } catch (e: Exception) {
              params.statusListener!!.onError(Constants.ERROR_TYPE_1)
              e.printStackTrace()
            }
          }

          override fun onError(e: Throwable) {
            listener!!.onError(e)
          }

          override fun onComplete() {
            listener!!.onComplete()
          }
        })
    }else {
      (if (!queryMap.isNullOrEmpty())
        rest.getJsonObject(params.apiPath, queryMap)
      else if (authorID.isNullOrEmpty()) {
        if (params.categoryID.isNullOrEmpty()) {
          if (pageIndex == 1)
            rest.getJsonObject(params.apiPath)
          else
            rest.getJsonObject(params.apiPath, pageIndex)
        } else {
          if (pageIndex == 1)
            rest.getJsonObject(params.apiPath, params.categoryID)
          else
            rest.getJsonObject(params.apiPath, params.categoryID, pageIndex)
        }
      } else {
        if (pageIndex == 1)
          rest.getJsonObjectWithId(params.apiPath, authorID)
        else
          rest.getJsonObjectWithId(params.apiPath, authorID, pageIndex)
      })

        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<JsonObject> {
          override fun onSubscribe(d: Disposable) {
          }
          // The constructor's dataKey only picks this branch; parsing uses params.dataKey.
          override fun onNext(jsonObject  : JsonObject) {
            try {
              listener!!.onNext(JSONObjectToModel.getArticleList(jsonObject,params.dataKey), JSONObjectToModel.getPagination(jsonObject))
            } catch (e: Exception) {
              params.statusListener!!.onError(Constants.ERROR_TYPE_1)
              e.printStackTrace()
            }
          }

          override fun onError(e: Throwable) {
            listener!!.onError(e)
          }

          override fun onComplete() {
            listener!!.onComplete()
          }
        })
    }
  }

}
