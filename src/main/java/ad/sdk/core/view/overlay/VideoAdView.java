/*
 * Builds, fills and sizes a native ad card inside this view. setupViews picks a layout by the
 * card's style type, inflates it, finds the title, subtitle, call-to-action, icon, logo and close
 * views, registers clickable regions and fills text from the model. adjustLayout then reads width
 * and offsets from the card config, clamps them against the screen size that setupViews measured,
 * and scales child views per style. setImageViewParams or setMediaViewParams adds the content to
 * the aspect frame after bindBackground lays a background under it, and bindModel shows the close
 * button. setupViews must run before adjustLayout and the content setters, because they use the
 * views and sizes it assigns.
 */
package ad.sdk.core.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

import app.core.common.base.view.DimenUtils;
import app.image.cache.ImageCache;
import ad.sdk.common.utils.log.Logger;
import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AdBaseView;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;

/**
 * 原生native视频广告控制中心
 */
public class VideoAdView extends AdBaseView {
    public TextView ctaView;
    public AspectFrameLayout adView;
    public LinearLayout logoLayout;
    public TextView titleView;
    public ImageView closeButton;
    public ImageView iconView;
    public TextView subtitleView;
    public Bitmap cachedBitmap;
    /**
     * Set by resolveLayout to a value from 0 to 6; any unknown style from the card is stored as 0,
     * so adjustLayout's branches only ever see these values.
     */
    public int styleType;//布局类型

    /**
     * The inflated layout for the chosen style, added to this view filling it; adjustLayout also
     * searches it for style-specific children.
     */
    public ViewGroup rootView;
    /**
     * Screen size in pixels, captured once in setupViews; adjustLayout clamps the configured
     * position and width against these values.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Starts as the configured width and may be reduced to fit the screen; adHeight equals it
     * except in styles 1 and 3. Both are reported back to the card.
     */
    public int adWidth;
    public int adHeight;
    /**
     * Pixel offsets applied to this view's own layout params and reported to the card; style 1
     * resets both to 0.
     */
    public int leftMargin;
    public int topMargin;
    /**
     * Layout resource chosen by resolveLayout and inflated in setupViews.
     */
    public int layoutResId;

    public VideoAdView(@NonNull Context context, @NonNull VideoAdModel videoAdModel) {
        super(context, videoAdModel);
    }

