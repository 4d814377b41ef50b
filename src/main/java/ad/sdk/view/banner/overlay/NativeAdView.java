/*
 * Builds a native ad view on the AdBaseView base. onBind inflates one of two layouts chosen by the
 * ad card's status, fills brand, category and call-to-action text from the ad model, and registers
 * listeners. The media container then receives either a bitmap through setImageViewParams or a
 * media view through setMediaViewParams, each layered over a background from addBackground, with
 * the button row pinned to the bottom right. bindProvider later shows the icon view, at once or
 * after a delay, and starts a looping animation on the button layout. contentView, mediaContainer,
 * buttonRow and iconView are only assigned in onBind, so the other methods need it to have run
 * first.
 */
package ad.sdk.view.banner.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

import app.image.cache.ImageCache;
import app.assets.unpack.AppLogger;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.AdViewModel;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.AdBaseView;
import ad.bridge.listener.request.ActivityProvider;

public class NativeAdView extends AdBaseView {
    /**
     * Decoded once when the class loads and returned by getLabel.
     */
    private static final String LABEL = Base64DecryptUtils.decrypt(new byte[] { }, 171);
    
    public View contentView;
    
    public TextView ctaView;
    
    public TextView titleView;
    
    public ImageView iconView;
    
    public LinearLayout buttonRow;
    
    /**
     * Set from a copy in setImageViewParams or from a loaded background in addBackground, and
     * recycled and cleared in release.
     */
    public Bitmap cachedBitmap;
    
    public AspectFrameLayout mediaContainer;
    
    public TextView bodyView;
    
    /**
     * Both fields are set by inflateLayout; afterwards layoutType is 16 or 17, which formatCode
     * reads.
     */
    public int layoutRes;
    
    public int layoutType;
    
