/*
 * Base FrameLayout for an ad overlay built from a VideoAdModel and the AdCard it carries. The
 * constructor runs the build hook chain once a model with a card arrives. show() binds only when
 * the view has a card and no parent, and binding lays the view out, hands it to the
 * ActivityProvider, fills the media and gives the clickable views to the model through an
 * AdViewHolder. Each step walks a chain of hook methods, so a subclass overrides one link per
 * step. close(int) cancels animations and detaches the view, and code 1 also notifies the
 * listener, reports the card and drops the model and card references.
 */
package ads.video.player.overlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.ActivityProvider;
import ad.overlay.AdContract;
import ads.video.player.overlay.AdViewModel;
import ads.video.player.overlay.VideoAdModel;
import ads.sdk.core.common.view.ViewHelper;
import app.assets.unpack.AppLogger;
import app.image.cache.ImageCache;
import com.yx.hgdxc.mi.R;

public abstract class AdBaseView extends FrameLayout implements AdContract {
    public List<VideoAdModel> models;
    /**
     * Set true in startCtaPulse once the view has been offered to the provider.
     */
    public boolean instance;
    public Bitmap coverBitmap;
    /**
     * Stored even when the model has no loader; close(1) releases it and nulls it with its
     * aliases.
     */
    public VideoAdModel viewModel;
    /**
     * Non-null only when the model had a loader; it gates show(), the image callback and the
     * call-to-action click.
     */
    public AdCard card;
    /**
     * close cancels and clears this one, while animatorSet and pulseAnimator are cancelled but
     * kept.
     */
    public Animator animator;
    /**
     * renderAd prefers this builder over viewHolder; close(1) clears it.
     */
    public AdViewHolder.Builder listeners;
    /**
     * The list handed to the model in setBuilder; close empties it on every code.
     */
    public List<View> views = new ArrayList<>();
    public AdCloseListener closeListener;
    public List<AdCard> cards;
    // The same fields under the names the views use.
    public AdCard adCard;
    public VideoAdModel accountId, model, adInfo;
    public AdViewHolder.Builder viewHolder;
    /**
     * All three names hold the same list object as views, so clearing views empties them too, but
     * assigning a new list to views would leave them on the old one.
     */
    public List<View> clickableViews = views, clickViewList = views, childViews = views;
    public Bitmap loadedBitmap;
    public AnimatorSet animatorSet, pulseAnimator;
    public boolean layoutValid = true, loading;
    /**
     * Static list shared by every instance; close removes this view from it whatever the code.
     */
    public static final List<AdBaseView> registeredBanners = new ArrayList<>();

    public AdBaseView(@NonNull Context context, VideoAdModel data) {
        this(context, null, data);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, VideoAdModel data) {
        this(context, attrs, 0, data);
    }

