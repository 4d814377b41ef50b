/*
 * Builds an image ad card. initView inflates a root layout holding an aspect-ratio container and
 * an icon, plus a separate bottom strip whose title, description and button texts come from
 * adInfo. setImageViewParams then fills the container: a cropped RGB_565 copy of the bitmap goes
 * first, a gradient overlay above it, and a fit-centered image on top. The same bitmap is also
 * shown in the strip's image. If that copy is null, fillContainer loads the ad's image URL
 * asynchronously into a placeholder view, or falls back to a background color. initView must run
 * before the set*Params methods, because it assigns container and imageView.
 */
package ad.sdk.view.render.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

import ad.bridge.listener.request.AdCard;
import app.image.cache.ImageCache;
import app.assets.unpack.AppLogger;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.AdBaseView;

/**
 * 广告视图：图片容器，底部带标题、描述和按钮
 */

public class ImageAdView extends AdBaseView {
    private static final String TAG = ImageAdView.class.getSimpleName();
    private Bitmap bitmap;
    private AspectFrameLayout container;
    private ImageView iconView;
    private ImageView imageView;
    private RelativeLayout bottomView;
    private View rootView;
    private View.OnClickListener clickListener;

    public ImageAdView(@NonNull Context context,
            VideoAdModel adSource) {
        super(context, adSource);
    }

    @Override
    public void initView() {
        // Inflated with no parent. It is attached at the end of this method, filling this view and
        // centered.
        rootView = View.inflate(getContext(), R.layout.ly4,null);
        AdViewHolder.Builder builder = new AdViewHolder.Builder(rootView);
        builder.setTopMargin(R.id.i6e);
        // The builder is kept in the inherited listeners field, and the later set* calls register
        // view ids with it.
        listeners = builder;
        container = (AspectFrameLayout) rootView.findViewById(R.id.i6e);
        iconView = (ImageView) rootView.findViewById(R.id.tlj);
        // The bottom strip is inflated but never attached here. Callers reach it through
        // getBottomView, and hasBottomView reports that it exists.
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.x1w, null);

        TextView title = bottomView.findViewById(R.id.tv_tittle);
        // This imageView belongs to the bottom strip, not the root. setImageViewParams and
        // setMediaViewParams both draw into it.
        imageView = bottomView.findViewById(R.id.vmh);
        listeners.setHeight(R.id.tv_tittle);

        TextView desc = bottomView.findViewById(R.id.tv_desc);
        listeners.setLeftMargin(R.id.tv_desc);

        TextView go = bottomView.findViewById(R.id.tv_btn);
        listeners.setBottomMargin(R.id.tv_btn);
        listeners.setTopMargin(R.id.i6e);
        title.setText(adInfo.getCtaText());
        desc.setText(adInfo.getBrand());
        go.setText(adInfo.getCategory());

        // These three text views are collected in the inherited views list alongside the builder
        // registrations.
        views.add(title);
        views.add(desc);
        views.add(go);

