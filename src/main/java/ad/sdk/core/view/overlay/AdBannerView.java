/*
 * Builds a banner ad view on top of AdBaseView and shows one ad in it. getBrand reads the layout
 * type from adCard. It then either inflates the XML layout with title, description, media area and
 * CTA through initViews, or, for types 9, 10 and 11, wraps a ready-made view from accountId
 * through getAdLoader. After that it registers the banner and wires the clicks. bindAd later calls
 * getTags, which sets the height for the type and chooses between calling renderAd directly or
 * building the view holder and starting the CTA pulse. Media comes from a bitmap or from a URL
 * loaded asynchronously, and cachedBitmap is shared by the setters, the load callback and release,
 * which recycles it.
 */
package ad.sdk.core.view.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.base.view.DimenUtils;
import app.image.cache.ImageCache.LoadCallback;
import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AdBaseView;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.AdViewHolder;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

public class AdBannerView extends AdBaseView {

    public ViewGroup mainContainer; // 主 View 容器
    public ImageView closeButton; // 关闭按钮
    public TextView titleView; // 标题
    public TextView descriptionView; // 描述文字
    public AspectFrameLayout mediaView; // 媒体显示区域
    public TextView ctaButton; // CTA 按钮 Call to Action
    /**
     * Set in getBrand from adCard.getLayoutType(); initViews, getTags and the layout branch all
     * read it, so getBrand must run before them.
     */
    public int adType; // 广告类型
    /**
     * Height in pixels, not dp, computed in getTags from the per-type dp value.
     */
    public int adHeight; // 广告高度
    public LinearLayout logoContainer; // 保存 logo 的容器
    /**
     * Written by setImageViewParams and by the image load callback; release recycles it and clears
     * it.
     */
    public Bitmap cachedBitmap; // 缓存的 Bitmap

    public AdBannerView(Context context,
                        VideoAdModel adBannerView) {
        super(context, adBannerView);
        Base64DecryptUtils.decrypt(new byte[]{}, 247);
    }