    public NativeAdView(@NonNull Context context, @NonNull VideoAdModel adModel) {
        super(context, adModel);
    }
    
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Children are added in the order background, centered bitmap, button row, so each later
        // view draws on top of the earlier ones.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.lgu);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The RGB_565 mutable copy becomes the background source and is what release recycles. If
        // the copy returns null, addBackground falls back to loading the image URL.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaContainer, cachedBitmap);
        mediaContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams  btnParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonRow, btnParam);
        setGGLogo(buttonRow);
    }
    
    @Override
    public void setMediaViewParams(View view) {
    		// Same layering as setImageViewParams, but the container's ratio is fixed at 1.6 first
    		// and the background comes from the account's icon bitmap.
    		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mediaContainer.setRatio(1.6f);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] { }, 182), 
            Base64DecryptUtils.decrypt(new byte[] { }, 236)+ 1.6f);
            addBackground(mediaContainer, this.accountId.getIcon());
            // A ConstraintLayout is added with its own layout params; any other view is made to
            // fill the container, centered.
            if (view instanceof ConstraintLayout){
            	 mediaContainer.addView(view);
            }else{
            	 mediaContainer.addView(view,layoutParams);
            }
            FrameLayout.LayoutParams  btnParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            btnParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mediaContainer.addView(buttonRow, btnParam);
            setGGLogo(buttonRow);
    }
    
    @Override
    public String getLabel() {
        return LABEL;
    }
    
    public final void addBackground(AspectFrameLayout container, Bitmap preloadedBitmap) {
        // Adds a background image and the pyw overlay over it, both filling the container. With a
        // preloaded bitmap both are added at once. Otherwise an empty background view is added and
        // filled when the image URL loads; an empty URL or a failed load only sets a fallback
        // color on the container.
        if (preloadedBitmap != null) {
            ImageView background = createImageView(getContext(), preloadedBitmap);
            container.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.pyw);
            container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView background = createImageView(getContext(), null);
                container.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.pyw);
                container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The callback runs after the load finishes; if adCard is null by then, it only
                // logs and leaves the views untouched.
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (NativeAdView.this.adCard == null) {
                        		AppLogger.info(HexDecryptUtils.decrypt(new byte[] { }, 24), 
                            		Base64DecryptUtils.decrypt(new byte[] { }, 117));
                        } else if (bitmap == null) {
                        	AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] { }, 119), 
                       		 HexDecryptUtils.decrypt(new byte[] { }, 44));
                        	// A null bitmap is handled like a failure and gets a fallback color.
                        	container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] { }, 109)));
                        } else {
                        	AppLogger.debug(HexDecryptUtils.decrypt(new byte[] { }, 29), 
                             HexDecryptUtils.decrypt(new byte[] { }, 99));
                            // The loaded bitmap becomes cachedBitmap, so release recycles it.
                            NativeAdView.this.cachedBitmap = bitmap;
                            background.setImageBitmap(bitmap);
                        } 
                    }
                    
                    @Override
                    public void onError(String url, String message) {
                        if (NativeAdView.this.adCard == null) {
                            AppLogger.info(Base64DecryptUtils.decrypt(new byte[] { }, 139), 
                            		HexDecryptUtils.decrypt(new byte[] { }, 151));
                        } else {
                        	AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] { }, 67), Base64DecryptUtils.decrypt(new byte[] { }, 36) + message);
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] { }, 161)));
                        } 
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] { }, 4)));
            } 
        } 
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] { }, 178), 
        	HexDecryptUtils.decrypt(new byte[] { }, 179));
    }
    
    // For layout type 16, a four-character code gets a separator inserted after its first two characters.
    public final String formatCode(String category) {
        if (!TextUtils.isEmpty(category) && category.length() == 4 && this.layoutType == 16) {
            String formatSuffix = Base64DecryptUtils.decrypt(new byte[] { }, 78);
            // Example: "ABCD" becomes "AB", then the separator, then "CD". Any other length, empty
            // or null input, or layout type 17 returns the input unchanged.
            return category.substring(0, 2) + formatSuffix + category.substring(2);
        } 
        return category;
    }
    
    @Override
    public void release() {
        super.release();
        // The recycled check and nulling make a second call do nothing here.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        } 
    }
    
    /**
     * Called once from onBind with bodyView. It sets a no-op click listener on the whole view,
     * sets an empty AdSource on the model, passes the text view to setDownloadListener, adds a
     * layout listener that resizes the media view, and makes a click on the icon view call
     * release.
     */
    private void setViewListener(TextView btn) {
        setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        this.accountId.setSource(new AdViewModel.AdSource() {
                });
        setDownloadListener(btn);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Stretches the media view to the content view's size until it covers it.
                    @Override
                    public void onGlobalLayout() {
                        int width = NativeAdView.this.contentView.getWidth();
                        int height = NativeAdView.this.contentView.getHeight();
                        View mediaView = NativeAdView.this.contentView.findViewById(R.id.cwx);
                        // The cast requires the cwx view's parent to be a FrameLayout; otherwise
                        // this throws ClassCastException.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mediaView.getLayoutParams();
                        int mediaWidth = mediaView.getWidth();
                        int mediaHeight = mediaView.getHeight();
                        // Each pass either enlarges the media view to the content view's size,
                        // which triggers another layout pass, or removes the listener once the
                        // media view is at least that size in both dimensions. Example: with
                        // content 1080x600 and media 1080x540, the params become 1080x600; the
                        // next pass sees 1080x600 and stops.
                        if (mediaWidth < width || mediaHeight < height) {
                            layoutParams.width = width;
                            layoutParams.height = height;
                            mediaView.setLayoutParams(layoutParams);
                        } else {
                            NativeAdView.this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } 
                    }
                });
        this.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeAdView.this.release();
                    }
                });
    }
    
    @Override
    public void onBind() {
        // Must run before the media setters and bindProvider, because it assigns the views they
        // use.
        inflateLayout();
        // The view ids are registered on the holder builder, which is kept in listeners.
        AdViewHolder.Builder adViewHolderBuilder = new AdViewHolder.Builder(this.contentView);
        adViewHolderBuilder.setBottomMargin(R.id.lan);
        adViewHolderBuilder.setTopMargin(R.id.a1n);
        adViewHolderBuilder.setRightMargin(R.id.uyo);
        adViewHolderBuilder.setHeight(R.id.title_text);
        adViewHolderBuilder.setLeftMargin(R.id.c7);
        this.listeners = adViewHolderBuilder;
        this.iconView = (ImageView)findViewById(R.id.fmq);
        // buttonRow is created in code rather than found in the layout. It gets the uyo id here
        // and is added to mediaContainer by the media setters.
        this.buttonRow = new LinearLayout(getContext());
        this.titleView = (TextView)findViewById(R.id.title_text);
        this.mediaContainer = (AspectFrameLayout)findViewById(R.id.a1n);
        this.ctaView = (TextView)findViewById(R.id.c7);
        this.bodyView = (TextView)findViewById(R.id.lan);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setId(R.id.uyo);
        // contentView, mediaContainer and bodyView are always added; titleView is added only if
        // the layout contains it.
        this.childViews.add(this.contentView);
        this.childViews.add(this.mediaContainer);
        this.childViews.add(this.bodyView);
        String brand;
        if (!TextUtils.isEmpty(this.accountId.getBrand())) {
            brand = this.accountId.getBrand();
        } else {
            brand = "";
        } 
        if (!TextUtils.isEmpty(brand)) {
            this.ctaView.setText(brand);
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            this.ctaView.setVisibility(View.INVISIBLE);
        } 
        String tag = this.accountId.getCategory();
        if (!TextUtils.isEmpty(tag)) {
            tag = formatCode(tag);
        } else {
            // A missing category falls back to a fixed decoded default, which also goes through
            // formatCode.
            tag = formatCode(Base64DecryptUtils.decrypt(new byte[] { }, 165));
        } 
        this.bodyView.setText(tag);
        // The chosen layout may lack this view; then no call-to-action text is set.
        if (this.titleView != null) {
            String cta;
            if (!TextUtils.isEmpty(this.accountId.getCtaText())) {
                cta = this.accountId.getCtaText();
            } else {
                cta = Base64DecryptUtils.decrypt(new byte[] { }, 192);
            } 
            this.titleView.setText(cta);
            this.childViews.add(this.titleView);
        } 
        setViewListener(this.bodyView);
        // The icon view stays hidden until bindProvider shows it.
        this.iconView.setVisibility(View.INVISIBLE);
    }
    
    
    @Override
    public boolean prepareLayout() {
        // Makes this view fill its parent, centered; always reports success.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }
    
    @Override
    public void bindProvider(ActivityProvider provider, String keyWords) {
        super.bindProvider(provider, keyWords);
        
        int delay = getDelay(this.adCard);
        // A positive delay shows the icon view after that many milliseconds, using a Handler on
        // the calling thread's looper; zero or a negative delay shows it at once.
        if (delay > 0) {
            (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NativeAdView.this.iconView.setVisibility(View.VISIBLE);
                        }
                    }, delay);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
        } 
        View btnLayout = this.contentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run together, taking two properties of the button layout from 1.0 to 0.8
        // and back over 1000 ms. A repeat count of -1 repeats without end, and the set is kept in
        // animatorSet.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(btnLayout, Base64DecryptUtils.decrypt(new byte[] { }, 233), new float[] { 1.0F, 0.8F, 1.0F });
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(btnLayout, Base64DecryptUtils.decrypt(new byte[] { }, 236), new float[] { 1.0F, 0.8F, 1.0F });
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);
        animatorSet.setDuration(1000L);
        animatorSet.play(firstAnimator).with(secondAnimator);
        this.animatorSet = animatorSet;
        this.animatorSet.start();
    }
    
    public final void inflateLayout() {
        // Status 16 selects pwb and 17 selects i18. Any other value is reported through
        // adCard.report and treated as 16, so layoutType ends as 16 or 17.
        this.layoutType = this.adCard.getStatus();
        switch (this.layoutType) {
            case 16:
                this.layoutRes = R.layout.pwb;
                break;
            case 17:
                this.layoutRes = R.layout.i18;
                break;
            default:
                this.layoutType = 16;
                this.adCard.report(HexDecryptUtils.decrypt(new byte[] {},194), Base64DecryptUtils.decrypt(new byte[] { }, 159));
                this.layoutRes = R.layout.pwb;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null root lets these params decide the size: full width, content
        // height, centered.
        addView(LayoutInflater.from(getContext()).inflate(this.layoutRes, null), layoutParams);
        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {},16)));
        // Looked up after the layout is added, since t2s lives inside the inflated layout; onBind
        // needs it right after this returns.
        this.contentView = findViewById(R.id.t2s);
    }
}
