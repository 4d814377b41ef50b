/*
 * Builds a full-screen splash ad. It inflates one of two layouts, chosen by the orientation from
 * AccessGate, fills brand, call-to-action and category text from the inherited accountId data, and
 * attaches the tree to this view. The creative arrives through setImageViewParams for a bitmap or
 * setMediaViewParams for a media view, and each puts it and a logo strip into the aspect-ratio
 * container. A four-second CountDownTimer is created in buildView, started in bindData and
 * cancelled in release, so buildView must run before bindData for the countdown to run; tapping
 * the countdown text or reaching zero both call release.
 */
package ads.video.player.overlay.fullscreen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;
import com.download.DownloadButton;

import app.remote.config.AccessGate;
import app.image.cache.ImageCache;
import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.AdBaseView;

public class SplashAdView extends AdBaseView {
    public ViewGroup rootView;
    /**
     * Holds the creative; setImageViewParams and setMediaViewParams add views into it and set its
     * ratio, so it must be found in buildView before either runs.
     */
    public AspectFrameLayout adContainer;
    public TextView countdownText;
    /**
     * Created in buildView but only attached once a creative arrives, when it is added to the
     * bottom-right of adContainer and handed to setGGLogo.
     */
    public LinearLayout logoLayout;

    /**
     * Null until buildView runs; bindData and release both check for null, so calling them earlier
     * simply skips the timer.
     */
    public CountDownTimer countDownTimer;


    public SplashAdView(Context context, VideoAdModel config) {
        super(context, config);
    }


    @Override
    public void buildView() {
        // An orientation of 0 selects the first layout and container orientation 0; any other
        // value selects the second layout and orientation 1.
        int orientation = AccessGate.getInstance().getOrientation();
        if(orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ian, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mgj, null);
        }