    /**
     * Wraps the bitmap in a centered ImageView over a background made from a copy of the same
     * bitmap, then adds the ad logo.
     */
    @Override
    /***设置控件的ImageView*/
    public void setImageViewParams(Bitmap b) {
        // 设置图片
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(b);
        imageView.setId(R.id.lgu);
        int imageWidth = b.getWidth();
        int imageHeigth = b.getHeight();
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        //图片长宽可能小于某个长度
        if (imageWidth < 150 || imageHeigth < 150) {
            imageLayoutParams.width = imageWidth;
            imageLayoutParams.height = imageHeigth;
        }
        //设置背景图为图片图
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                Base64DecryptUtils.decrypt(new byte[]{}, 253) + styleType
                        + HexDecryptUtils.decrypt(new byte[]{}, 143) + adView.getRatio());
        // A mutable RGB_565 copy is kept so onAdClick can recycle it without touching the caller's
        // bitmap b.
        cachedBitmap = b.copy(Bitmap.Config.RGB_565, true);
        bindBackground(adView, cachedBitmap);
        // bindBackground has already added its background and mask, so this image is added later
        // and drawn above them.
        adView.addView(imageView, imageLayoutParams);  //先添加背景图 再进行gif广告内容图
        setGGLogo(logoLayout);
    }

    /**
     * 设置视频广告视频参数
     **/
    @Override
    public void setMediaViewParams(View v) {
        // Video content fills the width and wraps its height, centered over the background.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        //设置背景图为视频封面
        bindBackground(adView, model.getCover());
        adView.addView(v, imageLayoutParams);
        setGGLogo(logoLayout);
    }

    /***设置广告背景：有位图时直接使用，否则按图片地址加载*/
    public final void bindBackground(AspectFrameLayout adContainer, Bitmap bitmap) {
        // Despite the name, this is only true when a bitmap was passed, which also happens on the
        // image path.
        final boolean isVideo = bitmap != null;
        if (isVideo) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            //设置背景图
            ImageView icon = createImageView(getContext(), bitmap);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.addView(icon, params);
            //蒙版层
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.pyw);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(maskView, maskParams);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder is added now rather than in the callback so it stays below the
                // mask and the content, however late the image arrives.
                final ImageView icon = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                adContainer.addView(icon, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.pyw);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                adContainer.addView(maskView, maskParams);

                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // adCard being null means the card is no longer bound by the time the load
                        // finishes, so the result is dropped.
                        if (adCard == null) {
                            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 19),
                                    HexDecryptUtils.decrypt(new byte[]{}, 225));
                            return;
                        }
                        //若图片为空，则展示背景设置
                        if (bitmap == null) {
                            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                                    HexDecryptUtils.decrypt(new byte[]{}, 4));
                            adContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
                            return;
                        }
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 106),
                                HexDecryptUtils.decrypt(new byte[]{}, 124));
                        // Replaces any earlier cachedBitmap, so a later onAdClick recycles this
                        // loaded bitmap.
                        cachedBitmap = bitmap;
                        icon.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onError(String url, String errMsg) {
                        if (adCard == null) {
                            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 38),
                                    HexDecryptUtils.decrypt(new byte[]{}, 142));
                            return;
                        }
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 250),
                                HexDecryptUtils.decrypt(new byte[]{}, 145) + errMsg);
                        // A failed load leaves the empty placeholder and mask in place and sets a
                        // solid color behind them.
                        adContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 141)));
                    }
                });
            } else {
                // No bitmap and no URL: only the container color is set, and no placeholder or
                // mask is added.
                adContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
            }
        }
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 179),
                Base64DecryptUtils.decrypt(new byte[]{}, 144));
    }

    /**
     * 控件点击事件全局监听器
     **/
    public final void setupClickListeners() {
        //添加点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();
            }
        });
        // Not every layout has a call-to-action view, so the download listener is attached only
        // when one was found.
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    /**
     * 根据广告样式类型选择布局
     */
    public final void resolveLayout() {
        // Styles 1 to 6 each map to their own layout; 0 and any other value use the default
        // layout, and styleType is rewritten to 0. For example, a card style of 9 gives the
        // default layout with styleType 0.
        styleType = adCard.getStyleType();
        int ad_gg_layout = R.layout.wrh;
        switch (styleType) {
            case 1:
                ad_gg_layout = R.layout.u0x;
                break;
            case 2:
                ad_gg_layout = R.layout.eln;
                break;
            case 3:
                ad_gg_layout = R.layout.p4b;
                break;
            case 4:
                ad_gg_layout = R.layout.e9k;
                break;
            case 5:
                ad_gg_layout = R.layout.ibf;
                break;
            case 6:
                ad_gg_layout = R.layout.b8c;
                break;
            case 0:
            default:
                styleType = 0;
                break;
        }
        layoutResId = ad_gg_layout;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 70);
    }

    /**
     * Runs the base click handling first and then frees cachedBitmap; the isRecycled check and the
     * reset to null mean a repeated call skips the recycle.
     */
    @Override
    public void onAdClick() {
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 225),
                Base64DecryptUtils.decrypt(new byte[]{}, 142) + adCard.getAdId());
        super.onAdClick();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * 默认布局，包括控件元素，以及点击事件
     */
    @Override
    public void setupViews() {
        // Must come first: it sets styleType and layoutResId, which the inflation below and
        // adjustLayout rely on.
        resolveLayout();
        //获取当前可用的屏幕宽度和高度（像素为单位）
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 170));
        // Reads full display metrics in pixels; these are the bounds that adjustLayout checks the
        // configured position against.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Inflating with a null parent drops the root's XML layout params; the addView call at the
        // end of this method supplies them instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        //关闭按钮
        closeButton = rootView.findViewById(R.id.fmq);
        adView = rootView.findViewById(R.id.a1n);
        subtitleView = rootView.findViewById(R.id.c7);
        ctaView = rootView.findViewById(R.id.lan);
        iconView = rootView.findViewById(R.id.vmh);
        titleView = rootView.findViewById(R.id.title_text);
        logoLayout = rootView.findViewById(R.id.uyo);

        View clickRegion = rootView.findViewById(R.id.t2s);
        // The builder is stored as viewHolder and is given view ids as they are found; later steps
        // add the title, subtitle and call-to-action ids only when those views exist.
        AdViewHolder.Builder builder = new AdViewHolder.Builder(rootView);
        builder.setTopMargin(R.id.a1n);
        builder.setRightMargin(R.id.uyo);
        this.viewHolder = builder;
        if (iconView != null) {
            builder.setWidth(iconView.getId());
        }

        adView.setScreenOrientation(1);

        //注册可点击区域
        clickableViews.add(clickRegion);
        clickableViews.add(adView);

        // The icon loads asynchronously; its bitmap goes into loadedBitmap, not cachedBitmap, so
        // onAdClick does not recycle it.
        if (iconView != null && !TextUtils.isEmpty(model.getImageUrl())) {
            loadImage(model.getImageUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (adCard == null) {
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                                HexDecryptUtils.decrypt(new byte[]{}, 18));
                        return;
                    }
                    loadedBitmap = bitmap;
                    iconView.setImageBitmap(loadedBitmap);
                }

                @Override
                public void onError(String url, String errMsg) {
                }
            });
        }
        // The model's call-to-action text, or a default when it is empty, is what the title view
        // shows.
        String ctaText = "";
        if (!TextUtils.isEmpty(model.getCtaText())) {
            ctaText = model.getCtaText();
        } else {
            ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        }
        String titleText = "";
        if (!TextUtils.isEmpty(model.getBrand())) {
            titleText = model.getBrand();
        }
        // The subtitle text starts from a default and is replaced by the model's category; the
        // call-to-action button shows it.
        String subTitleText = Base64DecryptUtils.decrypt(new byte[]{}, 6);
        if (!TextUtils.isEmpty(model.getCategory())) {
            subTitleText = model.getCategory();
        }
        if (titleView != null) {
            titleView.setText(ctaText);
            viewHolder.setHeight(titleView.getId());
        }
        // The subtitle shows the brand when there is one, else the call-to-action text. For
        // example, with brand "X" and empty CTA text, the title shows the default text, the
        // subtitle shows "X", and the button shows the category.
        if (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(ctaText)) {
            if (!TextUtils.isEmpty(titleText)) {
                ctaText = titleText;
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(ctaText);
                viewHolder.setLeftMargin(subtitleView.getId());
            }
        }
        if (ctaView != null) {
            clickableViews.add(ctaView);
            ctaView.setText(subTitleText);
            viewHolder.setBottomMargin(R.id.lan);
        }
        // Stays invisible until bindModel shows it, either at once or after the card's delay.
        closeButton.setVisibility(View.INVISIBLE);  //先隐藏关闭按钮
        setupClickListeners();
        // The inflated root fills this view; its own size and position are set later by
        // adjustLayout.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rl.gravity = Gravity.CENTER;
        addView(rootView, rl);
    }

    /**
     * 调整广告控件控件大小，确保适配多种场景大小和位置
     */
    @Override
    public boolean adjustLayout() {
        // Any failure in here, such as a missing or non-numeric config value or a null view in a
        // style branch, is caught below. It reports an error and returns false.
        try {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                    Base64DecryptUtils.decrypt(new byte[]{}, 195) + adCard.getAdId());
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value, which
            // sends control to the catch block.
            adWidth = Integer.parseInt(adCard.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 14)));
            leftMargin = Integer.parseInt(adCard.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 37)));
            topMargin = Integer.parseInt(adCard.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 192)));
            //Y坐标超出屏幕高度时位置无效；广告宽+Y坐标超出屏幕高度时缩小宽度并水平居中
            if (topMargin > screenHeight) {
                adCard.reportError(HexDecryptUtils.decrypt(new byte[]{}, 254),
                        HexDecryptUtils.decrypt(new byte[]{}, 213), "", "");
                // Marks the layout invalid in the base class field as well as returning false.
                return (layoutValid = false);
            } else if (adWidth + topMargin > screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            }
            // The card is square unless the style 1 or style 3 branch changes the height.
            adHeight = adWidth;
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(adWidth, adHeight);
            rl.topMargin = topMargin;
            rl.leftMargin = leftMargin;
            //根据数据计算ui界面布局
            if (styleType > 3 && styleType < 7) {
                ViewGroup.LayoutParams layoutParams = ctaView.getLayoutParams();
                int newWidth = layoutParams.width;
                int newHeight = layoutParams.height;
                if (styleType == 4) {
                    // Example: an adWidth of 700 gives a width of 300 and a height of 300*4/9 =
                    // 133, using integer division.
                    newWidth = adWidth * 3 / 7;
                    newHeight = newWidth * 4 / 9;
                } else if (styleType == 5) {
                    // Style 5 keeps the button's XML width and only caps the height at a sixth of
                    // the card.
                    newHeight = adHeight / 6;
                } else if (styleType == 6) {
                    newWidth = adWidth * 3 / 7;
                    newHeight = newWidth * 4 / 9;
                    try {
                        // The cast works only when adView sits in a RelativeLayout; otherwise the
                        // exception is printed and sizing continues without the top margin.
                        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                        relativeLayoutParams.topMargin = adHeight / 20;
                        adView.setLayoutParams(relativeLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The height can only shrink below its XML value, while the width is always
                // replaced.
                if (layoutParams.height > newHeight) {
                    layoutParams.height = newHeight;
                }
                layoutParams.width = newWidth;
                // The text size comes from two fifths of the final button height through
                // DimenUtils.toPixels. The call-to-action text is capped at 18, the subtitle is
                // uncapped, and the title is 5 larger.
                float textSize = DimenUtils.toPixels(getContext(), layoutParams.height * 2 / 5);
                ctaView.setTextSize(textSize > 18 ? 18 : textSize);
                ctaView.setLayoutParams(layoutParams);
                subtitleView.setTextSize(textSize);
                TextView title_text = rootView.findViewById(R.id.title_text);
                if (title_text != null) {
                    title_text.setTextSize(textSize + 5);
                }
            } else {
                switch (styleType) {
                    case 1:
                        // Full screen: the fields are reset as well, so the values reported to the
                        // card are the screen size at offset 0,0 rather than the configured ones.
                        rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        rl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        rl.topMargin = 0;
                        rl.leftMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        leftMargin = 0;
                        topMargin = 0;
                        adView.setRatio(16.0f / 9f);
                        break;
                    case 2:
                        break;
                    case 3:
                        // Example with a width of 720: the height is 540, the title is 40 px, the
                        // subtitle 33 px, and the button 360x132 (720*110/598 in integer
                        // division). These are integer pixel sizes, set with COMPLEX_UNIT_PX.
                        rl.height = rl.width * 3 / 4;
                        adHeight = rl.height;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    (int) (adWidth * 40 / 720) ); //40/720 0.0555556
                        }
                        if (subtitleView != null) {
                            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    (int) (adWidth * 33 / 720));
                        }
                        if (ctaView != null) {
                            ViewGroup.LayoutParams layoutParams = ctaView.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            float textSize = DimenUtils.toPixels(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10;
                            ctaView.setTextSize(textSize);
                            ctaView.setLayoutParams(layoutParams);
                        }
                        // Glide loads the border drawable into this view, so both style 3 and the
                        // default layout must contain it.
                        ImageView roundedImageView = rootView.findViewById(R.id.bzd);
                        Glide.with(getContext()).
                                load(R.drawable.native_msg_gif_border).into(roundedImageView);
                        break;
                    default:
                        // Default and style 2 layouts: with a width of 720, the title is 30 px,
                        // the subtitle 33 px, and the square icon 720*54/720 = 54 px.
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720); //30/720 0.04166
                        }
                        if (subtitleView != null) {
                            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                            layoutParams.height = layoutParams.width = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(layoutParams);

                        }
                        if (ctaView != null) {
                            ViewGroup.LayoutParams layoutParams = ctaView.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            float textSize = DimenUtils.toPixels(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10;
                            ctaView.setTextSize(textSize);
                            ctaView.setLayoutParams(layoutParams);
                        }
                        ImageView corner_msg = rootView.findViewById(R.id.bzd);
                        Glide.with(getContext()).
                                load(R.drawable.native_msg_gif_border).into(corner_msg);
                        break;
                }
            }
            // Applies the computed size and offsets to this view itself; the style branches only
            // adjusted its children.
            setLayoutParams(rl);

            // The final size and position are reported to the card as strings, after any clamping
            // or full-screen override.
            adCard.putParam(HexDecryptUtils.decrypt(new byte[]{}, 62), "" + adWidth);
            adCard.putParam(HexDecryptUtils.decrypt(new byte[]{}, 129), "" + adHeight);
            adCard.putParam(HexDecryptUtils.decrypt(new byte[]{}, 23), "" + leftMargin);
            adCard.putParam(HexDecryptUtils.decrypt(new byte[]{}, 112), "" + topMargin);
            return true;

        } catch (Exception e) {
            // Errors are reported to the card and logged with the ad id. The method returns false
            // here, but unlike the off-screen case it leaves layoutValid unchanged.
            adCard.reportError(HexDecryptUtils.decrypt(new byte[]{}, 8),
                    HexDecryptUtils.decrypt(new byte[]{}, 205), "", "");
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    HexDecryptUtils.decrypt(new byte[]{}, 163) + adCard.getAdId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 31), e);
            return false;
        }
    }

    @Override
    public void bindModel(ActivityProvider model, String error) {
        // The base binding runs first; the delay is then read from the bound adCard.
        super.bindModel(model, error);
        int delay = this.getDelayMillis(adCard);
        if (delay > 0) {
            // A Handler created with no arguments uses the calling thread's Looper, so this needs
            // a thread that has one, normally the main thread. The button stays invisible until
            // the runnable fires.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
