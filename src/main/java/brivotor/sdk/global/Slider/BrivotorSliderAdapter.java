/*
 * Builds the pages of a ViewPager slider from the articles held in a shared Params object. For
 * each page, instantiateItem inflates a row layout and stores its child views in instance fields.
 * It then calls setTitle, setEpisode and setCategory to style the text, loadImage to size the
 * image, set a placeholder, start an asynchronous Glide load and place a play icon, and onEvents
 * to wire the click. Those helpers read the fields rather than taking views as arguments, so they
 * must run after the fields are assigned and act only on the page inflated last.
 */
package brivotor.sdk.global.Slider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.Params;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.models.Models.Enums.DummyImage;
import brivotor.sdk.models.Models.Enums.ErrorImageType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Each page's key object is its root view, which keeps isViewFromObject and destroyItem simple
 * identity and removal operations.
 */
class BrivotorSliderAdapter extends PagerAdapter {
    private final Params params;
    /**
     * Measured once in the constructor and reused for every page's image height.
     */
    private final int screenWidth;

    /**
     * Overwritten on every instantiateItem call, so each field points at the views of the page
     * being built at that moment; the click lambda and the Glide callback do not read these fields
     * later.
     */
    private RelativeLayout rlRoot;
    private ImageView imgPlay;
    private View viewShadow;
    private TTextView txtTitle, txtMansetTitle, txtMansetEpisode, txtEpisodeName, txtCategoryName;

    /**
     * Init
     */
    @SuppressLint("Height")
    public BrivotorSliderAdapter(Params params) {
        this.params = params;
        // Throws if params is null, even though the other methods null-check params.
        screenWidth = GlobalMethods.getScreenWidth(params.getActivity());
    }