        TextView ctaTextView = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.fmq);
        adContainer = rootView.findViewById(R.id.a1n);
        TextView ggName = rootView.findViewById(R.id.c7);
        DownloadButton navigationBtn = rootView.findViewById(R.id.u4f);
        // The inner button view is given its own id so the builder below can refer to it by
        // R.id.lan rather than to the DownloadButton wrapper.
        navigationBtn.getButtonView().setId(R.id.lan);
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // This id is passed to setRightMargin below even though the layout is not yet in rootView;
        // it only joins the tree when a creative is added.
        logoLayout.setId(R.id.uyo);

        // Registers view ids with an AdViewHolder.Builder and stores it in the inherited listeners
        // field; the builder is given the root view so the ids can be looked up under it.
        AdViewHolder.Builder builder = new AdViewHolder.Builder(rootView);
        builder.setBottomMargin(R.id.lan);
        builder.setHeight(R.id.title_text);
        builder.setLeftMargin(R.id.c7);
        builder.setTopMargin(R.id.a1n);
        builder.setRightMargin(R.id.uyo);
        listeners = builder;

        if(orientation == 0) {
            adContainer.setScreenOrientation(0);
        } else {
            adContainer.setScreenOrientation(1);
        }

        // 4 秒倒计时, 结束后自动关闭
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millis) {
                // Integer division drops the fraction and the shown value adds one back, so 3500
                // ms gives 3 and shows 4, and 900 ms gives 0 and shows 1. A tick at 4000 ms or
                // more gives 4, fails the check below and leaves the text unchanged.
                long sencods = millis / 1000;
                // Read through the static accessor because this code runs inside the anonymous
                // timer class.
                TextView countDownView = getCountdownText(SplashAdView.this);
                if (countDownView != null) {
                    if (sencods < 4) {
                        countDownView.setVisibility(View.VISIBLE);
                        countDownView.setText(HexDecryptUtils.decrypt(new byte[]{}, 177) + (sencods + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 1));
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the timer reaches zero the ad closes itself through the same path as a tap
                // on the countdown text.
                release();
            }
        };

        // 处理分割线
        View bottomDivider = rootView.findViewById(R.id.t2s);
        bottomDivider.setBackgroundColor(Color.WHITE);
        bottomDivider.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams divLp = (FrameLayout.LayoutParams) bottomDivider.getLayoutParams();
        divLp.setMargins(0,0,0,0);
        bottomDivider.setLayoutParams(divLp);
        // The divider joins the inherited clickableViews list before the data check, so it is
        // registered even when the method returns early.
        clickableViews.add(bottomDivider);

        // 如果数据为空, 不再执行后续代码
        if (accountId == null) {
            // On this return the layout is never added to this view and no click listeners or app
            // info are set, though the timer already exists.
            return;
        }

        // 设置安装按钮颜色
        if (navigationBtn != null) {
            navigationBtn.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
            navigationBtn.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 129)));
        }
        // The brand falls back to an empty string, while the call-to-action and category texts
        // fall back to fixed strings from the decrypt helpers.
        String gmName = !TextUtils.isEmpty(accountId.getBrand()) ? accountId.getBrand() : "";
        String gmc = !TextUtils.isEmpty(accountId.getCtaText()) ? accountId.getCtaText() : Base64DecryptUtils.decrypt(new byte[]{}, 68);
        String categoryText = !TextUtils.isEmpty(accountId.getCategory()) ? accountId.getCategory() : Base64DecryptUtils.decrypt(new byte[]{}, 245);

        if (ctaTextView != null && !TextUtils.isEmpty(gmc)) {
            ctaTextView.setText(gmc);
        }

        if (!TextUtils.isEmpty(gmName) || !TextUtils.isEmpty(gmc)) {
            // The brand is preferred; with an empty brand the call-to-action text is shown in its
            // place.
            String finalGmName = !TextUtils.isEmpty(gmName) ? gmName : gmc;
            ggName.setVisibility(View.VISIBLE);
            ggName.setText(finalGmName);
        }

        // 组装父布局中的点击View集合
        clickableViews.add(adContainer);
        clickableViews.add(navigationBtn);

        // The download button shows the category text, not the call-to-action text, which went to
        // ctaTextView.
        navigationBtn.getButtonView().setText(categoryText); // 设置按钮文本

        loadAppInfo(); //加载app信息
        setListener(navigationBtn); //设置各种点击监听
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Attached last so that every view above is configured before the tree joins this view.
        addView(rootView, params);
    }

    @Override
    public boolean applyLayoutParams() {
        // Fills the parent and centres this view; returning true reports that the params were
        // applied.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    private void setListener(DownloadButton actionButton) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // The inner button view, not the wrapper, gets the download listener, matching the id
        // given to it in buildView.
        setDownloadListener(actionButton.getButtonView());
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        if(bitmap == null) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 131));
            // An index other than -1 reports the failure through onEvent; -1 dispatches
            // LOAD_FAILED straight to the card's listener instead.
            if(adCard.getIndex() != -1) {
                adCard.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 7), "");
            } else {
                AdCard.dispatch(adCard.createMessage(Base64DecryptUtils.decrypt(new byte[]{}, 46)), AdCard.SplashCallbackState.LOAD_FAILED, adCard.getListener());
            }
            // Clears the inherited instance flag and leaves the container without any creative or
            // logo.
            instance = false;
            return;
        }

        ImageView adImage = new ImageView(getContext());
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setImageBitmap(bitmap);
        adImage.setId(R.id.lgu);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // 图片宽或高小于 150 像素时按原尺寸显示
        if (w < 150 || h < 150) {
            params.width = w;
            params.height = h;
        }

        // Only landscape images change the container ratio: a 1200 by 600 bitmap sets 2.0, while a
        // square or portrait one leaves the ratio unchanged.
        if(w > h){
            float ratio1 = (float) w *1.0f / (float) h;
            adContainer.setRatio(ratio1);
        }
        adContainer.addView(adImage, params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image so it draws above it in the bottom-right corner.
        adContainer.addView(logoLayout, params2);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Media always uses a fixed 4:3 ratio, about 1.333, whatever the size of the media view.
        float r4 = 4f / 3f;

        adContainer.setRatio(r4);

        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 146) + r4);

        // Passing null takes the URL branch, so the image from getImageUrl and its overlay sit
        // behind the media view added next.
        fillContainer(adContainer, null);
        adContainer.addView(mediaView, params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the media view so the logo strip draws on top of it.
        adContainer.addView(logoLayout, params2);
        setGGLogo(logoLayout);
    }

    /**
     * Fills the name, version and icon views from this package's own PackageInfo; a
     * NameNotFoundException only prints a stack trace and leaves the views as they were.
     */
    public final void loadAppInfo() {
        TextView appName = rootView.findViewById(R.id.x5h);
        TextView appVern = rootView.findViewById(R.id.yd2);
        ImageView appIcon = rootView.findViewById(R.id.iam);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int nameId = packageInfo.applicationInfo.labelRes;

            appName.setText(getContext().getResources().getString(nameId));
            appVern.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTypeName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 245);
    }

    /**
     * With a bitmap the image is shown at once; without one, a placeholder image is added and
     * filled asynchronously from getImageUrl. Either way the pyw drawable is stretched over the
     * image with FIT_XY, and an empty URL adds nothing.
     */
    public final void fillContainer(AspectFrameLayout parent, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView image = createImageView(getContext(), bitmap);
            parent.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            ImageView ad = new ImageView(getContext());
            ad.setScaleType(ImageView.ScaleType.FIT_XY);
            ad.setImageResource(R.drawable.pyw);
            parent.addView(ad, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView image = createImageView(getContext(), null);
                parent.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                ImageView ad = new ImageView(getContext());
                ad.setScaleType(ImageView.ScaleType.FIT_XY);
                ad.setImageResource(R.drawable.pyw);
                parent.addView(ad, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView finalImage = image;
                loadImage(imgUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        // A null ad card or a null bitmap makes the callback return early, leaving
                        // the placeholder image empty.
                        AdCard data = getAdData(SplashAdView.this);
                        if(data == null) {
                            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 77));
                            return;
                        }
                        if(bitmap == null) {
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 170));
                            return;
                        }
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 120));
                        finalImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String error) {
                        // A load error is only logged; the placeholder stays blank and nothing is
                        // reported to the ad card.
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 162) + error);
                    }
                });
            }
        }
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 118));
    }


    @Override
    public void bindData(ActivityProvider data, String name) {
        // The countdown starts only after the base class has bound the data.
        super.bindData(data, name);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


    @Override
    public void release() {
        if (countDownTimer != null) {
            // The timer is cancelled before the base release so no further tick or finish callback
            // calls release a second time.
            countDownTimer.cancel();
        }
        super.release();
    }

    /**
     * Static accessors let the anonymous timer and image callback classes read fields of this
     * view.
     */
    public static TextView getCountdownText(SplashAdView adView) {
        return adView.countdownText;
    }

    public static AdCard getAdData(SplashAdView adView) {
        return adView.adCard;
    }


}
