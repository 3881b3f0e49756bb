/*
 * Binds one Article from Params.getArticles() into a recycled holder: bindBox fills card cells,
 * bindList fills row entries, and bindAds puts an ad into a full-width slot. Each bind reads
 * styling and behaviour from Params, toggles views, sizes the layout, wires click listeners and
 * ends by calling loadImage. The static ctx, screenWidth and radius are written at the start of
 * bindBox and bindList and read later by setIconPosition and loadImage, so those helpers rely on a
 * bind having run first. Like, viewed, alarm and discover state comes from caches reached through
 * GlobalMethods, and selections and load-more requests go back through listeners on Params.
 */
package brivotor.sdk.global.ScrollList;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import brivotor.general.turkuvazgeneralwidgets.Ads.AdsView;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.AlarmDialog.AlarmDialog;
import brivotor.sdk.global.AlarmDialog.AlarmModel;
import brivotor.sdk.global.AnimationUtils.AnimationUtil;
import brivotor.sdk.global.Cache.BottomDialog;
import brivotor.sdk.global.Cache.Cached;
import brivotor.sdk.global.Cache.LikeItem;
import brivotor.sdk.global.Cache.SettedAlarm;
import brivotor.sdk.global.Cache.ViewedVideo;
import brivotor.sdk.global.DateUtils;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.Params;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.AdsType;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.Enums.DummyImage;
import brivotor.sdk.models.Models.Enums.ErrorImageType;
import brivotor.sdk.models.Models.Enums.IconTypes;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.Preferences;

/**
 * Groups the bind routines; bindBox is static while bindList and bindAds are instance methods, so
 * bindList's gate on isFoundNowProgram depends on the instance it is called on.
 */
class BaseBind {
    private static final int MARGIN = 25;
    private final static String TAG = "BaseBind";
    /**
     * Overwritten with the item view's context by every bindBox and bindList call; setIconPosition
     * and loadImage use whatever value was set last, and loadImage casts it to Activity, so item
     * views must come from an Activity context.
     */
    static Context ctx;
    /**
     * Screen width in pixels, refreshed at the start of each bind and multiplied by aspect ratios
     * to size roots and images.
     */
    private static int screenWidth;
    /**
     * Corner radius in pixels, converted from the widget's dp radius; written by both binds before
     * loadImage, which reuses it for the background it redraws.
     */
    private static float radius;
    /**
     * Checked in bindList next to params.isFirstCallForBinder() before the airing-program scan;
     * while it is false the scan may run.
     */
    private boolean isFoundNowProgram;

