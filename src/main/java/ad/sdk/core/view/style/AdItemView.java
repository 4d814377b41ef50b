/*
 * Builds and sizes one ad card view. onBind inflates a layout chosen by the card's layout type,
 * finds the child views, and fills the title, description and button text from the ad data. It
 * then wires click handling, sizes the close icon, fits the card to the screen orientation,
 * attaches the content, reveals the overlay and starts an entry animation. Media arrives later
 * through setImageViewParams or setMediaViewParams, which stack background layers, the media and a
 * logo container inside mediaView. layoutType, orientation, screenHeight and the view fields are
 * set during onBind and read by the later steps, so onBind must run first.
 */
package ad.sdk.core.view.style;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;
import com.download.DownloadButton;

import java.util.List;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ads.video.player.overlay.AdBaseView;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;
import com.common.game.GameActHelper;
import app.assets.unpack.AppLogger;
import app.core.common.base.view.DimenUtils;
import app.image.cache.ImageCache;

/**
 * Fills or reads the inherited fields card, accountId, listeners, clickViewList, animator and
 * loadedBitmap, which this class does not declare.
 */
public class AdItemView extends AdBaseView {

    // 布局资源
    public int layoutResId;
    // 卡片布局类型
    public int layoutType;
    // 卡片视频布局
    public AspectFrameLayout mediaView;
    /**
     * Hidden by updateIconSize during onBind, then made visible either at once or after the delay
     * that getDelay returns for the card.
     */
    public FrameLayout overlayLayout;
    // 广告标识容器
    public LinearLayout buttonContainer;
    /**
     * Root of the inflated layout. resolveLayout sets it, and onBind adds it to this view with
     * layout params built there, because it is inflated without a parent.
     */
    public View contentView;
    /**
     * Receives the call-to-action text, or a default text when the ad has none, rather than the
     * brand name.
     */
    public TextView titleView;
    /**
     * Resized by updateIconSize and by onClick, and clicked through the listener set in
     * setupClickListeners. Its absence makes setupClickListeners throw.
     */
    public View closeView;
    /**
     * Shows the brand name, or the description when the brand is empty. For types 3 and 6 it shows
     * the description and brand joined together.
     */
    public TextView descriptionView;
    /**
     * Either the layout's own R.id.lan view, or the inner button of a DownloadButton that is
     * re-tagged with that id, so builder lookups by R.id.lan find it in both cases.
     */
    public TextView buttonView;
    /**
     * Set by applyOrientation from the display metrics. screenHeight is the start value of the
     * type-15 entry animation.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Parsed from the card extras in prepareLayout. Any value above zero pushes the single child
     * down and centres it horizontally.
     */
    public int marginTop;// 顶部边距
    public ChildCloseListener childCloseListener;
    // 动画控制属性
    public View animatedView;// 将要做动画效果的视图
    /**
     * 0 when the display is wider than tall, otherwise 1. A square display therefore counts as
     * portrait.
     */
    public int orientation;// 方向控制(横屏/竖屏)

    public AdItemView(@NonNull Context context, @NonNull VideoAdModel videoAdModel) {
        super(context, videoAdModel);
    }

    /**
     * Lets the host decide what a tap on the close view does. A return of 1 makes the view report
     * state 0; any other value opens the ad.
     */
    public static interface ChildCloseListener {

        int onChildClose(AdCard ad);
    }