    /**
     * Card fields and refresh() are set only when the model has a non-null loader; otherwise card
     * stays null and a later show() just logs.
     */
    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, VideoAdModel data) {
        super(context, attrs, defStyleAttr);
        this.viewModel = data;
        if (data != null && data.getLoader() != null) {
            this.viewModel = data;
            this.card = this.adCard = data.getLoader();
            this.accountId = this.model = this.adInfo = data;
            // refresh runs inside the super constructor, so subclass build hooks run before the
            // subclass's own field initializers.
            refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(AdCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Every code cancels animations, removes children, clears views and drops an unrecycled
     * coverBitmap; only code 1 goes on to notify and release. Each phase has its own try, so a
     * failure in one still lets the next run.
     */
    public void close(int code) {
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // The array lets one null check cover both animator sets.
            for (Animator pulse : new Animator[]{animatorSet, pulseAnimator}) {
                if (pulse != null) pulse.cancel();
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 191), e);
        }

        try {
            this.removeAllViews();
            ViewHelper.remove(this);
            views.clear();
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 123), e);
        }

        // This sits before the code check, so every close unregisters the view, not just code 1.
        registeredBanners.remove(this);
        Bitmap currentBitmap = this.coverBitmap;
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            this.coverBitmap = null;
        }

        // code 1: notify the listener, report the card state and release all references
        if (code == 1) {
            // The listener runs before the card is recycled. A card of type -1 reports its show,
            // click and skip states through AdCard.addView; any other type calls load(). Either
            // way the card is recycled afterwards.
            try {
                if (this.closeListener != null) {
                    closeListener.onClose();
                }

                if (this.card != null) {
                    if (this.card.getType() != -1) {
                        this.card.load();
                    } else {
                        AdCard.addView(this.card.findView(HexDecryptUtils.decrypt(new byte[]{}, 63)), AdCard.SplashCallbackState.STATE_SHOW, this.card.getUrl());
                        AdCard.addView(this.card.findView(Base64DecryptUtils.decrypt(new byte[]{}, 192)), AdCard.SplashCallbackState.STATE_CLICK, this.card.getUrl());
                        AdCard.addView(this.card.findView(HexDecryptUtils.decrypt(new byte[]{}, 184)), AdCard.SplashCallbackState.STATE_SKIP, this.card.getUrl());
                    }

                    this.card.recycle();
                }
            } catch (Exception e) {
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 67), e);
            }

            try {
                AdViewModel vm = this.viewModel;
                if (vm != null) {
                    vm.release();
                    // The aliases are nulled together so none keeps the released model.
                    this.viewModel = this.accountId = this.model = this.adInfo = null;
                }

                this.closeListener = null;
                this.listeners = null;
                this.card = this.adCard = null;
            } catch (Exception e) {
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 134), e);
            }

        }
    }

    @Override
    public void show(ActivityProvider model) {
        // Three outcomes: no card logs and returns, a view that already has a parent logs and
        // records an event instead of binding twice, and otherwise bind runs.
        if (this.card == null) {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 81));
        } else if (this.getParent() != null) {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 194) + this);
            this.card.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 141), "", "");
        } else {
            this.bind(model);
        }
    }

    @Override
    public void close() {
        this.close(1);
    }

    @Override
    public void onClick() {

    }

    // The template: refresh() builds the views (from the constructor), bind() places them on the
    // host and fills the media. Each step calls the first of its hooks; a hook a view does not
    // override hands on to the next name, so a view overrides one name per step.

    /** Lays the view out; false when it cannot be placed. */
    public boolean isReady() {
        // Walks adjustLayout, prepareLayout and resizeLayout down to applyLayoutParams, which
        // returns true by default.
        return adjustLayout();
    }

    /** Hands the view to the host under the ad's name. */
    public void load(ActivityProvider model, String adName) {
        // Goes through bindModel, bindData, onAttached and bindProvider to startCtaPulse.
        bindModel(model, adName);
    }

    public abstract void setMediaViewParams(View mediaView);

    /**
     * 设置广告资源
     */
    public void setAdResources(ActivityProvider model) {
        // Source priority: the model's own ad view, then the image URL loaded asynchronously, then
        // the model's cover bitmap; with none of them nothing is set.
        View media = viewModel == null ? null : viewModel.getAdView();
        if (media != null) {
            ViewHelper.remove(media);
            setMediaViewParams(media);
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            loadImage(getImageUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The load can finish after close(1) has nulled card, so a closed view ignores
                    // the bitmap.
                    if (card != null && bitmap != null) {
                        setImageViewParams(bitmap);
                    }
                }

                @Override
                public void onError(String url, String error) {
                    AppLogger.warn(getPlacement(), url + " " + error);
                }
            });
        } else if (viewModel != null && viewModel.getCover() != null) {
            setImageViewParams(viewModel.getCover());
        }
    }

    /**
     * 设置图片参数
     */
    abstract public void setImageViewParams(Bitmap bitmap);

    /**
     * 视图绑定广告数据
     */
    public void bind(ActivityProvider model) {
        try {
            // Only RuntimeException is caught; it is logged with the card id, or null, and the
            // view is closed with code 1.
            bindAd(model);
        } catch (RuntimeException e) {
            AppLogger.error(getPlacement(), String.valueOf(card == null ? null : card.getId()), e);
            close(1);
        }
    }

    /** Hands the views and their ids to the model (the network registers them). */
    public void setBuilder(AdViewHolder holder) {
        if (viewModel != null) {
            // Passes the shared views list and null as the third argument.
            viewModel.bindToHolder(holder, views, null);
        }
    }

    public String getPlacement() {
        // Resolves through getAdType, getStyleName, getType, getLabel and getTypeName to getCover,
        // which defaults to the runtime class's simple name.
        return getAdType();
    }

    public void refresh() {
        // Build chain: getBrand, setupViews, onBind, initViews and initView lead to buildView,
        // which does nothing by default.
        getBrand();
    }

    // ---- build hooks
    public void getBrand() { setupViews(); }
    public void setupViews() { onBind(); }
    public void onBind() { initViews(); }
    public void initViews() { initView(); }
    public void initView() { buildView(); }
    public void buildView() { }

    // ---- name hooks
    public String getAdType() { return getStyleName(); }
    public String getStyleName() { return getType(); }
    public String getType() { return getLabel(); }
    public String getLabel() { return getTypeName(); }
    public String getTypeName() { return getCover(); }
    public String getCover() { return getClass().getSimpleName(); }

    // ---- layout hooks
    public boolean adjustLayout() { return prepareLayout(); }
    public boolean prepareLayout() { return resizeLayout(); }
    public boolean resizeLayout() { return applyLayoutParams(); }
    public boolean applyLayoutParams() { return true; }
    public boolean getTags() { return true; }

    // ---- attach hooks (each view calls super first)
    public void bindAd(ActivityProvider model) { renderAd(model); }
    public void bindModel(ActivityProvider model, String name) { bindData(model, name); }
    public void bindData(ActivityProvider model, String name) { onAttached(model, name); }
    public void onAttached(ActivityProvider model, String name) { bindProvider(model, name); }
    public void bindProvider(ActivityProvider model, String name) { startCtaPulse(model, name); }

    public void startCtaPulse(ActivityProvider model, String name) {
        // Set before onAdViewReady, so the flag is already true while the provider handles the
        // view.
        instance = true;
        if (model != null) {
            model.onAdViewReady(this, name);
        }
    }

    /** Lays out, places on the host, fills the media and hands the views to the model. */
    public void renderAd(ActivityProvider model) {
        // A failed layout closes the view fully instead of attaching it.
        if (!isReady()) {
            close(1);
            return;
        }
        // The view is handed to the host before media is set, and the holder is built last, so it
        // reads views after both have run.
        load(model, getPlacement());
        setAdResources(model);
        // listeners wins when both builders are set; with neither, the model is given no holder.
        AdViewHolder.Builder builder = listeners != null ? listeners : viewHolder;
        if (builder != null) {
            addHolder(builder.build());
        }
    }

    public void addHolder(AdViewHolder holder) {
        setBuilder(holder);
    }

    // ---- close hooks
    public void release() { close(1); }
    public void onAdClick() { release(); }
    public void onOpen() { release(); }
    public void onStateChanged(int state) { close(state); }
    public void adjustParentWidth() { release(); }

    public boolean hasBottomView() {
        return false;
    }

    /** Shows the ad on the host (the native splash screen). */
    public void setActivityProvider(ActivityProvider provider) {
        show(provider);
    }

    // ---- helpers
    public String getImageUrl() {
        return viewModel == null ? null : viewModel.getImageUrl();
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view and crops the overflow; a null bitmap leaves the ImageView
        // empty.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public void loadImage(String url, ImageCache.LoadCallback callback) {
        ImageCache.getSharedInstance().loadImage(getContext(), url, callback);
    }

    /** The mark telling the content is an ad. */
    public void setGGLogo(LinearLayout logoLayout) {
        if (logoLayout != null) {
            TextView logo = new TextView(getContext());
            logo.setText(R.string.ad_logo);
            // setTextSize(float) uses scaled pixels, so this is 9sp white text on black at alpha
            // 0x66, about 40% opaque.
            logo.setTextSize(9);
            logo.setTextColor(0xFFFFFFFF);
            logo.setBackgroundColor(0x66000000);
            logoLayout.addView(logo);
        }
    }

    /** The call-to-action button counts as a click on the ad. */
    public void setDownloadListener(TextView button) {
        if (button != null) {
            // card is read at click time, so a click after close(1) does nothing.
            button.setOnClickListener(v -> {
                if (card != null) {
                    card.click();
                }
            });
        }
    }

    /** The close button's delay in milliseconds, from the card's settings. */
    public int getDelay(AdCard adCard) {
        try {
            // No card gives 0, and so does any value parseInt rejects, including null; "1500"
            // gives 1500.
            return adCard == null ? 0 : Integer.parseInt(adCard.getExtra("closeDelay"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getDelayMillis(AdCard adCard) {
        return getDelay(adCard);
    }
}