        // The cover is optional. When it is null the icon keeps whatever its layout defines.
        if (adInfo.getCover() != null) {
            iconView.setImageBitmap(adInfo.getCover());
        }

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) params).gravity= Gravity.CENTER;
        addView(rootView, params);

    }

    /**
     * Children are stacked in the order they are added, so the image goes in first and the
     * gradient mask draws above it. Anything the caller adds afterwards draws above both.
     */
    private void fillContainer(AspectFrameLayout container, Bitmap bitmap) {
        if (null != bitmap) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(imageView, bgLayoutParams);

            ImageView gradient = new ImageView(getContext());
            gradient.setScaleType(ImageView.ScaleType.FIT_XY);
            gradient.setImageResource(R.drawable.pyw);

            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(gradient, maskParams);
        } else {
            // Reached when no usable bitmap was passed in. If the URL is empty, only a solid
            // background color is set.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                //先添加空的图片视图，图片加载成功后再填充
                ImageView defImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                bgLayoutParams.gravity = Gravity.CENTER;
                container.addView(defImageView, bgLayoutParams);

                ImageView gradient = new ImageView(getContext());
                gradient.setScaleType(ImageView.ScaleType.FIT_XY);
                gradient.setImageResource(R.drawable.pyw);

                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(gradient, maskParams);

                // The placeholder and gradient are already in the container, so a later success
                // only has to set the placeholder's bitmap.
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // If the card is gone by the time loading finishes, the result is only
                        // logged and no view is touched.
                        if (getCard(ImageAdView.this) == null) {
                            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                                    HexDecryptUtils.decrypt(new byte[]{}, 117));
                        } else {
                            if (null != bitmap) {
                                AppLogger.debug(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 236));
                                // The loaded bitmap is stored in the bitmap field, so release
                                // later recycles it as well.
                                setBitmap(ImageAdView.this, bitmap);
                                defImageView.setImageBitmap(getBitmap(ImageAdView.this));
                            } else {
                                // A successful callback can still deliver a null bitmap. That case
                                // gets the same background-color fallback as an error.
                                AppLogger.debug(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 56));
                                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
                            }
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        // getAdCard and getCard read the same adCard field, so both callbacks test
                        // the same condition.
                        if (getAdCard(ImageAdView.this) == null) {
                            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                                    HexDecryptUtils.decrypt(new byte[]{}, 225));
                        } else {
                            AppLogger.debug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 79) + msg);
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 13)));
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
            }
        }
        AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 70));
    }

    /**
     * 返回底部视图
     * @return RelativeLayout
     */
    public RelativeLayout getBottomView() {
        return bottomView;
    }

    /**
     * 设置background图片
     * @param bitmap 图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This fit-centered copy becomes the top layer of the container. The tag id lets it be
        // found later.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.lgu);
        this.imageView.setImageBitmap(bitmap);
        int bitW = bitmap.getWidth();
        int bitH = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // If either side is under 150 px, the view takes the bitmap's own size instead of filling
        // the container. For example, a 100x400 bitmap gets a 100x400 view, centered. A 150x150
        // bitmap still fills the container.
        if (bitW < 150 || bitH < 150) {
            params.width = bitW;
            params.height = bitH;
        }

        // The container background uses a mutable RGB_565 copy held in the field. release recycles
        // only that copy, never the caller's bitmap.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(container, this.bitmap);
        // This is added after fillContainer, so it draws above the background image and the
        // gradient.
        container.addView(imageView, params);
    }

    /**
     * 加载媒体内容
     * @param mediaView view
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the container. When an image URL exists, Glide loads it into the
        // bottom strip image independently of the media view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(mediaView, params);

        if (!TextUtils.isEmpty(getImageUrl())) {
            Glide.with(mediaView.getContext()).load(getImageUrl()).into(imageView);
        }
    }


    /**
     * This is a static accessor, called from the anonymous load callback with the enclosing
     * instance.
     */
    public static AdCard getAdCard(ImageAdView adRegistry) {
        return adRegistry.adCard;
    }


    @Override
    public String getStyleName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 198);
    }

    /**
     * 释放广告资源
     */
    @Override
    public void release() {
        // This dereferences adCard, so release expects the card to be set. The log is written
        // before the superclass release runs.
        AppLogger.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 189) + adCard.getId());
        super.release();
        // Setting the field to null after recycling means a second release call skips this step.
        if (null != bitmap && (!bitmap.isRecycled())) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean hasBottomView() {
        return true;
    }

    public static AdCard getCard(ImageAdView adRegistry) {
        return adRegistry.adCard;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * This returns its argument, so the callback can store the loaded bitmap and keep a reference
     * in one expression.
     */
    public static Bitmap setBitmap(ImageAdView adRegistry, Bitmap bitmap) {
        adRegistry.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBitmap(ImageAdView adRegistry) {
        return adRegistry.bitmap;
    }
}