    @Override
    public String getStyleName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 100);
    }

    @Override
    public void onAttached(ActivityProvider iActivity, String name) {
        super.onAttached(iActivity, name);
        // When the delay is 0 or negative, the overlay is shown at once instead of through a
        // posted Runnable.
        int delayMills = this.getDelay(card);
        if (delayMills > 0) {
            // A Handler built with no arguments uses the calling thread's Looper, so this call
            // must be made on a thread with a Looper, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delayMills);
        } else {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }
        // Type 15 animates one float property of R.id.t2s from screenHeight down to 0 over 500 ms.
        // If onBind has not run, screenHeight is still 0 and the animation has no travel.
        if (layoutType == 15) {
            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.t2s),
                    HexDecryptUtils.decrypt(new byte[]{}, 79), new float[]{screenHeight, 0.0f});
            animator.setDuration(500);
            animator.start();
        } else {
            // Every other type pulses two float properties of the button from 1.0 to 0.8 and back.
            // Both animators repeat without end, one second per cycle, and play together.
            AnimatorSet enterAnimatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 82),
                    new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 20),
                    new float[]{1.0f, 0.8f, 1.0f});
            animatorX.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            enterAnimatorSet.setDuration(1000);
            enterAnimatorSet.play(animatorX).with(animatorY);
            animator = enterAnimatorSet;
            animator.start();
        }
    }

    @Override
    public void onOpen() {
        super.onOpen();
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            // For types 19 to 21 a click resizes the close icon to 25 dp, replacing the smaller
            // sizes that updateIconSize gave those types.
            if (layoutType == 19 || layoutType == 20 || layoutType == 21) {
                int iconSize = DimenUtils.dpToPx(this.getContext(), 25);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                closeView.setLayoutParams(layoutParams);
                // Any exception, such as a missing closeView, is swallowed, so the click itself is
                // not affected.
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 70));
            }
        } catch (Exception e) {
        }
    }

    public void setChildViewCloseListener(ChildCloseListener childCloseListener) {
        this.childCloseListener = childCloseListener;
    }

    @Override
    public boolean prepareLayout() {
        // 获取顶部边距设置
        String customMargin = card.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 20));
        if (!TextUtils.isEmpty(customMargin)) {
            // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
            // catches it. For example, "48" gives a 48 px top margin.
            marginTop = Integer.parseInt(card.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 34)));
        }
        LayoutParams viewParams;
        // Cards from either platform that these two calls name wrap their content. All others fill
        // the parent. The card is centred in both cases.
        if (card.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 156))
                || card.getPlatform().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
            viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        viewParams.gravity = Gravity.CENTER;
        // Applies only when exactly one child is present. The child's existing FrameLayout params
        // are edited in place, not replaced.
        if (getChildCount() == 1 && marginTop > 0) {
            // 如果设置了顶部margin
            FrameLayout.LayoutParams tempParams = (FrameLayout.LayoutParams) (this.getChildAt(0).getLayoutParams());
            tempParams.gravity = Gravity.CENTER_HORIZONTAL;
            tempParams.topMargin = marginTop;
        }
        this.setLayoutParams(viewParams);
        return true;
    }

    @Override
    public void onBind() {
        // 加载广告布局
        this.resolveLayout();// 根据布局类型进行布局内容赋值
        // 设置需要自适应的控件id
        AdViewHolder.Builder builder = new AdViewHolder.Builder(this.contentView);
        builder.setTopMargin(R.id.a1n);
        builder.setRightMargin(R.id.uyo);
        builder.setBottomMargin(R.id.lan);
        builder.setHeight(R.id.title_text);
        builder.setLeftMargin(R.id.c7);
        listeners = builder;
        titleView = this.contentView.findViewById(R.id.title_text);
        closeView = this.contentView.findViewById(R.id.fmq);
        overlayLayout = this.contentView.findViewById(R.id.vfz);
        mediaView = this.contentView.findViewById(R.id.a1n);// 卡片视频图片布局
        descriptionView = this.contentView.findViewById(R.id.c7);
        buttonView = this.contentView.findViewById(R.id.lan);
        // Layouts without a plain button view supply a DownloadButton instead. Its colours come
        // from two decrypted colour strings passed to Color.parseColor.
        if (buttonView == null) {// 自定义按钮
            DownloadButton ripplesButton = this.contentView.findViewById(R.id.u4f);
            buttonView = ripplesButton.getButtonView();
            buttonView.setId(R.id.lan);
            ripplesButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
            ripplesButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
        }
        // Created in code, not inflated. The media setters place it at the bottom-right of
        // mediaView and hand it to setGGLogo. Its id matches the builder's right-margin entry.
        buttonContainer = new LinearLayout(this.getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setId(R.id.uyo);
        View logoView = this.contentView.findViewById(R.id.iij);
        animatedView = this.contentView.findViewById(R.id.t2s);
        // The animated header and the media area always count as click targets. The logo joins
        // them only when it stays visible.
        this.clickViewList.add(animatedView);
        this.clickViewList.add(mediaView);
        if (logoView != null) {// 添加logo 为点击范围
            // Types 10, 12 and 14 hide the logo and pull animatedView to the top. The cast assumes
            // animatedView sits in a RelativeLayout.
            if (layoutType == 10 || layoutType == 12 || layoutType == 14) {
                logoView.setVisibility(View.GONE);// 隐藏logo
                // 调整头部控件位置
                RelativeLayout.LayoutParams tempLayoutParams = (RelativeLayout.LayoutParams) animatedView.getLayoutParams();
                tempLayoutParams.topMargin = 0;
                animatedView.setLayoutParams(tempLayoutParams);
            } else {
                this.clickViewList.add(logoView);
            }
        }
        // Only type 15 shows the advertiser image, loaded asynchronously. A load error leaves the
        // image view empty. A success keeps the bitmap in loadedBitmap and displays it.
        if (layoutType == 15) {// dialog15需要显示logo
            final String logoUrl = this.accountId.getImageUrl();
            if (!TextUtils.isEmpty(logoUrl)) {
                final ImageView logoImageView = this.contentView.findViewById(R.id.vmh);
                logoImageView.setVisibility(VISIBLE);
                // Adds the logo image to the builder's width adjustments only when a logo URL
                // exists.
                listeners.setWidth(R.id.vmh);
                ImageCache.getSharedInstance().loadImage(this.getContext(), logoUrl, new ImageCache.LoadCallback() {

                    @Override
                    public void onError(String url, String error) {

                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {

                        if (logoImageView != null) {
                            AdItemView.this.loadedBitmap = bitmap;
                            logoImageView.setImageBitmap(AdItemView.this.loadedBitmap);
                        }
                    }

                });
            }
        }
        // 卡片标题
        String cardTitle = "";
        if (!TextUtils.isEmpty(this.accountId.getBrand())) {
            cardTitle = this.accountId.getBrand();// 标题
        }
        // Falls back to a default description when the ad has no call-to-action text, so
        // cardDescription is set on both paths.
        String cardDescription = "";
        if (!TextUtils.isEmpty(this.accountId.getCtaText())) {
            cardDescription = this.accountId.getCtaText();// 描述
        } else {
            cardDescription = Base64DecryptUtils.decrypt(new byte[]{}, 147);// 默认描述
        }
        String buttonText = "";
        // 按钮文字
        if (!TextUtils.isEmpty(this.accountId.getCategory())) {
            buttonText = this.accountId.getCategory();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 18);// 默认按钮文字
        }
        // 标题
        if (titleView != null) {
            // The large title shows the description text, not the brand name.
            if (!TextUtils.isEmpty(cardDescription)) {
                // 大标题=描述
                titleView.setText(cardDescription);
            }
            listeners.setHeight(R.id.title_text);
        }
        // For types 3 and 6 the description and brand are concatenated. For example, description
        // "Play now" and brand "Acme" give "Play now", a separator, then "Acme". Other types use
        // the brand, or the description when the brand is empty.
        if (!TextUtils.isEmpty(cardTitle) || !TextUtils.isEmpty(cardDescription)) {
            // 广告描述
            if (layoutType == 3 || layoutType == 6) {// 将描述移动至标题
                cardTitle = cardDescription + HexDecryptUtils.decrypt(new byte[]{}, 174) + cardTitle;
            } else {
                cardTitle = TextUtils.isEmpty(cardTitle) ? cardDescription : cardTitle;
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(cardTitle);// 广告标题作为描述
                listeners.setLeftMargin(R.id.c7);
            }
        }
        // 按钮文字
        if (buttonView != null) {
            clickViewList.add(buttonView);
            buttonView.setText(buttonText);
            this.listeners.setBottomMargin(buttonView.getId());
        }

        // setupClickListeners needs closeView to be non-null. updateIconSize hides the overlay,
        // and the visibility step below then reveals it.
        setupClickListeners(); // 设置所有点击事件监听器
        updateIconSize(); // 更新关闭图标大小

        // 设置广告卡片内容盒子
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        applyOrientation(this.mediaView, mediaLayoutParams); // 应用屏幕方向设置

        // Type 15 fills the screen and leaves room for the status bar at the top. Every other type
        // is centred instead.
        if (layoutType == 15) { // 全屏布局
            mediaLayoutParams.height = LayoutParams.MATCH_PARENT;
            mediaLayoutParams.topMargin = GameActHelper.getStatusBarHeight(getContext()); // 添加状态栏顶部边距
        } else {
            mediaLayoutParams.gravity = Gravity.CENTER;// 设置居中对齐

            // In portrait, the four device types these calls name get 10 dp side margins. A null
            // device type throws inside the try and leaves the margins at 0.
            if (orientation == 1) { // 竖屏方向下的特殊处理
                try {
                    String deviceType = card.getDeviceType().toLowerCase(); // 获取设备类型并转为小写
                    if (TextUtils.equals(deviceType, Base64DecryptUtils.decrypt(new byte[]{}, 86))
                            || TextUtils.equals(deviceType, Base64DecryptUtils.decrypt(new byte[]{}, 60))
                            || TextUtils.equals(deviceType, Base64DecryptUtils.decrypt(new byte[]{}, 14))
                            || TextUtils.equals(deviceType, HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                        int adHorizontalPadding = DimenUtils.dpToPx(getContext(), 10); // 转换为像素值
                        mediaLayoutParams.leftMargin = adHorizontalPadding;
                        mediaLayoutParams.rightMargin = adHorizontalPadding;
                    }
                } catch (Exception e) {
                }
            }
        }
        // contentView has no parent before this call. Calling onBind again on the same instance
        // would inflate a new one, because resolveLayout runs first.
        this.addView(this.contentView, mediaLayoutParams);
        // Same reveal and animation as onAttached. Here screenHeight is already set by
        // applyOrientation earlier in this method.
        int delayMills = this.getDelay(card);
        if (delayMills > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delayMills);
        } else {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        if (layoutType == 15) {
            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.t2s),
                    HexDecryptUtils.decrypt(new byte[]{}, 122), new float[]{screenHeight, 0.0f});
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet enterAnimatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 123),
                    new float[]{1.0f, 0.8f, 1.0f});
            animatorX.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            enterAnimatorSet.setDuration(1000);
            enterAnimatorSet.play(animatorX).with(animatorY);
            animator = enterAnimatorSet;
            animator.start();
        }
    }

    /**
     * 设置所有点击事件监听器
     */
    public final void setupClickListeners() {
        // 关闭按钮点击事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childCloseListener != null) {
                    int result = childCloseListener.onChildClose(card);
                    if (result == 1) {
                        onStateChanged(0);
                    } else {
                        onOpen();
                    }
                } else {
                    onOpen();
                }
            }
        });
        // Download and click handling for the button is left to the base class.
        setDownloadListener(buttonView);
        // 卡片点击事件(空实现)
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    /**
     * Returns the builder that onBind stored. Otherwise it builds one with the same five ids over
     * contentView, which must already be inflated.
     */
    public AdViewHolder.Builder getBuilder() {
        if (this.listeners != null) {
            return this.listeners;
        }
        AdViewHolder.Builder builder = new AdViewHolder.Builder(this.contentView);
        builder.setTopMargin(R.id.a1n);
        builder.setRightMargin(R.id.uyo);
        builder.setBottomMargin(R.id.lan);
        builder.setHeight(R.id.title_text);
        builder.setLeftMargin(R.id.c7);
        listeners = builder;
        return listeners;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public AspectFrameLayout getMediaLayout() {
        return this.mediaView;
    }

    // 添加图片
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 添加到卡片视频布局
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);// 设置图片
        imageView.setId(R.id.lgu);// 设置当前图片的id
        int bitmapWidth = bitmap.getWidth();// 图片宽度
        int bitmapHeight = bitmap.getHeight();// 图片高度
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only small square images keep their pixel size. For example, a 100x100 bitmap stays
        // 100x100 and centred, while a 100x120 bitmap fills the area.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {// 图片为正方形小图时
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // Types 9 to 17 keep mediaView's ratio as it is. Type 15 also gets a 2 dp horizontal and 4
        // dp vertical inset over a framed background.
        if (layoutType >= 9 && layoutType <= 17) {
            if (layoutType == 15) {// 边框
                final int height = DimenUtils.dpToPx(this.getContext(), 4);
                final int width = DimenUtils.dpToPx(this.getContext(), 2);
                imageView.setPadding(width, height, width, height);
                imageView.setBackgroundResource(R.drawable.lm7);
            }
        } else {
            // Ratio is width over height. For example, 1920x1080 gives about 1.78. A zero width
            // gives 0, which is replaced by 1.6.
            float videoRatio = (float) (bitmapWidth) / bitmapHeight;
            if (videoRatio == 0) {
                this.mediaView.setRatio(1.6f);
            } else {
                this.mediaView.setRatio(videoRatio);
            }
        }
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 198)
                + this.layoutType + Base64DecryptUtils.decrypt(new byte[]{}, 56) + this.mediaView.getRatio());

        // Every type except 15 gets a mutable RGB_565 copy, stored as the ad cover and drawn as
        // background layers under the image.
        if (layoutType != 15) {
            Bitmap blurBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            this.accountId.setCover(blurBitmap);
            this.setupMedia(this.mediaView, blurBitmap);
        }
        // Added after the setupMedia layers, so it is drawn above them. The logo container is
        // added last and sits on top of everything.
        this.mediaView.addView(imageView, params);
        // 添加logo
        FrameLayout.LayoutParams buttonContainerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonContainerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mediaView.addView(this.buttonContainer, buttonContainerParams);
        this.setGGLogo(this.buttonContainer);
    }

    // 添加视频
    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        this.mediaView.setRatio(16.0f / 10.0f);
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 140) + (16.0f / 10.0f));
        this.setupMedia(this.mediaView, accountId.getCover());
        this.mediaView.addView(videoView, videoParams);
        FrameLayout.LayoutParams buttonContainParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonContainParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mediaView.addView(this.buttonContainer, buttonContainParams);
        this.setGGLogo(this.buttonContainer);
        // Only type 15 needs the extra top spacing. It assumes mediaView's parent is a
        // RelativeLayout.
        if (layoutType == 15) {
            // 调整顶部布局
            this.setDialog15TopLayoutParams(this.mediaView);
        }
    }

    /**
     * dialog15 需要调整顶部相关组件高度+占位
     */
    private void setDialog15TopLayoutParams(AspectFrameLayout mediaView) {
        // 增加媒体布局的顶部边距
        RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        // Adds 44 dp to whatever top margin the layout already gave mediaView, so repeated calls
        // keep pushing it lower.
        mediaLayoutParams.topMargin = mediaLayoutParams.topMargin + DimenUtils.dpToPx(getContext(), 44);
        mediaView.setLayoutParams(mediaLayoutParams);
        RelativeLayout topLayout = contentView.findViewById(R.id.jlu);
        // The top section stops sharing weight and wraps its content, and the R.id.cgt section
        // below it fills the remaining height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (topLayout.getLayoutParams());
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 0;
        topLayout.setLayoutParams(layoutParams);
        // 设置中间布局位置
        RelativeLayout bottomLayout = contentView.findViewById(R.id.cgt);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) (bottomLayout.getLayoutParams());
        bottomLayoutParams.height = LayoutParams.MATCH_PARENT;
        bottomLayout.setLayoutParams(bottomLayoutParams);
    }

    // 更新广告的关闭图标的大小
    public final void updateIconSize() {
        int iconSize = 0;
        if (layoutType == 19) {
            iconSize = DimenUtils.dpToPx(this.getContext(), 11);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 30));
        } else if (layoutType == 20 || layoutType == 23) {
            iconSize = DimenUtils.dpToPx(this.getContext(), 15);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 45));
        } else if (layoutType == 21) {
            iconSize = DimenUtils.dpToPx(this.getContext(), 20);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 71));
        } else if (layoutType == 22) {
            iconSize = DimenUtils.dpToPx(this.getContext(), 10);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        } else if (layoutType == 32) {
            iconSize = DimenUtils.dpToPx(this.getContext(), 32);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 206));
        } else {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 157));
        }

        if (iconSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                closeView.setLayoutParams(layoutParams);
                // Only for the device type this call names is the overlay pushed to the right.
                // This edits the LinearLayout params in place.
                String deviceType = card.getDeviceType().toLowerCase();
                if (!TextUtils.isEmpty(deviceType) && Base64DecryptUtils.decrypt(new byte[]{}, 197).equals(deviceType)) {
                    if (overlayLayout != null) {
                        LinearLayout.LayoutParams overlayLayoutParams = (LinearLayout.LayoutParams) overlayLayout.getLayoutParams();
                        overlayLayoutParams.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                // A failure here, such as a null device type, is printed and does not stop the
                // rest of onBind.
                e.printStackTrace();
            }
        }
        // The overlay starts hidden on every type, whether or not an icon size was set. onBind or
        // onAttached reveals it later.
        if (overlayLayout != null) {
            overlayLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 解析布局类型：
     * - 根据卡片配置选择对应的布局资源文件
     * - 布局类型 32 使用固化布局
     * - 未知布局类型使用固化布局
     */
    public final void resolveLayout() {
        // Overwrites layoutType from the card on every call, so the value that prepareLayout or
        // others saw before is replaced.
        this.layoutType = this.card.getLayoutType();
        switch (this.layoutType) {
            case 1:
                this.layoutResId = R.layout.t45;
                break;
            case 2:
                this.layoutResId = R.layout.xnc;
                break;
            case 3:
                this.layoutResId = R.layout.izc;
                break;
            case 4:
                this.layoutResId = R.layout.ie8;
                break;
            case 5:
                this.layoutResId = R.layout.o3h;
                break;
            case 6:
                this.layoutResId = R.layout.lv2;
                break;
            case 7:
                this.layoutResId = R.layout.uoz;
                break;
            case 8:
                this.layoutResId = R.layout.dhg;
                break;
            case 9:
            case 10:
                this.layoutResId = R.layout.yah;
                break;
            case 11:
            case 12:
                this.layoutResId = R.layout.j76;
                break;
            case 13:
            case 14:
                this.layoutResId = R.layout.ubg;
                break;
            case 15:
                this.layoutResId = R.layout.tx5;
                break;
            // Types 19 to 23 and 32 reuse the type-3 layout, and types 24 to 26 reuse the type
            // 11/12 layout.
            default:
                switch (this.layoutType) {
                    case 19:
                    case 20:
                    case 21:
                    case 23:
                    case 22:
                    case 32:
                        this.layoutResId = R.layout.izc;
                        break;
                    case 24:
                    case 25:
                    case 26:
                        this.layoutResId = R.layout.j76;
                        break;
                    default:
                        // An unknown type is reported on the card, then treated as type 3. Later
                        // branches that test layoutType take the type-3 path.
                        card.logError(HexDecryptUtils.decrypt(new byte[]{}, 199),
                                Base64DecryptUtils.decrypt(new byte[]{}, 253));
                        this.layoutType = 3;// 未知类型，默认用固化样式3
                        this.layoutResId = R.layout.izc;
                }
        }
        // Inflating with a null root drops the root's own layout_* attributes. onBind supplies the
        // params when it adds the view.
        this.contentView = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
        // Cards from every platform except the two these calls name get a background colour on
        // this view.
        if (!card.getPlatform().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 24))
                && !card.getPlatform().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
            this.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
        }
    }

    /**
     * 设置广告媒体区域的图片与遮罩：
     * - 有图片时按屏幕方向和布局类型添加图片
     * - 无图片时按图片地址加载，地址为空则设置背景色
     */
    public final void setupMedia(final AspectFrameLayout mediaView, Bitmap bitmap) {
        // With a bitmap, the image and the R.drawable.pyw layer are stacked, and the layer is
        // drawn above the image. Without one, the image URL is loaded, or only a background colour
        // is set.
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (orientation == 1) {// 竖屏
                // In portrait, types 9 to 17 always get both layers. Other types get them only
                // when the image is narrower than 5:3 or either side is under 150 px.
                if (layoutType >= 9 && layoutType <= 17) {
                    mediaView.addView(createImageView(this.getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    ImageView imageView = new ImageView(this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.pyw);
                    mediaView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else if (width / height < 1.6666666f || width < 150 || height < 150) {
                    // 比例不足或图片过小时，保持 5:3 比例
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 250),
                            HexDecryptUtils.decrypt(new byte[]{}, 117) + 1.6666666f);
                    mediaView.setRatio(1.6666666f);
                    ImageView imageView = createImageView(this.getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    ImageView overlayView = new ImageView(this.getContext());
                    overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                    overlayView.setImageResource(R.drawable.pyw);
                    mediaView.addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            } else {
                mediaView.addView(createImageView(this.getContext(), bitmap),
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(this.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.pyw);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            final String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {

                // The image view is added empty at once, so the layer order stays image first,
                // then overlay, while the bitmap loads.
                final ImageView imageView = this.createImageView(this.getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                ImageView overlayView = new ImageView(this.getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.pyw);
                mediaView.addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                this.loadImage(imageUrl, new ImageCache.LoadCallback() {

                    @Override
                    public void onError(String url, String error) {

                        // Both callbacks stop early when card has become null by the time the load
                        // finishes.
                        if (card == null) {
                            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 12));
                            return;
                        }
                        // 失败
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                                Base64DecryptUtils.decrypt(new byte[]{}, 105) + error);
                        // A failed load or a null bitmap only sets a background colour, and the
                        // empty image view stays in place.
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 138)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmapSrc) {
                        if (card == null) {
                            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 74));
                            return;
                        }
                        if (bitmapSrc == null) {
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 66));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 105)));
                        } else {
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 172));
                            // A loaded bitmap becomes the ad cover and is drawn into the image
                            // view that was added earlier.
                            accountId.setCover(bitmapSrc);
                            imageView.setImageBitmap(bitmapSrc);// 设置图片
                        }
                    }

                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 109)));
            }
        }
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 151));
    }

    /**
     * Also measures the display into screenWidth and screenHeight and sets orientation, which
     * later steps read. Only landscape changes sizes or registers the pre-draw listener.
     */
    public final void applyOrientation(final AspectFrameLayout mediaView, FrameLayout.LayoutParams mediaLayoutParams) {
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) this.getContext()
                .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 93));
            orientation = 0;//横屏
            // Needs mediaView to already have layout params from the inflated layout. In landscape
            // its height becomes full height.
            ViewGroup.LayoutParams tempLayoutParams = mediaView.getLayoutParams();
            tempLayoutParams.height = LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(tempLayoutParams);

        } else {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 18));
            orientation = 1;//竖屏
        }
        mediaView.setScreenOrientation(orientation);

        if (orientation == 0) {// 横屏
            mediaLayoutParams.width = LayoutParams.WRAP_CONTENT;
            mediaLayoutParams.height = LayoutParams.MATCH_PARENT;
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 123));
            // Resets the pass counter so the listener below runs for the first three pre-draw
            // passes after this call.
            preDrawCount = 0;// 重置绘制计数
            // Types 2 and 5 wrap the R.id.bxg section's width so it can follow the media width.
            if (layoutType == 2 || layoutType == 5) {
                View tempView = contentView.findViewById(R.id.bxg);
                if (tempView != null) {
                    ViewGroup.LayoutParams tempLayoutParams = tempView.getLayoutParams();
                    tempLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tempView.setLayoutParams(tempLayoutParams);
                }
            }
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removal happens on the third pass, when the count is 2, but that pass still
                    // runs the body below. So the body runs three times in all.
                    if (preDrawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams tempLayoutParams = animatedView.getLayoutParams();
                    if (tempLayoutParams != null) {

                        int width = 0;
                        int paddingLeft = animatedView.getPaddingLeft();
                        int paddingRight = animatedView.getPaddingRight();
                        // Types 9 to 17 add 10 dp on each side, 20 dp in total. For example, a 600
                        // px wide mediaView with 0 padding and 3x density gives 660 px.
                        if (layoutType >= 9 && layoutType <= 17) {// 需要多20dp
                            int padding = 10;
                            int margin = DimenUtils.dpToPx(getContext(), padding);
                            width = mediaView.getWidth() + paddingLeft + paddingRight + margin * 2;
                        } else {
                            width = mediaView.getWidth() + paddingLeft + paddingRight;
                        }

                        final int contentViewWidth;
                        // 最大宽度 = 父布局的高度 * 90%
                        contentViewWidth = contentView.getHeight() * 9 / 10;// 最大的限制

                        ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 209)
                                + width + Base64DecryptUtils.decrypt(new byte[]{}, 149) + mediaView.getHeight()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 120) + mediaView.getRatio());
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 110)
                                + width + HexDecryptUtils.decrypt(new byte[]{}, 58) + contentViewWidth);
                        // When the header would be narrower than the cap, mediaView is widened to
                        // fill it. For example, with a cap of 900, no padding and a media height
                        // of 500, the width becomes 900 and the ratio 1.8.
                        if (width < contentViewWidth) {// 宽度调整

                            if (layoutType >= 9 && layoutType <= 17) {
                                int margin = 10;//上下左右的margin
                                margin = DimenUtils.dpToPx(getContext(), margin);
                                mediaLayoutParams.width = contentViewWidth - paddingLeft - paddingRight - margin * 2;
                            } else {
                                mediaLayoutParams.width = contentViewWidth - paddingLeft - paddingRight;
                            }
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 39),
                                    HexDecryptUtils.decrypt(new byte[]{}, 101) + mediaLayoutParams.width);
                            mediaView.setRatio((float) mediaLayoutParams.width / mediaView.getHeight());//调整比例

                            mediaView.setLayoutParams(mediaLayoutParams);
                            width = contentViewWidth;
                        } else {
                            // 约束的范围
                            float currentRatio = (float) mediaView.getWidth() / mediaView.getHeight();
                            // With a stored ratio, the media is re-widthed only when the current
                            // ratio is more than 1 away from it. For example, a stored 1.2 against
                            // a current 2.4 at 500 px high gives 600 px, and the stored ratio
                            // becomes 0.
                            if (mediaView.getRatio() != 0 && (currentRatio > mediaView.getRatio() + 1 || (currentRatio < mediaView.getRatio() - 1))) {
                                // 如果超过了比例 将宽度设置为 比例*高
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                                        HexDecryptUtils.decrypt(new byte[]{}, 178) + mediaView.getRatio());

                                mediaLayoutParams.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0);
                                mediaView.setLayoutParams(mediaLayoutParams);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    int margin = 10;//上下左右的margin
                                    margin = DimenUtils.dpToPx(getContext(), margin);
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight + margin * 2;
                                } else {
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {// 使用默认比例
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 2),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 65) + mediaView.getRatio());
                                final float mediaRatio = 1.6f;// 使用16:10 比例
                                mediaLayoutParams.width = (int) (mediaView.getHeight() * mediaRatio);
                                mediaView.setRatio(mediaRatio);//调整默认比例
                                mediaView.setLayoutParams(mediaLayoutParams);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                                        HexDecryptUtils.decrypt(new byte[]{}, 87) + mediaLayoutParams.width
                                                + HexDecryptUtils.decrypt(new byte[]{}, 170) + mediaLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    int margin = 10;//上下左右的margin
                                    margin = DimenUtils.dpToPx(getContext(), margin);
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight + margin * 2;
                                } else {
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {// 使用默认比例
                                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 230),
                                        HexDecryptUtils.decrypt(new byte[]{}, 131) + mediaView.getRatio());
                                final float mediaRatio = 1.6f;// 使用16:10 比例
                                mediaLayoutParams.width = (int) (mediaView.getHeight() * mediaRatio);
                                mediaView.setRatio(mediaRatio);//调整默认比例
                                mediaView.setLayoutParams(mediaLayoutParams);
                                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 251),
                                        HexDecryptUtils.decrypt(new byte[]{}, 6) + mediaLayoutParams.width
                                                + HexDecryptUtils.decrypt(new byte[]{}, 80) + mediaLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    int margin = 10;//上下左右的margin
                                    margin = DimenUtils.dpToPx(getContext(), margin);
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight + margin * 2;
                                } else {
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {// 使用默认比例

                                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 118) + mediaView.getRatio());
                                final float mediaRatio = 1.6f;// 使用16:10 比例
                                mediaLayoutParams.width = (int) (mediaView.getHeight() * mediaRatio);
                                mediaView.setRatio(mediaRatio);//调整默认比例
                                mediaView.setLayoutParams(mediaLayoutParams);
                                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 0),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 148) + mediaLayoutParams.width
                                                + HexDecryptUtils.decrypt(new byte[]{}, 187) + mediaLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    int margin = 10;//上下左右的margin
                                    margin = DimenUtils.dpToPx(getContext(), margin);
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight + margin * 2;
                                } else {
                                    width = mediaLayoutParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }

                        // The header takes the computed width and full height. Its params are
                        // replaced on each of the three passes.
                        tempLayoutParams.width = width;
                        tempLayoutParams.height = LayoutParams.MATCH_PARENT;

                        animatedView.setLayoutParams(tempLayoutParams);
                    }
                    preDrawCount++;
                    // Returning false cancels the current draw, so each of the three passes is
                    // redrawn with the new sizes.
                    return false;
                }
            });
        }
    }

    /**
     * Counts the landscape pre-draw passes. applyOrientation resets it, and the listener removes
     * itself once the count exceeds 1.
     */
    public int preDrawCount;

}