    /**
     * Static accessors let the anonymous LoadCallback read and write this view's fields through
     * explicit calls.
     */
    public static Bitmap setCachedBitmap(AdBannerView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Both this and getAdPresenterAlt return adCard; the load callbacks treat a null result as the
     * signal to skip all view updates.
     */
    public static AdCard getAdPresenter(AdBannerView view) {
        return view.adCard;
    }

    public static Bitmap getCachedBitmap(AdBannerView view) {
        return view.cachedBitmap;
    }

    public static AdCard getAdPresenterAlt(AdBannerView view) {
        return view.adCard;
    }

    /**
     * 使用图片设置媒体区域。
     *
     * @param media 广告图片
     */
    @Override
    public void setImageViewParams(Bitmap media) {

        ImageView imageView = new ImageView(getContext()); // 创建一个新的 ImageView 实例
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置图片缩放类型为 CENTER_CROP，保持图片居中填充
        imageView.setImageBitmap(media); // 设置 ImageView 的图像数据
        imageView.setId(R.id.lgu); // 设置 ImageView 的 ID 资源 ID

        // 获取原始宽高，计算宽高比
        float aspectRatio = (float) media.getWidth() / (float) media.getHeight(); // 计算图片的宽高比
        mediaView.setRatio(aspectRatio); // 设置 AspectFrameLayout 的宽高比

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); // 创建布局参数，设置宽高为 MATCH_PARENT
        layoutParams.gravity = Gravity.CENTER; // 设置布局对齐方式为居中

        // 复制 Bitmap 对象并缓存
        this.cachedBitmap = media.copy(Bitmap.Config.RGB_565, true);

        // The cover and mask are added first, so the ImageView added next is drawn above both,
        // because FrameLayout draws children in the order they are added.
        fillMediaView(mediaView, cachedBitmap); // 调用 fillMediaView 方法填充媒体视图

        mediaView.addView(imageView, layoutParams); // 将 ImageView 添加到媒体视图中

        // On the bitmap path this count includes the cover, the mask and the new ImageView, plus
        // any children already present.
        int childCount = mediaView.getChildCount();
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 176) + childCount);

        // logo
        setGGLogo(logoContainer);


    }

    /**
     * 用于设置媒体视图的参数。
     * 该方法应该设置与媒体视图相关的布局、大小、边距等属性
     *
     * @param view 媒体视图，需要进行参数设置的视图实例
     */
    @Override
    public void setMediaViewParams(View view) {

        // 设置宽高比
        mediaView.setRatio(1.6f);

        // 媒体视图布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.rightMargin = DimenUtils.dpToPx(getContext(), 4f);
        layoutParams.gravity = Gravity.CENTER;
        // 设置背景
        fillMediaView(mediaView, accountId.getIcon());

        // Added after fillMediaView so the supplied media view sits above the cover and the mask.
        mediaView.addView(view, layoutParams);

        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 7));

        // logo
        setGGLogo(logoContainer);
    }

    /**
     * 初始化视图组件并将其添加到容器中。
     * 查找视图组件。
     */
    public final void initViews() {
        // 添加主容器布局
        mainContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.got, null);
        addView(mainContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 通过 ID 查找布局中的组件
        titleView = findViewById(R.id.t4z); // 查找标题 TextView
        descriptionView = findViewById(R.id.gh9); // 查找描述文字 TextView
        closeButton = findViewById(R.id.zck); // 查找关闭按钮 ImageView
        logoContainer = findViewById(R.id.uyo); // 查找 logo 容器

        // 媒体区域
        mediaView = findViewById(R.id.a1n);

        // CTA 按钮布局
        View ctaLayout = findViewById(R.id.bqt);
        // The builder records the media id as top margin and the logo id as right margin; the CTA
        // id is added below, and bindAd builds the holder only on its non-batch path.
        AdViewHolder.Builder holderBuilder = new AdViewHolder.Builder(mainContainer);
        holderBuilder.setTopMargin(R.id.a1n);
        holderBuilder.setRightMargin(R.id.uyo);
        listeners = holderBuilder;
        // 设置 CTA 按钮文本
        String ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        if (!TextUtils.isEmpty(accountId.getCategory())) {
            ctaText = accountId.getCategory();
        }
        // 设置标题文本
        if (!TextUtils.isEmpty(accountId.getCtaText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(accountId.getCtaText());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // 设置描述文字
        if (!TextUtils.isEmpty(accountId.getBrand())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(accountId.getBrand());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // 标题为空时显示默认标题
        if (TextUtils.isEmpty(accountId.getCtaText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 162));
        }
        ViewGroup.LayoutParams layoutParams = ctaLayout.getLayoutParams();
        // Type 4 uses the hf0 button and stretches the CTA container to full width; every other
        // type uses the lan button with wrap-content width. The chosen id is also passed to the
        // holder builder as its bottom margin.
        if (adType == 4) {
            ctaButton = findViewById(R.id.hf0);
            listeners.setBottomMargin(R.id.hf0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaButton = findViewById(R.id.lan);
            listeners.setBottomMargin(R.id.lan);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 显示这个cta 按钮
        ctaButton.setVisibility(VISIBLE);
        // 设置内容
        ctaButton.setText(ctaText);
        // 修改 CTA 布局的宽度
        ctaLayout.setLayoutParams(layoutParams);

        String positionId = adCard.getPlacementId();
        // The close button is moved to the parent's right edge only when the placement id is
        // non-empty and equals a fixed value; the cast requires the close button to sit in a
        // RelativeLayout.
        if (!TextUtils.isEmpty(positionId) && Base64DecryptUtils.decrypt(new byte[]{}, 81).equals(positionId)) {
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }

    }

    @Override
    public String getCover() {
        // The returned constant is passed by bindAd into startCtaPulse.
        String url = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        return url;
    }

    @Override
    public void bindAd(ActivityProvider adModel) {
        // A view that already has a parent is not bound again; an event is reported and the method
        // returns without rendering.
        if (getParent() != null) {
            // 已经有父视图，上报后返回
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 45) + this);
            adCard.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 165), "", "");
            return;
        }

        // getTags also sets this view's height, so it runs on every bind. True for types other
        // than 9 to 11 leads straight to renderAd.
        if (getTags()) {
            renderAd(adModel);
        } else {
            // Non-batch path: sets the loading flag, registers the holder built from the stored
            // builder if one exists, then starts the pulse.
            loading = true;
            if (listeners != null) {
                // 构建 holder 并登记
                addHolder(listeners.build());
            }
            startCtaPulse(adModel, getCover());
        }


    }

    /**
     * 将主图和背景图填充到 mediaView 中。
     *
     * @param cachedBitmap 已有的图片，不为空时直接使用，否则按 URL 加载
     */
    public final void fillMediaView(AspectFrameLayout container, Bitmap cachedBitmap) {
        // Bitmap path: the cover uses CENTER_CROP and the pyw mask, stretched with FIT_XY, is
        // added after it so it draws on top.
        if (cachedBitmap != null) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 191));
            int originalWidth = cachedBitmap.getWidth();
            int originalHeight = cachedBitmap.getHeight();
            // 创建 cover 图片
            ImageView cover = createImageView(getContext(), cachedBitmap);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 创建前景蒙版
            ImageView coverbg = new ImageView(getContext());
            coverbg.setScaleType(ImageView.ScaleType.FIT_XY);
            coverbg.setImageResource(R.drawable.pyw);
            // 直接将蒙版添加到广告容器中
            container.addView(coverbg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 使用 cover 作为背景
            String cover = getImageUrl();
            // 加载和显示图片的逻辑
            if (!TextUtils.isEmpty(cover)) {
                // 已获取远程背景图，准备加载
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 145));

                // 创建 cover 图片
                ImageView cover1 = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams1.gravity = Gravity.CENTER;
                container.addView(cover1, layoutParams1);

                // 创建前景蒙版
                ImageView coverbg = new ImageView(getContext());
                coverbg.setScaleType(ImageView.ScaleType.FIT_XY);
                coverbg.setImageResource(R.drawable.pyw);
                container.addView(coverbg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // 异步加载图片
                loadImage(cover, new LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // The callback can arrive after the banner is gone; a null adCard stops it
                        // from touching the views.
                        if (getAdPresenter(AdBannerView.this) == null) {
                            // adCard 为空时直接返回
                            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 151));
                            return;
                        }
                        if (null == bitmap) {
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                            // A null bitmap on success gets the same treatment as a failure: a
                            // solid background color and no image.
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
                        } else {
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 21));
                            // The loaded bitmap is stored in cachedBitmap so release recycles it;
                            // this replaces any earlier reference in the field.
                            setCachedBitmap(AdBannerView.this, bitmap);
                            cover1.setImageBitmap(getCachedBitmap(AdBannerView.this));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (getAdPresenterAlt(AdBannerView.this) == null) {
                            // adCard 为空时直接返回
                            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 4));
                            return;
                        }
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 156) + error);
                        // 背景图片加载失败
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                    }
                });
            } else {
                // 没有背景图
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 167));
                // With no URL, only a background color is set and no child views are added.
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 96)));
            }
        }

        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 101));
    }

    /**
     * 设置点击事件监听器，处理用户交互事件（如关闭按钮点击和内容区域点击）。
     */
    public final void getVideoAdListener() {
        // 设置关闭按钮点击事件处理
        if (null != closeButton) {
            // Closing goes through release, which also recycles the cached bitmap.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击关闭广告
                    release();
                }
            });
        }

        // 拦截广告内容区域点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空实现
            }
        });

        // 设置 CTA 按钮或下载按钮的监听器
        if (null != ctaButton) {
            // Only the CTA button gets the download handling; on the getAdLoader path ctaButton is
            // never assigned and this step is skipped.
            setDownloadListener(ctaButton);
        }
    }

    @Override
    public void release() {
        // The base release runs first; the isRecycled check and the null reset make a repeated
        // release do nothing more to the bitmap.
        super.release();
        // 释放Bitmap对象
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void getBrand() {

        // 获取广告类型
        adType = adCard.getLayoutType();

        // 使用不同的方式进行展示广告位
        if (adType == 9 || adType == 10 || adType == 11) {
            // Types 9, 10 and 11 take the wrapped-view path, which matches the false cases in
            // getTags.
            getAdLoader();
        } else {
            initViews();
        }

        // 登记当前 banner
        registeredBanners.add(this);

        // 设置事件监听的函数
        getVideoAdListener();


    }

    /**
     * 根据广告类型修改了文本行数和总高度。
     *
     * @return true 时 bindAd 直接调用 renderAd
     */
    @Override
    public boolean getTags() {
        // Cases 9, 10 and 11 leave the text views alone because getAdLoader never creates them.
        // Heights in dp are 80, 100, 120 and 150 for types 1 to 4; 50, 80 and 100 for types 9 to
        // 11; and 50 otherwise. Example: type 3 gives 120 dp, which is 240 px at density 2.0.
        boolean isBatch;
        // 根据 adType 设置行数和高度
        int fixHeightDp = 100;
        switch (adType) {
            case 1:
                descriptionView.setLines(2);
                fixHeightDp = 80;
                isBatch = true;
                break;
            case 2:
                descriptionView.setLines(2);
                isBatch = true;
                break;
            case 3:
                descriptionView.setLines(3);
                fixHeightDp = 120;
                isBatch = true;
                break;
            case 4:
                descriptionView.setLines(3);
                fixHeightDp = 150;
                isBatch = true;
                break;
            case 9:
                fixHeightDp = 50;
                isBatch = false;
                break;
            case 10:
                fixHeightDp = 80;
                isBatch = false;
                break;
            case 11:
                isBatch = false;
                break;
            default:
                titleView.setLines(1);
                descriptionView.setLines(1);
                fixHeightDp = 50;
                isBatch = true;
                break;
        }

        adHeight = DimenUtils.dpToPx(getContext(), fixHeightDp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                adHeight

        );
        // This replaces any layout params the view had with FrameLayout params of full width and
        // the computed height.
        setLayoutParams(layoutParams);
        return isBatch;
    }

    /**
     * call to action button 使其在显示时有脉冲效果
     *
     * @param cover getCover() 的返回值
     */
    @Override
    public void startCtaPulse(ActivityProvider adModel, String cover) {
        // The base behaviour runs first; the pulse is added only when a CTA button exists, which
        // is never the case on the getAdLoader path.
        super.startCtaPulse(adModel, cover);
        if (ctaButton == null) {
            // 没有按钮，返回
            return;
        }
        // 创建 AnimatorSet
        AnimatorSet animatorSet = new AnimatorSet();

        // 创建动画
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(ctaButton, Base64DecryptUtils.decrypt(new byte[]{}, 119), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(ctaButton, Base64DecryptUtils.decrypt(new byte[]{}, 213), 1.0f, 0.8f, 1.0f);


        // 设置动画为无限次重复
        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // 链接两个独立的动画，使其同时执行
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);


        // The running set is kept in pulseAnimator so code that holds the field can reach it
        // later.
        pulseAnimator = animatorSet;
        pulseAnimator.start();
    }

    public final void getAdLoader() {
        // 添加主容器布局
        mainContainer = new FrameLayout(getContext());
        addView(mainContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        AdViewHolder.Builder holderBuilder = new AdViewHolder.Builder(mainContainer);
        holderBuilder.setTopMargin(R.id.a1n);
        listeners = holderBuilder;

        // 关闭按钮尺寸
        int closeSize = DimenUtils.dpToPx(getContext(), 18f);

        if (null != accountId.getAdView()) {
            View adView = accountId.getAdView();
            // 如果 adView 已经有父视图，先从父视图中移除它
            try {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the supplied view is detached first; a Throwable here is printed
                // and the method carries on.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout adContainer = new FrameLayout(getContext());
            // The container takes id a1n so the holder's top-margin id resolves to it.
            adContainer.setId(R.id.a1n);
            int admodSize = DimenUtils.dpToPx(getContext(), 2f); // 2dp
            FrameLayout.LayoutParams admodParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            admodParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Offsetting by half the close size, for example 9 dp of 18 dp, makes the close button
            // overlap the ad's top-left corner.
            admodParams.topMargin = admodParams.leftMargin = closeSize / 2;
            adContainer.addView(adView);
            mainContainer.addView(adContainer, admodParams);
        }

        // 关闭按钮
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeBtnParams.gravity = Gravity.TOP | Gravity.LEFT;
        mainContainer.addView(closeButton, closeBtnParams);
    }

}