    /**
     * Fills a card cell in sections: title, episode, category, date, overlay icon, watch progress,
     * click handlers, load-more check, sizing and background, then the image. Each section either
     * configures its views or hides them, since the recycled holder may still show settings from
     * an item bound earlier.
     */
    public static void bindBox(BaseHolder.HolderBox v, final int pos, Params viewParams) {
        ctx = v.itemView.getContext();
        screenWidth = GlobalMethods.getScreenWidth(ctx);
        final Article article = viewParams.getArticles().get(pos);

        // Minus one marks a missing widget size; while height stays -1 the image height below is
        // left untouched.
        int width = -1;
        int height = -1;
        String[] size;
        if (viewParams.getWidget().getSize() != null && viewParams.getWidget().getSize().length() > 0) {
            // A size such as "16X9" is lowercased and split into width 16 and height 9; a value
            // without an x yields one part and leaves both at -1.
            size = viewParams.getWidget().getSize().toLowerCase().split("x");
            if (size.length > 1) {
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            }
        }


        if (viewParams.getNewsTitle() != null && viewParams.getNewsTitle().isActive()) {
            String position = viewParams.getNewsTitle().getPosition();
            // White and 15 are the fallbacks when the setting gives no colour or a size of zero or
            // less; Color.parseColor throws on a colour string it cannot read.
            String fontColor = "#FFFFFF";
            int fontSize = 15;
            if (viewParams.getNewsTitle().getFontColor() != null) {
                fontColor = viewParams.getNewsTitle().getFontColor();
            }
            // With no shadow type given, shadow1 is used.
            String shadowType = "shadow1";
            if (viewParams.getNewsTitle().getShadowType() != null) {
                shadowType = viewParams.getNewsTitle().getShadowType();
            }
            if (viewParams.getNewsTitle().getFontSize() > 0) {
                fontSize = viewParams.getNewsTitle().getFontSize();
            }

            int fontType = viewParams.getNewsTitle().getFontType();
            v.txtMansetTitle.setTextColor(Color.parseColor(fontColor));
            v.txtMansetTitle.setTextSize(fontSize);

            ((TTextView) v.txtTitle).changeFont(fontType);
            ((TTextView) v.txtMansetTitle).changeFont(fontType);

            v.txtTitle.setTextColor(Color.parseColor(fontColor));
            v.txtTitle.setTextSize(fontSize);

            if (viewParams.getNewsTitle().getLines() > 0) {
                // For the ATV flavor setLines makes every title exactly that many lines tall so
                // cells keep one height; other flavors use setMaxLines and let short titles take
                // less space.
                if (GlobalMethods.getCurrentFlavor(ctx) == AllFlavors.ATV) {
                    v.txtMansetTitle.setLines(viewParams.getNewsTitle().getLines());
                    v.txtTitle.setLines(viewParams.getNewsTitle().getLines());
                } else {
                    v.txtMansetTitle.setMaxLines(viewParams.getNewsTitle().getLines());
                    v.txtTitle.setMaxLines(viewParams.getNewsTitle().getLines());
                }

            }
            ///style settings
            int style = R.drawable.gradiant_shadow_black;

            // A name outside shadow1 to shadow6 keeps the gradient drawable chosen as the default
            // just above.
            if (shadowType.equalsIgnoreCase("shadow1")) {
                style = R.drawable.shadow_layer_1;
            } else if (shadowType.equalsIgnoreCase("shadow2")) {
                style = R.drawable.shadow_layer_2;
            } else if (shadowType.equalsIgnoreCase("shadow3")) {
                style = R.drawable.shadow_layer_3;
            } else if (shadowType.equalsIgnoreCase("shadow4")) {
                style = R.drawable.shadow_layer_4;
            } else if (shadowType.equalsIgnoreCase("shadow5")) {
                style = R.drawable.shadow_layer_5;
            } else if (shadowType.equalsIgnoreCase("shadow6")) {
                style = R.drawable.gradiant_shadow_black;
            }
            v.viewShadow.setBackgroundResource(style);


            String text = "";
            // Artist cells show the actor name; tv-series categories fall back from short title to
            // name to an empty string; every other case shows the short title as is.
            if (viewParams.getClickType() == ClickViewType.ARTIST) {
                text = article.getActorName() != null ? article.getActorName() : "";
            } else {
                if (viewParams.getActivityType() != ActivityTypes.CATEGORY_TV_SERIES)
                    text = article.getTitleShort();
                else
                    text = article.getTitleShort() != null
                            ? article.getTitleShort()
                            : article.getName() != null ? article.getName() : "";
            }

            // Over the image, the manset text view and the shadow are shown and the plain title is
            // hidden; below the image it is the other way round.
            if (viewParams.getNewsTitle().isTitleOverImage()) {
                v.txtTitle.setVisibility(View.GONE);
                v.txtMansetTitle.setVisibility(View.VISIBLE);
                v.viewShadow.setVisibility(View.VISIBLE);
                // When isShowTitle is false the overlay view stays visible with empty text,
                // whereas below the image the view itself is hidden.
                v.txtMansetTitle.setText(isShowTitle(article, viewParams) ? text : "");

                // A null or unknown position leaves whatever gravity the recycled view already
                // had.
                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        v.txtMansetTitle.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        v.txtMansetTitle.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        v.txtMansetTitle.setGravity(Gravity.LEFT);
                    }
                }
            } else {
                v.viewShadow.setVisibility(View.GONE);
                v.txtMansetTitle.setVisibility(View.GONE);
                v.txtTitle.setText(text);
                v.txtTitle.setVisibility(isShowTitle(article, viewParams) ? View.VISIBLE : View.GONE);
            }
        } else {
            v.txtTitle.setVisibility(View.GONE);
            v.txtMansetTitle.setVisibility(View.GONE);
        }
        // Episode styling mirrors the title block, but whether the label goes over the image is
        // decided by the news title setting, not by the episode setting.
        if (viewParams.getEpisode() != null && viewParams.getEpisode().isActive()) {
            String fontColor = "#FFFFFF";
            int fontSize = 15;
            String position = viewParams.getEpisode().getPosition();
            if (viewParams.getEpisode().getFontColor() != null) {
                fontColor = viewParams.getEpisode().getFontColor();
            }
            if (viewParams.getEpisode().getFontSize() > 0) {
                fontSize = viewParams.getEpisode().getFontSize();
            }

            int fontType = viewParams.getEpisode().getFontType();

            if (viewParams.getEpisode().getLines() > 0) {
                v.txtMansetEpisode.setMaxLines(viewParams.getEpisode().getLines());
                v.txtEpisodeName.setMaxLines(viewParams.getEpisode().getLines());
            }
            v.txtMansetEpisode.setTextColor(Color.parseColor(fontColor));
            v.txtMansetEpisode.setTextSize(fontSize);

            v.txtEpisodeName.setTextColor(Color.parseColor(fontColor));
            v.txtEpisodeName.setTextSize(fontSize);

            ((TTextView) v.txtMansetEpisode).changeFont(fontType);
            ((TTextView) v.txtEpisodeName).changeFont(fontType);

            //for cast name
            String text = "";
            // Artist cells show the character name here; other cells show an episode label built
            // from the article's episode number.
            if (viewParams.getClickType() == ClickViewType.ARTIST) {
                text = article.getCharacterName() != null ? article.getCharacterName() : "";
            } else {
                // The number's text has ".0" removed before parsing, so an episode of 12.0 becomes
                // 12; video type 10 or 11 appends one of two suffixes, and any other or missing
                // type appends nothing. Without an episode the text stays empty.
                if (article.getEpisode() != null && !article.getEpisode().toString().equals(""))
                    text = Integer.parseInt(article.getEpisode() != null && !article.getEpisode().toString().equals("")
                            ? article.getEpisode().toString().replace(".0", "") : "") +
                            (article.getVideoTypeId() != null ? article.getVideoTypeId() == 10 ?
                                    ". Bölüm" :
                                    article.getVideoTypeId() == 11 ? ". Bölüm Fragmanı" : ""
                                    : "");

            }

            if (viewParams.getNewsTitle() != null && viewParams.getNewsTitle().isTitleOverImage()) {
                v.txtEpisodeName.setVisibility(View.GONE);
                v.txtMansetEpisode.setVisibility(View.VISIBLE);
                v.txtMansetEpisode.setText(text);

                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        v.txtMansetEpisode.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        v.txtMansetEpisode.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        v.txtMansetEpisode.setGravity(Gravity.LEFT);
                    }
                }
            } else {
                v.txtEpisodeName.setVisibility(View.VISIBLE);
                v.txtMansetEpisode.setVisibility(View.GONE);
                v.txtEpisodeName.setText(text);
            }
        } else {
            v.txtEpisodeName.setVisibility(View.GONE);
            v.txtMansetEpisode.setVisibility(View.GONE);
        }
        if (viewParams.getNewsCategory() != null && viewParams.getNewsCategory().isActive()) {
            // The category label is only drawn below the image; with titles over the image it is
            // hidden even while the setting is active.
            if (viewParams.getNewsTitle() != null && viewParams.getNewsTitle().isTitleOverImage()) {
                v.txtCategoryName.setVisibility(View.GONE);
            } else {
                String fontColor = "#FFFFFF";
                int fontSize = 15;
                String position = viewParams.getNewsCategory().getPosition();
                if (viewParams.getNewsCategory().getFontColor() != null) {
                    fontColor = viewParams.getNewsCategory().getFontColor();
                }
                if (viewParams.getNewsCategory().getFontSize() > 0) {
                    fontSize = viewParams.getNewsCategory().getFontSize();
                }
                int fontType = viewParams.getNewsCategory().getFontType();

                v.txtCategoryName.setVisibility(View.VISIBLE);
                String text = "";
                // Notification categories show the article title in this slot, falling back to the
                // category name when the title is null.
                if (viewParams.getActivityType() == ActivityTypes.CATEGORY_NOTIFICATION && article.getTitle() != null) {
                    text = article.getTitle();
                } else
                    text = article.getCategoryName() != null ? article.getCategoryName() : "";
                v.txtCategoryName.setText(text);
                v.txtCategoryName.setTextColor(Color.parseColor(fontColor));
                v.txtCategoryName.setTextSize(fontSize);
                ((TTextView) v.txtCategoryName).changeFont(fontType);

                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        v.txtCategoryName.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        v.txtCategoryName.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        v.txtCategoryName.setGravity(Gravity.LEFT);
                    }
                }

            }
        } else {
            v.txtCategoryName.setVisibility(View.GONE);
        }

        // Hidden first so that only the "normal" date type below makes it visible again.
        v.txtDate.setVisibility(View.GONE);
        String date = "";
        // Start time wins over modified date; with neither, the date stays empty and the styling
        // block below is skipped.
        if (article.getStartTime() != null)
            date = article.getStartTime();
        else if (article.getModifiedDate() != null)
            date = article.getModifiedDate();

        if (viewParams.getNewsDate() != null
                && viewParams.getNewsDate().isActive()
                && !TextUtils.isEmpty(date)) {
            String fontColor = "#FFFFFF";
            int fontSize = 15;

            if (viewParams.getNewsDate().getFontColor() != null) {
                fontColor = viewParams.getNewsDate().getFontColor();
            }
            if (viewParams.getNewsDate().getFontSize() > 0) {
                fontSize = viewParams.getNewsDate().getFontSize();
            }

            int fontType = viewParams.getNewsDate().getFontType();
            if (viewParams.getNewsDate().getType() != null && !TextUtils.isEmpty(viewParams.getNewsDate().getType())) {
                if (viewParams.getNewsDate().getType().contains("normal")) {
                    // Formatted as day and time by DateUtils; a date type that does not contain
                    // "normal" leaves the date hidden.
                    String newDate = DateUtils.getDayAndTime(ctx, date);
                    v.txtDate.setTextColor(Color.parseColor(fontColor));
                    v.txtDate.setTextSize(fontSize);
                    v.txtDate.setVisibility(View.VISIBLE);
                    v.txtDate.setText(newDate);
                    ((TTextView) v.txtDate).changeFont(fontType);
                }
            }
        }


        // Icons are positioned relative to the primary image through this id.
        int primaryImageId = v.imgPrimary.getId();
        // Both icons are reset to hidden because a recycled holder may still show them; the
        // matching icon type turns one back on.
        v.imgPlay.setVisibility(View.GONE);
        v.imgLike.setVisibility(View.GONE);


        v.imgShare.setVisibility(viewParams.getWidget() != null && viewParams.getWidget().isShare() ? View.VISIBLE : View.GONE);


        if (viewParams.getIcon() != null && viewParams.getIcon().isActive() && viewParams.getIcon().getType() != null) {
            int iconWidth = 30;
            int iconHeight = 30;
            // Icon size defaults to 30 by 30 dp and uses the same WxH format as the widget size.
            if (viewParams.getIcon().getSize() != null) {
                size = viewParams.getIcon().getSize().toLowerCase().split("x");
                if (size.length > 1) {
                    iconWidth = Integer.parseInt(size[0]);
                    iconHeight = Integer.parseInt(size[1]);
                }
            }

            // play and play2 share imgPlay; only play2 swaps in the white play drawable.
            if (viewParams.getIcon().getType().equalsIgnoreCase("play") || viewParams.getIcon().getType().equalsIgnoreCase("play2")) {
                v.imgPlay.setLayoutParams(setIconPosition(primaryImageId, viewParams.getIcon().getPosition(), iconWidth, iconHeight));
                v.imgPlay.setVisibility(View.VISIBLE);

                if (viewParams.getIcon().getType().equalsIgnoreCase("play2"))
                    v.imgPlay.setImageResource(R.drawable.ic_play_white);

            } else if (viewParams.getIcon().getType().equalsIgnoreCase("like")) {
                v.imgLike.setLayoutParams(setIconPosition(primaryImageId, viewParams.getIcon().getPosition(), iconWidth, iconHeight));
                v.imgLike.setVisibility(View.VISIBLE);
                // The like state comes from the Cached store keyed by article id; a liked cell
                // also reuses viewShadow as a selection overlay drawn with discover_selected_bg.
                boolean isLiked = GlobalMethods.getCached(ctx).isLiked(article.getId());
                v.imgLike.setBackgroundResource(isLiked ? R.drawable.a_img_ekle_aktif : R.drawable.a_img_ekle_pasif);
                if (isLiked) {
                    v.viewShadow.setVisibility(View.VISIBLE);
                    v.viewShadow.setBackground(AppCompatResources.getDrawable(ctx, R.drawable.discover_selected_bg));
                }
            } else if (viewParams.getIcon().getType().equalsIgnoreCase("gallery")) {
                v.imgPlay.setImageResource(R.drawable.ic_gallery_white);
                v.imgPlay.setLayoutParams(setIconPosition(primaryImageId, viewParams.getIcon().getPosition(), iconWidth, iconHeight));
                v.imgPlay.setVisibility(View.VISIBLE);
            } else if (viewParams.getIcon().getType().equalsIgnoreCase("all")) {

                // For "all" the icon follows the content: any video type id means play, otherwise
                // a category type of video or galeri picks play or gallery, and anything else
                // hides the icon.
                if (article.getVideoTypeId() != null) {
                    v.imgPlay.setVisibility(View.VISIBLE);
                    v.imgPlay.setImageResource(R.drawable.ic_play_white);
                } else if (article.getCategoryType() != null) {
                    if (article.getCategoryType().equalsIgnoreCase("video")) {
                        v.imgPlay.setImageResource(R.drawable.ic_play_white);
                        v.imgPlay.setVisibility(View.VISIBLE);
                    } else if (article.getCategoryType().equalsIgnoreCase("galeri")) {
                        v.imgPlay.setImageResource(R.drawable.ic_gallery_white);
                        v.imgPlay.setVisibility(View.VISIBLE);
                    } else {
                        v.imgPlay.setVisibility(View.GONE);
                    }
                } else {
                    v.imgPlay.setVisibility(View.GONE);
                }
                // The layout params are applied even when the icon ended up hidden.
                v.imgPlay.setLayoutParams(setIconPosition(primaryImageId, viewParams.getIcon().getPosition(), iconWidth, iconHeight));
            }
        }
        // Only my-list pages show watch progress, read from ViewedVideo for this article id.
        if (viewParams.getActivityType() == ActivityTypes.CATEGORY_MYLIST || viewParams.getActivityType() == ActivityTypes.CATEGORY_MYLIST_BY_ID) {
            ViewedVideo viewedVideo = GlobalMethods.getViewedVideo(ctx);
            boolean isViewed = viewedVideo.isViewed(article.getId());
            int progress = viewedVideo.getProgress(article.getId());
            v.progressVideo.setVisibility(isViewed ? View.VISIBLE : View.GONE);
            v.progressVideo.setProgress(progress);

        } else {
            v.progressVideo.setVisibility(View.GONE);
        }

        // Share opens a BottomDialog on the UI thread; a BadTokenException from a window that is
        // no longer valid is logged and the dialog is dropped.
        v.imgShare.setOnClickListener(view -> viewParams.getActivity().runOnUiThread(() -> {
            try {
                BottomDialog sheetDialog = new BottomDialog(viewParams.getActivity());
                sheetDialog.setCatName(article.getCategoryName())
                        .setOnBottomDialogListener(position -> {
                            // Choice 0 opens the series page for the article's category; choice 1
                            // removes that category id from the Cached store and drops its tab.
                            if (position == 0)
                                GlobalIntent.openCustomTvSeries2WithCategoryId(viewParams.getActivity(), "", article.getCategoryId(), "", article.getNameForUrl(), article.getNameForUrl2(), null);
                            else {
                                if (position == 1 && v.getBindingAdapter() != null) {
                                    GlobalMethods.getCached(ctx).remove(article.getCategoryId());
                                    try {
                                        // The tab to drop is found by the article title in upper
                                        // case; any failure here, such as a null title, is caught
                                        // and printed.
                                        int tabPosition = viewParams.getCategoryTabs().getCategoryAdapter().removedItemPos(article.getTitle().toUpperCase());
                                        viewParams.getCategoryTabs().getCategoryAdapter().removeItem(tabPosition);
                                        // The click on the first tab is posted with a 1 ms delay
                                        // on the calling thread's looper, so it runs after this
                                        // listener and the tab removal have returned.
                                        Handler handler = new Handler(Looper.myLooper());
                                        handler.postDelayed(() -> {
                                            // With no tab left there is nothing to click.
                                            RecyclerView.ViewHolder first = viewParams.getCategoryTabs().findViewHolderForAdapterPosition(0);
                                            if (first != null)
                                                first.itemView.findViewById(R.id.tv_categoryTabsTitle).performClick();
                                        }, 1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        })
                        .create();

            } catch (WindowManager.BadTokenException e) {
                Log.e("WindowManagerBad ", e.toString());
            }
        }));

        // pos and article are captured at bind time. The selected position is stored on the shared
        // Params before onSelect reads it.
        v.rlRoot.setOnClickListener(view -> {
            try {
                if (viewParams.getSelectedNewsListener() != null && viewParams.getClickType() != ClickViewType.NO_ACTION) {
                    if (article.getCategoryId() != null) {
                        // The category id of an opened item is recorded in the discover cache
                        // before the selection listener runs.
                        GlobalMethods.getDiscoverCache(ctx).add(article.getCategoryId());
                    }
                    viewParams.setSelectedPosition(pos);
                    viewParams.getSelectedNewsListener().onSelect(viewParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Toggling needs an OnLikeListener on Params; liking stores a LikeItem with id, name,
        // broadcast type, category id and url name, unliking removes it by article id, and the
        // icon and overlay are updated in place without a rebind.
        v.imgLike.setOnClickListener(view -> {
            if (viewParams.getOnLikeListener() != null) {
                Cached cached = GlobalMethods.getCached(ctx);
                boolean isLiked = cached.isLiked(article.getId());
                if (isLiked) {
                    cached.remove(article.getId());
                    v.imgLike.setBackgroundResource(R.drawable.a_img_ekle_pasif);
                    v.viewShadow.setVisibility(View.GONE);
                } else {
                    LikeItem item = new LikeItem();
                    item.setId(article.getId());
                    item.setName(article.getName());
                    item.setBroadcastType(article.getBroadcastType());
                    item.setCatId(article.getCategoryId());
                    item.setNameForUrl(article.getNameForUrl());
                    cached.add(item);
                    v.imgLike.setBackgroundResource(R.drawable.a_img_ekle_aktif);
                    v.viewShadow.setVisibility(View.VISIBLE);
                    v.viewShadow.setBackground(AppCompatResources.getDrawable(ctx, R.drawable.discover_selected_bg));
                }
            }
        });

        // For non-scrollable widgets, binding the last position asks for more data once per item
        // count.
        if (!viewParams.getWidget().isScrollable()) {
            // With 20 items loadMoreSize is 19; binding position 19 stores 19 and calls
            // onLoadMore, and later binds of that position find 19 stored and do nothing until the
            // count changes. Without a bound adapter the value is -1.
            int loadMoreSize = (v.getBindingAdapter() != null ? v.getBindingAdapter().getItemCount() : 0) - 1;
            if (pos >= loadMoreSize && viewParams.getLoadMoreListener() != null && viewParams.getLoadMoreSize() != loadMoreSize) {
                viewParams.setLoadMoreSize(loadMoreSize);
                viewParams.getLoadMoreListener().onLoadMore();
            }
        }

        // A screen 1080 px wide with an aspect ratio of 0.5 gives a root width of 540.
        int widgetWidth = (int) (screenWidth * viewParams.getAspectRatio(viewParams));
        if (v.rlRoot != null) {
            ViewGroup.LayoutParams layoutParams = v.rlRoot.getLayoutParams();
            layoutParams.width = widgetWidth;
            v.rlRoot.setLayoutParams(layoutParams);
        }

        // Stored in the static field so loadImage redraws the same rounded background.
        radius = GlobalMethods.dpToPx(ctx, viewParams.getWidget().getRadius());
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // One drawable instance backs both the root and the image card.
        gd.setColor(Color.parseColor(viewParams.getWidget().getBgColor() != null ? viewParams.getWidget().getBgColor() : "#171920"));
        gd.setCornerRadius(radius);
        v.rlRoot.setBackground(gd);
        v.cardPrimaryImage.setBackground(gd);
        // The image keeps the widget's proportions: root width 540 and size 16x9 give 540 * 9 / 16
        // = 303 in integer arithmetic.
        if (height != -1) {
            v.imgPrimary.getLayoutParams().height = (int) (screenWidth * viewParams.getAspectRatio(viewParams)) * height / width;
        }


        // Elevation is only applied from API 21, converted from dp to px.
        if (viewParams.getWidget().getElevation() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            v.rlRoot.setElevation(GlobalMethods.dpToPx(ctx, viewParams.getWidget().getElevation()));

        RequestOptions requestOption = new RequestOptions()
                .downsample(DownsampleStrategy.AT_MOST)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //caching
                .override(width, height)
                .priority(Priority.HIGH)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .dontTransform();
        // Must come after ctx and radius are set above, since loadImage reads both.
        loadImage(v, article, viewParams, requestOption);
    }

    /**
     * Fills a row entry such as a schedule item: title, episode, date or top bar, right-side
     * icons, reminder, the airing-program highlight and scroll, clicks, load-more and sizing, then
     * the image. rcvNews is the list scrolled to the program airing now.
     */
    public void bindList(BaseHolder.HolderList v, final int pos, Params params, RecyclerView rcvNews) {
        ctx = v.itemView.getContext();
        screenWidth = GlobalMethods.getScreenWidth(ctx);

        final Article model = params.getArticles().get(pos);
        // Rows default to a square 100x100 size when the widget gives none.
        int width = 100, height = 100;
        String[] size;
        if (params.getWidget().getSize() != null) {
            size = params.getWidget().getSize().toLowerCase().split("x");
            if (size.length > 1) {
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            }
        }

        if (params.getNewsTitle() != null && params.getNewsTitle().isActive()) {
            String fontColor = params.getNewsTitle().getFontColor() != null ? params.getNewsTitle().getFontColor() : "#FFFFFF";
            int fontSize = params.getNewsTitle().getFontSize() > 0 ? params.getNewsTitle().getFontSize() : 15;
            int fontType = params.getNewsTitle().getFontType();
            if (params.getNewsTitle().getLines() > 0)
                v.txtTitle.setMaxLines(params.getNewsTitle().getLines());
            v.txtTitle.setTextColor(Color.parseColor(fontColor));
            v.txtTitle.setTextSize(fontSize);
            ((TTextView) v.txtTitle).changeFont(fontType);
            // Program categories show the name, all others the short title.
            v.txtTitle.setText(params.getActivityType() != ActivityTypes.CATEGORY_PROGRAMS ? model.getTitleShort() : model.getName());
            // INVISIBLE rather than GONE keeps the title's space in the row.
            v.txtTitle.setVisibility(isShowTitle(model, params) ? View.VISIBLE : View.INVISIBLE);
        } else {
            v.txtTitle.setVisibility(View.INVISIBLE);
        }
        // The block needs both an active episode setting and a non-empty episode value; otherwise
        // both episode labels are hidden.
        if (params.getEpisode() != null && params.getEpisode().isActive()
                && model.getEpisode() != null && !model.getEpisode().toString().equals("")) {
            String fontColor = params.getEpisode().getFontColor() != null ? params.getEpisode().getFontColor() : "#FFFFFF";
            int fontSize = params.getEpisode().getFontSize() > 0 ? params.getEpisode().getFontSize() : 15;
            int fontType = params.getEpisode().getFontType();
            // ".0" is stripped so a value such as 7.0 parses as 7 below.
            String episodeText = model.getEpisode().toString().replace(".0", "");
            String outputDate = model.getOutputDate() != null ? model.getOutputDate() : "";
            if (params.getEpisode().getLines() > 0) {
                v.txtEpisodeName.setMaxLines(params.getEpisode().getLines());
                v.txtEpisodeNameTop.setMaxLines(params.getEpisode().getLines());
            }
            ((TTextView) v.txtEpisodeName).changeFont(fontType);
            ((TTextView) v.txtEpisodeNameTop).changeFont(fontType);
            v.txtEpisodeName.setTextColor(Color.parseColor(fontColor));
            v.txtEpisodeName.setTextSize(fontSize);
            {///Bölüm Üst
                // An episode position containing "bottom" shows the lower label, any other value
                // the upper one; the position must be non-null here.
                v.txtEpisodeNameTop.setVisibility(params.getEpisode().getPosition().contains("bottom") ? View.GONE :
                        View.VISIBLE);
            }
            {//Bolum alt
                v.txtEpisodeName.setVisibility(params.getEpisode().getPosition().contains("bottom") ? View.VISIBLE : View.GONE);
            }
            String newText = (model.getVideoTypeId() != null ? model.getVideoTypeId() == 10 ? ". Bölüm" : model.getVideoTypeId() == 11 ? ". Bölüm Fragmanı" : "" : "");
            // Program items show the output date in place of the episode number.
            if (params.getSelectedItemType() != null && params.getSelectedItemType().equalsIgnoreCase("program")) {
                v.txtEpisodeName.setText(outputDate);
                v.txtEpisodeNameTop.setText(outputDate);

            } else {
                // Episode 7 with video type 10 prints 7 followed by the episode suffix; other
                // types print the bare number.
                v.txtEpisodeName.setText(Integer.parseInt(episodeText) + newText);
                v.txtEpisodeNameTop.setText(Integer.parseInt(episodeText) + newText);

            }
        } else {
            v.txtEpisodeName.setVisibility(View.GONE);
            v.txtEpisodeNameTop.setVisibility(View.GONE);
        }
        // The top bar and date start hidden; the date type below reveals one of them.
        v.rlNewsTopBar.setVisibility(View.GONE);
        v.txtDate.setVisibility(View.GONE);
        String date = "";
        if (model.getStartTime() != null)
            date = model.getStartTime();
        else if (model.getModifiedDate() != null)
            date = model.getModifiedDate();
        if (params.getNewsDate() != null && params.getNewsDate().isActive() && !TextUtils.isEmpty(date)) {
            String fontColor = params.getNewsDate().getFontColor() != null ? params.getNewsDate().getFontColor() : "#FFFFFF";
            int fontSize = params.getNewsDate().getFontSize() > 0 ? params.getNewsDate().getFontSize() : 15;
            int fontType = params.getNewsDate().getFontType();
            if (params.getNewsDate().getType() != null && !TextUtils.isEmpty(params.getNewsDate().getType())) {
                String newDate;
                // "normal" puts hour and minute into txtDate; "topbar" shows weekday and time in
                // the top bar instead.
                if (params.getNewsDate().getType().contains("normal")) {
                    newDate = DateUtils.getHourAndMinute(ctx, date);
                    v.txtDate.setTextColor(Color.parseColor(fontColor));
                    v.txtDate.setTextSize(fontSize);
                    v.txtDate.setVisibility(View.VISIBLE);
                    v.txtDate.setText(newDate);
                } else if (params.getNewsDate().getType().contains("topbar")) {
                    newDate = DateUtils.getWeekdayAndTime(ctx, date);
                    v.rlNewsTopBar.setVisibility(View.VISIBLE);
                    v.txtDateTop.setTextColor(Color.parseColor(fontColor));
                    v.txtDateTop.setTextSize(fontSize);
                    v.txtDateTop.setText(newDate);
                }
                ((TTextView) v.txtDate).changeFont(fontType);
                ((TTextView) v.txtDateTop).changeFont(fontType);
            }
        }
        v.imgLogo.setVisibility(View.VISIBLE);
        // The logo drawable is chosen from the app's package name.
        v.imgLogo.setImageResource(IconTypes.getIcon(ctx.getPackageName()));
        // The right-side column is shown when the icon type mentions play, remind or viewed; play2
        // already contains play.
        if (params.getIcon() != null && params.getIcon().isActive() && ((params.getIcon().getType().contains("play")) ||
                (params.getIcon().getType().contains("play2")) || params.getIcon().getType().contains("remind") || params.getIcon().getType().contains("viewed"))
        ) {
            v.rlRightSideIcons.setVisibility(View.VISIBLE);
        } else {
            v.rlRightSideIcons.setVisibility(View.GONE);
        }
        if (params.getIcon() != null && params.getIcon().isActive() && params.getIcon().getType() != null) {
            // Any parse or lookup failure in this block is printed and the remaining icon steps
            // are skipped.
            try {
                Date currentTime = Calendar.getInstance().getTime();
                // Times are expected as year-month-day, a literal T, then hours, minutes and
                // seconds, read in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                {///PLAY BUTTON
                    v.rlPlay.setVisibility(params.getIcon().getType().contains("play") ? View.VISIBLE : View.GONE);
                    if (params.getIcon().getType().contains("play2"))
                        v.rlPlay.setBackground(AppCompatResources.getDrawable(ctx, R.drawable.ic_play_white));
                }
                {///REMIND
                    // The reminder icon only shows for items whose start time is still in the
                    // future.
                    v.imgRemind.setVisibility(params.getIcon().getType().contains("remind") &&
                            currentTime.before(simpleDateFormat.parse(model.getStartTime())) ? View.VISIBLE : View.GONE);
                }
                // The viewed marker applies only on tv-series, search and live-stream pages, and
                // only for ids ViewedVideo reports as viewed.
                if (params.getActivityType() == ActivityTypes.CATEGORY_TV_SERIES || params.getActivityType() == ActivityTypes.CATEGORY_SEARCH || params.getActivityType() == ActivityTypes.CATEGORY_LIVE_STREAM) {
                    ViewedVideo viewedVideo = GlobalMethods.getViewedVideo(ctx);
                    boolean isViewed = viewedVideo.isViewed(model.getId());
                    v.llViewed.setVisibility(((params.getIcon().getType().contains("viewed") && isViewed) ? View.VISIBLE : View.GONE));
                } else {
                    v.llViewed.setVisibility(View.GONE);
                }
                int iconWidth = 30;
                int iconHeight = 30;
                if (params.getIcon().getSize() != null) {
                    size = params.getIcon().getSize().toLowerCase().split("x");
                    if (size.length > 1) {
                        iconWidth = Integer.parseInt(size[0]);
                        iconHeight = Integer.parseInt(size[1]);
                    }
                }
                int primaryImageId = v.imgPrimary.getId();
                // Matches play and play2; only an exact play2 type swaps in the white drawable.
                if (params.getIcon().getType().contains("play")) {
                    v.imgPlay.setLayoutParams(setIconPosition(primaryImageId, params.getIcon().getPosition(), iconWidth, iconHeight));
                    v.imgPlay.setVisibility(View.VISIBLE);
                    if (params.getIcon().getType().equalsIgnoreCase("play2"))
                        v.imgPlay.setImageResource(R.drawable.ic_play_white);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Alarms are looked up by the article's start time string.
        SettedAlarm settedAlarm = GlobalMethods.getSettedAlarm(ctx);
        if (model.getStartTime() != null && !model.getStartTime().equals("")) {
            boolean isAlarmed = settedAlarm.contains(model.getStartTime());
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            try {
                // position of the program airing now, used to scroll the list to it
                int nowPos = 0;
                // Only a bind with firstCallForBinder set scans, and only on the home screen or
                // live-stream page: it takes the first article whose start is before now and whose
                // end is after now.
                if (params.isFirstCallForBinder() && !isFoundNowProgram) {
                    if (params.getArticles() != null) {
                        if (params.getActivityType() == ActivityTypes.HOME_SCREEN || params.getActivityType() == ActivityTypes.CATEGORY_LIVE_STREAM) {
                            for (int i = 0; i < params.getArticles().size(); i++) {
                                if (currentTime.after(simpleDateFormat.parse(params.getArticles().get(i).getStartTime())) &&
                                        currentTime.before(simpleDateFormat.parse(params.getArticles().get(i).getEndTime()))) {
                                    nowPos = i;
                                    params.setFoundNowProgram(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                // From API 24 the list smooth-scrolls the found item into view with
                // CenterSmoothScroller; earlier versions jump straight to it.
                if (params.isFoundNowProgram() && params.isFirstCallForBinder()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        RecyclerView.SmoothScroller smoothScroller = new AnimationUtil.CenterSmoothScroller(ctx);
                        smoothScroller.setTargetPosition(nowPos);
                        Objects.requireNonNull(rcvNews.getLayoutManager()).startSmoothScroll(smoothScroller);
                    } else {
                        rcvNews.scrollToPosition(nowPos);
                    }
                    // Both flags are cleared so later binds neither scan nor scroll again until
                    // Params sets the first-call flag again.
                    params.setFirstCallForBinder(false);
                    params.setFoundNowProgram(false);
                }
                // Reminder and now badges also need an icon position; without one, all badges are
                // hidden and the row gets the plain background.
                if (params.getIcon() != null && params.getIcon().isActive() && params.getIcon().getType() != null && params.getIcon().getPosition() != null) {
                    {///REMIND
                        if (params.getIcon().getType().contains("remind")) {
                            // The active or passive alarm drawable reflects whether SettedAlarm
                            // holds this start time at bind time.
                            v.imgRemind.setImageDrawable(AppCompatResources.getDrawable(ctx, isAlarmed ?
                                    R.drawable.a_img_alarm_aktif :
                                    R.drawable.a_img_alarm_pasif));
                            v.imgRemind.setVisibility(currentTime.before(simpleDateFormat.parse(model.getStartTime())) ? View.VISIBLE : View.GONE);
                        }
                    }
                    {///NOW
                        // An item airing now gets the active background; on the home screen and
                        // live-stream page only the icon column is tinted, elsewhere the whole row
                        // is too.
                        if (currentTime.after(simpleDateFormat.parse(model.getStartTime())) &&
                                currentTime.before(simpleDateFormat.parse(model.getEndTime()))) {
                            if (!(params.getActivityType() == ActivityTypes.HOME_SCREEN ||
                                    params.getActivityType() == ActivityTypes.CATEGORY_LIVE_STREAM)) {
                                v.llParent.setBackgroundColor(ctx.getResources().getColor(R.color.atv_zemin_aktif));
                            }
                            v.rlRightSideIcons.setBackgroundColor(ctx.getResources().getColor(R.color.atv_zemin_aktif));
                            // The now badge needs "now" in the icon type and appears at the top or
                            // bottom edge named by the icon position.
                            v.imgNowTop.setVisibility((params.getIcon().getType().contains("now") &&
                                    params.getIcon().getPosition().contains("top")) ? View.VISIBLE : View.GONE);
                            v.imgNowBottom.setVisibility((params.getIcon().getType().contains("now") &&
                                    params.getIcon().getPosition().contains("bottom")) ? View.VISIBLE : View.GONE);
                        } else {

                            v.imgNowTop.setVisibility(View.GONE);
                            v.imgNowBottom.setVisibility(View.GONE);
                            // A missing widget colour falls back to a colour resource read as its
                            // string form, which parseColor then reads.
                            v.llParent.setBackgroundColor(Color.parseColor(params.getWidget().getBgWidgetColor() != null ?
                                    params.getWidget().getBgWidgetColor() : ctx.getResources().getString(R.color.atv_zemin_secili)));
                            v.rlRightSideIcons.setBackgroundColor(Color.parseColor(params.getWidget().getBgWidgetColor() != null ?
                                    params.getWidget().getBgWidgetColor() : ctx.getResources().getString(R.color.atv_zemin_secili)));
                        }
                    }
                } else {
                    // Without complete icon settings the fallback colour is atv_background rather
                    // than atv_zemin_secili.
                    v.imgNowTop.setVisibility(View.GONE);
                    v.imgNowBottom.setVisibility(View.GONE);
                    v.imgRemind.setVisibility(View.GONE);
                    v.llParent.setBackgroundColor(Color.parseColor(params.getWidget().getBgWidgetColor() != null ?
                            params.getWidget().getBgWidgetColor() : ctx.getResources().getString(R.color.atv_background)));
                    v.rlRightSideIcons.setBackgroundColor(Color.parseColor(params.getWidget().getBgWidgetColor() != null ?
                            params.getWidget().getBgWidgetColor() : ctx.getResources().getString(R.color.atv_background)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener checks SettedAlarm at click time, not the isAlarmed value computed at bind
        // time.
        v.imgRemind.setOnClickListener(view -> {

            if (!settedAlarm.contains(model.getStartTime())) {
                // Without an alarm, an AlarmDialog opens on the UI thread and its callbacks switch
                // the icon to match the outcome.
                params.getActivity().runOnUiThread(() -> {
                    try {
                        new AlarmDialog(params.getActivity())
                                .setAlarmModel(new AlarmModel(model.getTitleShort(), model.getPrimaryImage(), model.getSecondaryImage(), model.getStartTime(), 1))
                                .setOnAlarmDialog(new AlarmDialog.onAlarmDialog() {
                                    @Override
                                    public void cancelAlarm(AlarmModel alarmModel) {
                                        v.imgRemind.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.a_img_alarm_pasif));
                                    }

                                    @Override
                                    public void setAlarm(AlarmModel alarmModel) {
                                        v.imgRemind.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.a_img_alarm_aktif));
                                        Toast.makeText(ctx, "Alarm Kuruldu", Toast.LENGTH_SHORT).show();
                                    }
                                }).showDialog();
                    } catch (Exception e) {
                        Log.e("WindowManagerBad ", e.toString());
                    }
                });
            } else {
                // With an alarm set, the scheduled alarm is cancelled by the id stored for this
                // start time, the entry is removed and the icon reset.
                Toast.makeText(ctx, "Alarm İptal Edildi", Toast.LENGTH_SHORT).show();
                AlarmDialog.cancelAlarm(ctx, settedAlarm.getItemByDate(model.getStartTime()).getAlarmId());
                settedAlarm.remove(model.getStartTime());
                v.imgRemind.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.a_img_alarm_pasif));
            }
        });
        // Same once-per-count load-more check as in bindBox.
        if (!params.getWidget().isScrollable()) {
            int loadMoreSize = (v.getBindingAdapter() != null ? v.getBindingAdapter().getItemCount() : 0) - 1;
            if (pos >= loadMoreSize && params.getLoadMoreListener() != null && params.getLoadMoreSize() != loadMoreSize) {
                params.setLoadMoreSize(loadMoreSize);
                params.getLoadMoreListener().onLoadMore();
            }
        }
        v.rlRoot.setOnClickListener(view -> {
            try {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                // The article is read from Params at click time, while model further down is the
                // one captured at bind time.
                Article article = params.getArticles().get(pos);

                // Outside the live-stream page, a click on an item airing now opens the live
                // stream with the URL saved under LIVE_STREAM_URL, or an empty string if none is
                // saved.
                if (params.getActivityType() != ActivityTypes.CATEGORY_LIVE_STREAM && article.getStartTime() != null && currentTime.after(simpleDateFormat.parse(article.getStartTime())) &&
                        currentTime.before(simpleDateFormat.parse(article.getEndTime()))) {
                    GlobalIntent.openLiveStreamWithURL(ctx, article, "Canlı Yayın", Preferences.getString(ctx, ApiListEnums.LIVE_STREAM_URL.getType(), ""), "canli-yayin", "", true);
                } else {
                    // Otherwise the selection path matches bindBox: record the category, store the
                    // position, call onSelect.
                    if (params.getSelectedNewsListener() != null && params.getClickType() != ClickViewType.NO_ACTION) {
                        if (model.getCategoryId() != null) {
                            GlobalMethods.getDiscoverCache(ctx).add(model.getCategoryId());
                        }
                        params.setSelectedPosition(pos);
                        params.getSelectedNewsListener().onSelect(params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Same root width rule as in bindBox.
        int widgetWidth = (int) (screenWidth * params.getAspectRatio(params));
        ViewGroup.LayoutParams layoutParams = v.rlRoot.getLayoutParams();
        layoutParams.width = widgetWidth;

        v.rlRoot.setLayoutParams(layoutParams);

        radius = GlobalMethods.dpToPx(ctx, params.getWidget().getRadius());
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Rows default to a darker background colour than box cells.
        gd.setColor(Color.parseColor(params.getWidget().getBgColor() != null ? params.getWidget().getBgColor() : "#0e0f14"));
        gd.setCornerRadius(radius);
        v.rlRoot.setBackground(gd);

        v.cardPrimaryImage.setRadius(GlobalMethods.dpToPx(ctx, params.getWidget().getRadius()));
        // Margins are given in dp and converted to pixels here.
        int marginSize = GlobalMethods.dpToPx(ctx, params.getWidget().getMargins());
        // Image width scales the screen width by the image ratio and the size's height over width;
        // 1080 px, ratio 0.3 and 16x9 give about 182 px.
        v.imgPrimary.getLayoutParams().width = (int) (screenWidth * params.getWidget().getAspectRatioForImage() * height / width);

        LinearLayout.LayoutParams imgLayoutPrms = (LinearLayout.LayoutParams) v.rlImageFrame.getLayoutParams();
        // Streaming and no-action rows size the image card directly from the size values times the
        // image ratio and keep margins on three sides.
        if (params.getClickType() == ClickViewType.STREAMING || params.getClickType() == ClickViewType.NO_ACTION) {
            imgLayoutPrms.setMargins(marginSize, marginSize, 0, marginSize);

            v.cardPrimaryImage.getLayoutParams().width = (int) (params.getWidget().getAspectRatioForImage() * width);
            v.cardPrimaryImage.getLayoutParams().height = (int) (params.getWidget().getAspectRatioForImage() * height);
        } else {
            imgLayoutPrms.setMargins(marginSize, 0, 0, 0);
            // Other rows take the image height from its width and the size ratio, and the row
            // height from that plus three margins; ATV notification rows skip this and keep only
            // the left margin.
            if (!(GlobalMethods.getCurrentFlavor(ctx) == AllFlavors.ATV && params.getActivityType() == ActivityTypes.CATEGORY_NOTIFICATION)) {
                // With width 182 and 16x9 the height is 102, and a margin of 8 px makes the row
                // 102 + 24 = 126 px tall.
                v.imgPrimary.getLayoutParams().height = (v.imgPrimary.getLayoutParams().width) * height / width;
                v.rlRoot.getLayoutParams().height = (v.imgPrimary.getLayoutParams().height) + marginSize * 3;
                imgLayoutPrms.setMargins(marginSize, marginSize, 0, marginSize);
            }
        }
        v.rlImageFrame.setLayoutParams(imgLayoutPrms);
        if (params.getWidget().getElevation() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            v.rlRoot.setElevation(GlobalMethods.dpToPx(ctx, (params.getWidget().getElevation())));

        RequestOptions requestOption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE) //caching
                .priority(Priority.HIGH)
                .dontTransform();

        loadImage(v, model, params, requestOption);

    }

    /**
     * Ad slots use neither pos nor the article list.
     */
    public void bindAds(BaseHolder.HolderAds holderAds, int pos, Params params) {
        // A local context is used, so the static ctx is left unchanged.
        Context ctx = holderAds.itemView.getContext();
        // In a staggered grid the ad spans every column.
        if (holderAds.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holderAds.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
        // The ad view is added only while the frame is empty, so rebinding a recycled slot keeps
        // the ad it already holds.
        if (holderAds.frmAds.getChildCount() == 0) {
            holderAds.frmAds.addView(new AdsView(ctx).setType(AdsType.ADS_300x250));
        }

    }

    /**
     * With an active title and a non-empty surmanset type, "baslik" needs the article's surmanset
     * title flag, "baslikKategori" its title-category flag, and any other type hides the title;
     * without a type the title shows whenever the title setting is active. Null flags count as
     * false.
     */
    private static boolean isShowTitle(Article article, Params params) {
        return (params.getNewsTitle() != null && params.getSurmansetType() != null && !params.getSurmansetType().isEmpty() && params.getNewsTitle().isActive()) ?
                (params.getSurmansetType().equalsIgnoreCase("baslik") ?
                        (article.getSurmansetBaslik() != null && article.getSurmansetBaslik())
                        : params.getSurmansetType().equalsIgnoreCase("baslikKategori") ?
                        (article.isSurmansetBaslikKategori() != null && article.isSurmansetBaslikKategori()) : false)
                : (params.getNewsTitle() != null && params.getNewsTitle().isActive());
    }

    /**
     * Width and height are given in dp and converted to px, while margins are MARGIN raw pixels.
     * A missing type centers the icon, as an unknown one does.
     */
    private static RelativeLayout.LayoutParams setIconPosition(int id, String type, int width, int height) {
        // Width and height start as wrap content but are replaced at once by the converted size.
        RelativeLayout.LayoutParams layoutPrms = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutPrms.width = GlobalMethods.dpToPx(ctx, width);
        layoutPrms.height = GlobalMethods.dpToPx(ctx, height);
        switch (type != null ? type : "") {
            case "topleft":
                layoutPrms.leftMargin = MARGIN;
                layoutPrms.topMargin = MARGIN;
                // Each corner case aligns two edges of the icon with the same edges of the primary
                // image, then moves it inward by MARGIN.
                layoutPrms.addRule(RelativeLayout.ALIGN_LEFT, id);
                layoutPrms.addRule(RelativeLayout.ALIGN_TOP, id);
                break;
            case "topright":
                layoutPrms.rightMargin = MARGIN;
                layoutPrms.topMargin = MARGIN;
                layoutPrms.addRule(RelativeLayout.ALIGN_RIGHT, id);
                layoutPrms.addRule(RelativeLayout.ALIGN_TOP, id);
                break;
            case "bottomleft":
                layoutPrms.leftMargin = MARGIN;
                layoutPrms.bottomMargin = MARGIN;
                layoutPrms.addRule(RelativeLayout.ALIGN_LEFT, id);
                layoutPrms.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                break;
            case "bottomright":
                layoutPrms.rightMargin = MARGIN;
                layoutPrms.bottomMargin = MARGIN;
                layoutPrms.addRule(RelativeLayout.ALIGN_RIGHT, id);
                layoutPrms.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                break;
            default:
                layoutPrms.rightMargin = MARGIN;
                layoutPrms.bottomMargin = MARGIN;
                layoutPrms.addRule(RelativeLayout.CENTER_IN_PARENT, id);
                break;

        }

        return layoutPrms;

    }

    /**
     * Shows a placeholder at once, redraws the rounded root background, then fetches the article's
     * primary image in the background and applies it on the UI thread.
     */
    private static void loadImage(BaseHolder.CommonHolder holder, Article model, Params params, RequestOptions requestOptions) {
        // The view's tag names the image of the item bound last, so an image that arrives after
        // the row was bound to another item is dropped.
        final String image = model.getPrimaryImage();
        holder.imgPrimary.setTag(image);

        // Placeholder choice: ATV notification rows get a fixed drawable, other ATV rows load the
        // widget's dummy image or a default dummy, and every other flavor shows the package's
        // error icon centred.
        if (GlobalMethods.getCurrentFlavor(ctx) == AllFlavors.ATV) {
            if (params.getActivityType() == ActivityTypes.CATEGORY_NOTIFICATION) {
                holder.imgPrimary.setImageResource(R.drawable.atv_bildirimler_dummy);
            } else {
                if (params.getWidget().getDummy() != null) {
                    // The dummy is fetched with submit() rather than into the view, so the
                    // listener sets the bitmap by hand.
                    Glide.with(ctx)
                            .asBitmap()
                            .load(DummyImage.getDummy(params.getWidget().getDummy()))
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false lets Glide finish its own failure handling;
                                    // the placeholder stays in place.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    ((Activity) ctx).runOnUiThread(() -> {
                                        try {
                                            if (holder.imgPrimary.getTag() != image) return;
                                            holder.imgPrimary.setScaleType(ImageView.ScaleType.FIT_XY);
                                            holder.imgPrimary.setImageBitmap(resource);
                                        } catch (Exception e) {
                                            Log.i("resimHata", "message: " + e.getMessage());
                                            Log.d("resimHata", "resim yüklenirken hata oluştu");
                                            e.printStackTrace();
                                        }
                                    });
                                    // Returning false lets Glide carry on after this listener.
                                    return false;
                                }
                            }).submit();
                } else {
                    holder.imgPrimary.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.imgPrimary.setImageResource(R.drawable.atv_dummy_136x136);
                }
            }
        } else {
            holder.imgPrimary.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imgPrimary.setImageResource(ErrorImageType.getIcon(ctx.getApplicationInfo().packageName));
        }
        // Redrawn with the static radius set by the calling bind.
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gd.setColor(params.getWidget().getBgColor() != null ? Color.parseColor(params.getWidget().getBgColor()) : Color.parseColor("#0e0f14"));
        gd.setCornerRadius(radius);
        holder.rlRoot.setBackground(gd);


        // Only a non-empty image url is fetched, and the memory cache is skipped for it; without a
        // url the placeholder stays.
        if (model.getPrimaryImage() != null && !TextUtils.isEmpty(model.getPrimaryImage()))
            Glide.with(ctx)
                    .asBitmap()
                    .load(model.getPrimaryImage())
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean
                                isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ((Activity) ctx).runOnUiThread(() -> {
                                try {
                                    if (holder.imgPrimary.getTag() != image) return;
                                    holder.imgPrimary.setScaleType(ImageView.ScaleType.FIT_XY);
                                    holder.imgPrimary.setImageBitmap(resource);
                                    // Once the image arrives, the image view's background takes
                                    // the widget colour, defaulting to a dark grey.
                                    String bgColor = params.getWidget().getBgColor() != null ? params.getWidget().getBgColor() : "#171920";
                                    holder.imgPrimary.setBackgroundColor(Color.parseColor(bgColor));
                                } catch (Exception e) {
                                    Log.i("resimHata", "message: " + e.getMessage());
                                    Log.d("resimHata", "resim yüklenirken hata oluştu");
                                    e.printStackTrace();
                                }
                            });
                            return false;
                        }
                    }).submit();
    }

}