    @SuppressLint({"SetTextI18n", "Height"})
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added explicitly below, and only
        // when an article exists for this position.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.a_row_item_grid_box, container, false);
        // With no params or an empty article list, the inflated view is returned without being
        // added to the container.
        if (params != null) {
            if (params.getArticles() != null && params.getArticles().size() != 0) {
                try {
                    // Any NullPointerException from here on is swallowed, so a page with missing
                    // config or views stays half-configured, and it is left unattached if the
                    // failure happens before addView.
                    Article article = params.getArticles().get(position);
                    // The helper methods below use these fields, so every lookup must finish
                    // before setTitle, setEpisode, setCategory, loadImage and onEvents run.
                    txtTitle = v.findViewById(R.id.txtTitle);
                    txtMansetTitle = v.findViewById(R.id.txtMansetTitle);
                    txtMansetEpisode = v.findViewById(R.id.txtMansetEpisode);
                    txtEpisodeName = v.findViewById(R.id.txtEpisodeName);
                    txtCategoryName = v.findViewById(R.id.txtCategoryName);
                    viewShadow = v.findViewById(R.id.viewShadow);
                    imgPlay = v.findViewById(R.id.imgPlay);
                    rlRoot = v.findViewById(R.id.rlRoot);
                    ImageView imgPrimary = v.findViewById(R.id.imgPrimary);
                    LinearLayout llMansetTitleAndEpisode = v.findViewById(R.id.llMansetTitleAndEpisode);

                    int paddingLR = GlobalMethods.dpToPx(params.getActivity(), 10);
                    // Bottom padding is in dp: 10 normally, or 25 when the page indicator is drawn
                    // over the image, which leaves room under the text for the indicator.
                    int paddingB = 10;

                    if (params.getIndicator() != null && params.getIndicator().isOverImage())
                        paddingB = 25;

                    llMansetTitleAndEpisode.setPadding(paddingLR, 0, paddingLR, GlobalMethods.dpToPx(params.getActivity(), paddingB));

                    setTitle(article);
                    setEpisode(article);
                    setCategory(article);

                    // The view is attached before the image is loaded and the click is wired;
                    // loadImage only mutates layout params and starts an asynchronous request.
                    container.addView(v);
                    loadImage(article, imgPrimary);
                    onEvents(position);

                } catch (NullPointerException ignored) {
                }
            }
        }
        return v;
    }

    /**
     * Reports zero pages when params or its article list is null, which matches instantiateItem's
     * guards.
     */
    @Override
    public int getCount() {
        if (params != null && params.getArticles() != null) {
            return params.getArticles().size();

        } else {
            return 0;
        }
    }

    /**
     * Titles are just the index as text, for example position 3 gives "3".
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so all
     * pages are destroyed and rebuilt from the current articles.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * instantiateItem returns the view itself as the key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Sets the image height from the widget's aspect string, shows a flavor-specific placeholder,
     * starts the remote load and positions the play icon; the width and height locals are reused
     * for the icon size.
     */
    private void loadImage(Article article, ImageView imgPrimary) {
        // Defaults of 100x100 give a ratio of 1, so without a widget size the height equals
        // screenWidth times the aspect ratio.
        int width = 100, height = 100;
        if (params.getWidget() != null && params.getWidget().getSize() != null) {
            String size = params.getWidget().getSize();
            if (size != null) {
                // Size strings are case-insensitive "WxH", for example "640X360" splits into 640
                // and 360; a string without an x keeps the defaults.
                String[] sizes = params.getWidget().getSize().toLowerCase().split("x");
                if (sizes.length > 1) {
                    width = Integer.parseInt(sizes[0]);
                    height = Integer.parseInt(sizes[1]);
                }
            }
        }

        // ATV flavor uses the widget's dummy image stretched to fill, or a fixed dummy drawable
        // centered; other flavors use a package-specific error icon centered.
        if (GlobalMethods.getCurrentFlavor(params.getActivity()) == AllFlavors.ATV) {
            if (params.getWidget() != null && params.getWidget().getDummy() != null) {
                try {
                    imgPrimary.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgPrimary.setImageResource(DummyImage.getDummy(params.getWidget().getDummy()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgPrimary.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgPrimary.setImageResource(R.drawable.atv_dummy_136x136);
            }
        } else {
            imgPrimary.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                imgPrimary.setImageDrawable((ContextCompat.getDrawable(params.getActivity(), ErrorImageType.getIcon(params.getActivity().getApplicationInfo().packageName))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The cast truncates before the integer multiply and divide; for example, screenWidth
        // 1080, aspect ratio 1.0 and size 16x9 gives 1080 * 9 / 16 = 607.
        imgPrimary.getLayoutParams().height = (int) (screenWidth * params.getAspectRatio(params)) * height / width;

        if (params.getActivity() != null)
            if (article != null)
                if (article.getPrimaryImage() != null && !TextUtils.isEmpty(article.getPrimaryImage())) {
                    // Both callbacks return false so Glide carries on with its normal handling; a
                    // failed load leaves the placeholder in place.
                    RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                        @SuppressLint("Height")
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // submit() delivers the bitmap away from the main thread, so the view
                            // update is posted to the UI thread; the scale type switches to FIT_XY
                            // so the real image fills the sized area.
                            params.getActivity().runOnUiThread(() -> {
                                try {
                                    imgPrimary.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imgPrimary.setImageBitmap(bitmap);
                                } catch (Exception e) {
                                    Log.i("resimHata", "message: " + e.getMessage());
                                    Log.d("resimHata", "resim yüklenirken hata oluştu");
                                    e.printStackTrace();
                                }
                            });
                            return false;
                        }
                    };

                    // Bound to the activity's lifecycle; submit() has no view target, so the
                    // bitmap is applied only through the listener above.
                    Glide.with(params.getActivity()).asBitmap().load(article.getPrimaryImage()).listener(requestListener).submit();
                }

        // The icon is positioned relative to the primary image inside the RelativeLayout.
        int anchorId = imgPrimary.getId();
        if (params.getIcon() != null && params.getIcon().isActive()) {
            if (params.getIcon().getType() != null) {
                // Icon size defaults to 30x30 dp and is parsed the same way as the widget size.
                width = 30;
                height = 30;
                if (params.getIcon().getSize() != null) {
                    String size = params.getIcon().getSize();
                    if (size != null) {
                        String[] sizes = params.getIcon().getSize().toLowerCase().split("x");
                        if (sizes.length > 1) {
                            width = Integer.parseInt(sizes[0]);
                            height = Integer.parseInt(sizes[1]);
                        }
                    }
                }

                // Only "play" and "play2" make the icon visible; "play2" also replaces the
                // layout's drawable with a white play icon, and any other type leaves imgPlay as
                // inflated.
                if (params.getIcon().getType().equalsIgnoreCase("play") || params.getIcon().getType().equalsIgnoreCase("play2")) {
                    imgPlay.setLayoutParams(setIconPosition(anchorId, params.getIcon().getPosition(), width, height));
                    imgPlay.setVisibility(View.VISIBLE);

                    if (params.getIcon().getType().equalsIgnoreCase("play2"))
                        imgPlay.setImageResource(R.drawable.ic_play_white);
                }
            }
        }
    }

    /**
     * Styles both title views with the same settings, then shows exactly one of them (or neither),
     * depending on titleOverImage and isShowTitle.
     */
    @SuppressLint("SetTextI18n")
    private void setTitle(Article article) {
        String position, fontColor;
        String shadowType;
        int fontSize, fontType;
        if (params.getNewsTitle() != null && params.getNewsTitle().isActive()) {
            position = params.getNewsTitle().getPosition();
            // Missing settings fall back to white text, shadow1 and size 15; a line count of zero
            // or less keeps the layout's own limit.
            fontColor = params.getNewsTitle().getFontColor() != null ? params.getNewsTitle().getFontColor() : "#FFFFFF";
            shadowType = params.getNewsTitle().getShadowType() != null ? params.getNewsTitle().getShadowType() : "shadow1";
            fontSize = params.getNewsTitle().getFontSize() > 0 ? params.getNewsTitle().getFontSize() : 15;
            fontType = params.getNewsTitle().getFontType();
            txtMansetTitle.setTextColor(Color.parseColor(fontColor));
            txtMansetTitle.setTextSize(fontSize);
            txtTitle.setTextColor(Color.parseColor(fontColor));
            txtTitle.setTextSize(fontSize);
            txtTitle.changeFont(fontType);
            txtMansetTitle.changeFont(fontType);
            // An unrecognized shadow type falls back to the generic black gradient.
            int drawable = R.drawable.gradiant_shadow_black;
            if (shadowType.equalsIgnoreCase("shadow1")) {
                drawable = R.drawable.shadow_layer_1;
            } else if (shadowType.equalsIgnoreCase("shadow2")) {
                drawable = R.drawable.shadow_layer_2;
            } else if (shadowType.equalsIgnoreCase("shadow3")) {
                drawable = R.drawable.shadow_layer_3;
            }

            if (params.getNewsTitle().getLines() > 0) {
                txtMansetTitle.setMaxLines(params.getNewsTitle().getLines());
                txtTitle.setMaxLines(params.getNewsTitle().getLines());
            }
            // When newsTitle is active and surmansetType is empty, this is always true; otherwise
            // the article's own flags decide.
            boolean baslikMu = isShowTitle(article, params);

            // The overlay title shows the shadow view behind it; the plain title below the image
            // hides the shadow.
            if (params.getNewsTitle().isTitleOverImage() && baslikMu) {
                txtTitle.setVisibility(View.GONE);
                txtMansetTitle.setVisibility(View.VISIBLE);
                viewShadow.setVisibility(View.VISIBLE);
                txtMansetTitle.setText(article.getTitleShort());
                viewShadow.setBackgroundResource(drawable);
                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        txtMansetTitle.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        txtMansetTitle.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        txtMansetTitle.setGravity(Gravity.LEFT);
                    }
                }
            } else {
                // Hidden title text is still set, so only visibility changes with isShowTitle.
                viewShadow.setVisibility(View.GONE);
                txtMansetTitle.setVisibility(View.GONE);
                txtTitle.setText(article.getTitleShort());
                txtTitle.setVisibility(baslikMu ? View.VISIBLE : View.GONE);
            }
        } else {
            txtTitle.setVisibility(View.GONE);
            txtMansetTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the article's spot text either over the image or below it; placement follows
     * newsTitle's titleOverImage setting, not the episode config.
     */
    @SuppressLint("SetTextI18n")
    private void setEpisode(Article article) {
        String position, fontColor;
        int fontSize, fontType;
        // An empty or null spot hides both episode views regardless of config.
        if (params.getEpisode() != null && params.getEpisode().isActive() && article.getSpot() != null && !article.getSpot().equals("")) {
            position = params.getEpisode().getPosition();
            fontColor = params.getEpisode().getFontColor() != null ? params.getEpisode().getFontColor() : "#FFFFFF";
            fontSize = params.getEpisode().getFontSize() > 0 ? params.getEpisode().getFontSize() : 15;
            fontType = params.getEpisode().getFontType();
            txtMansetEpisode.setTextColor(Color.parseColor(fontColor));
            txtMansetEpisode.setTextSize(fontSize);
            txtMansetEpisode.changeFont(fontType);
            txtEpisodeName.setTextColor(Color.parseColor(fontColor));
            txtEpisodeName.setTextSize(fontSize);
            txtEpisodeName.changeFont(fontType);

            if (params.getEpisode().getLines() > 0) {
                txtMansetEpisode.setMaxLines(params.getEpisode().getLines());
                txtEpisodeName.setMaxLines(params.getEpisode().getLines());
            }

            // With no newsTitle config the episode always goes below the image.
            if (params.getNewsTitle() != null && params.getNewsTitle().isTitleOverImage()) {
                txtEpisodeName.setVisibility(View.GONE);
                txtMansetEpisode.setVisibility(View.VISIBLE);
                String episodeText = article.getSpot();

                txtMansetEpisode.setText(episodeText);
                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        txtMansetEpisode.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        txtMansetEpisode.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        txtMansetEpisode.setGravity(Gravity.LEFT);
                    }
                }
            } else {

                txtEpisodeName.setVisibility(View.VISIBLE);
                txtMansetEpisode.setVisibility(View.GONE);
                String episodeText = article.getSpot();
                // Below the image a fixed suffix is appended, for example spot "12" becomes "12.
                // Bölüm Fragmanı".
                txtEpisodeName.setText(episodeText + ". Bölüm Fragmanı");
            }

        } else {
            txtEpisodeName.setVisibility(View.GONE);
            txtMansetEpisode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the category only when the title is not drawn over the image, using its own font,
     * color and alignment settings.
     */
    @SuppressLint("SetTextI18n")
    private void setCategory(Article article) {

        String position, fontColor;
        int fontSize, fontType;

        if (params.getNewsCategory() != null && params.getNewsCategory().isActive() && article.getCategoryName() != null) {
            // This reduces to newsTitle being present and titleOverImage being true; in that case
            // the category is hidden, so it appears when newsTitle is null or the title sits below
            // the image.
            if (params.getNewsTitle() != null && !(params.getNewsTitle() != null && !params.getNewsTitle().isTitleOverImage())) {
                txtCategoryName.setVisibility(View.GONE);
            } else {
                position = params.getNewsCategory().getPosition();
                fontColor = params.getNewsCategory().getFontColor() != null ? params.getNewsCategory().getFontColor() : "#FFFFFF";
                fontSize = params.getNewsCategory().getFontSize() > 0 ? params.getNewsCategory().getFontSize() : 15;
                fontType = params.getNewsCategory().getFontType();

                txtCategoryName.setVisibility(View.VISIBLE);
                txtCategoryName.setText(article.getCategoryName());
                txtCategoryName.setTextColor(Color.parseColor(fontColor));
                txtCategoryName.setTextSize(fontSize);
                txtCategoryName.changeFont(fontType);

                if (position != null) {
                    if (position.equalsIgnoreCase("center")) {
                        txtCategoryName.setGravity(Gravity.CENTER);
                    } else if (position.equalsIgnoreCase("right")) {
                        txtCategoryName.setGravity(Gravity.RIGHT);
                    } else if (position.equalsIgnoreCase("left")) {
                        txtCategoryName.setGravity(Gravity.LEFT);
                    }
                }
            }
        } else {
            txtCategoryName.setVisibility(View.GONE);
        }
    }

    /**
     * surmansetType selects a per-article Boolean flag; null flags count as false, and any other
     * non-empty type hides the title.
     */
    private static boolean isShowTitle(Article article, Params params) {
        if (params.getSurmansetType() != null && !params.getSurmansetType().isEmpty() && params.getNewsTitle().isActive()) {
            if (params.getSurmansetType().equalsIgnoreCase("baslik")) {
                return article.getSurmansetBaslik() != null && article.getSurmansetBaslik();
            } else if (params.getSurmansetType().equalsIgnoreCase("baslikKategori")) {
                return article.isSurmansetBaslikKategori() != null && article.isSurmansetBaslikKategori();
            } else {
                return false;
            }
        } else {
            // Without surmansetType, visibility follows only whether newsTitle is active.
            return params.getNewsTitle() != null && params.getNewsTitle().isActive();
        }
    }

    /**
     * Icon size is given in dp, but the 25 margin is in raw pixels. Any unknown or missing value
     * centers the icon.
     */
    private RelativeLayout.LayoutParams setIconPosition(int anchorId, String position, int width, int height) {
        // Width and height arrive in dp and are converted; the margins stay at 25.
        Activity activity = params.getActivity();
        RelativeLayout.LayoutParams iconPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = 25;
        iconPar.width = GlobalMethods.dpToPx(activity, width);
        iconPar.width = GlobalMethods.dpToPx(activity, width);
        iconPar.height = GlobalMethods.dpToPx(activity, height);
        // Matching is exact and case-sensitive, unlike the other settings, so for example
        // "TopRight" falls to the default case.
        switch (position != null ? position : "") {
            case "topright":
                iconPar.rightMargin = margin;
                iconPar.topMargin = margin;
                iconPar.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
                iconPar.addRule(RelativeLayout.ALIGN_TOP, anchorId);
                break;
            case "topleft":
                iconPar.leftMargin = margin;
                iconPar.topMargin = margin;
                iconPar.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
                iconPar.addRule(RelativeLayout.ALIGN_TOP, anchorId);
                break;
            case "bottomleft":
                iconPar.leftMargin = margin;
                iconPar.bottomMargin = margin;
                iconPar.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
                iconPar.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
                break;
            case "bottomright":
                iconPar.rightMargin = margin;
                iconPar.bottomMargin = margin;
                iconPar.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
                iconPar.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
                break;
            default:
                iconPar.rightMargin = margin;
                iconPar.bottomMargin = margin;
                iconPar.addRule(RelativeLayout.CENTER_IN_PARENT, anchorId);
                break;
        }

        return iconPar;
    }
    /**
     * Clicks
     */
    private void onEvents(int position) {
        // The lambda captures this page's position, so each page reports its own index even though
        // rlRoot is reassigned for later pages.
        rlRoot.setOnClickListener(view -> {
            // The selected position is recorded even when no listener is set; the listener
            // receives the whole Params object, not the article.
            params.setSelectedPosition(position);
            if (params.getSelectedNewsListener() != null) {
                params.setSelectedPosition(position);
                params.getSelectedNewsListener().onSelect(params);
            }
        });
    }
}
