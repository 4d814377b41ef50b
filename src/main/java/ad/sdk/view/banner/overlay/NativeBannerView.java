/*
 * Shows a banner ad whose media or image goes into a frame inside an inflated layout, with an
 * animated background and a close button. `resizeLayout` sizes the banner from the card's layout
 * type, always at six times its height in width. If a parent group found through `AdEventTracker`
 * is narrower than that, it widens the parent and keeps the old width in `savedWidth`. Clicking
 * close calls `adjustParentWidth`, which puts that width back before handing on to the base class.
 * `setImageViewParams`, `setMediaViewParams` and `resizeLayout` all use the views that `initViews`
 * assigns, so they depend on `initViews` having run first.
 */
package ad.sdk.view.banner.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

import app.core.common.base.view.DimenUtils;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.AdBaseView;
import ad.bridge.listener.request.AdEventTracker;

public class NativeBannerView extends AdBaseView {
    /**
     * Zero means no parent width has been saved, and in that case `adjustParentWidth` restores
     * nothing. It may also hold a negative layout constant: a parent at `MATCH_PARENT` (-1) is
     * always narrower than the banner, so -1 is saved here and restored later.
     */
    public int savedWidth;
    public View rootView;
    public AspectFrameLayout aspectFrame;
    public ImageView closeButton;
    public ImageView background;

    public NativeBannerView(@NonNull Context context, VideoAdModel model) {
        super(context, model);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Wrap-content width and match-parent height with `FIT_CENTER` scale the bitmap to the
        // frame's height and keep its own proportions.
        aspectFrame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        aspectFrame.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 124);
    }

    @Override
    public void adjustParentWidth() {
        // Both conditions must hold before the parent's width is restored: the parent is found
        // under the decrypted key, and `resizeLayout` saved a non-zero width earlier. In every
        // case the call then passes on to the base implementation.
        ViewGroup parentLayout = AdEventTracker.getInstance().findViewGroup(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        if (parentLayout != null && savedWidth != 0) {
            ViewGroup.LayoutParams p = parentLayout.getLayoutParams();
            p.width = savedWidth;
            parentLayout.setLayoutParams(p);
        }
        super.adjustParentWidth();
    }


    @Override
    public void initViews() {
        // With a null root, the inflater ignores the XML root's layout attributes, so `addView`
        // gives `rootView` the default params of this container.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_native_banner, null);
        addView(rootView);
        aspectFrame = rootView.findViewById(R.id.ad_media_frame);
        closeButton = rootView.findViewById(R.id.ad_close);
        LinearLayout llGGLogo = rootView.findViewById(R.id.ad_logo_layout);

        background = rootView.findViewById(R.id.ad_background);

        AdViewHolder.Builder listeners = new AdViewHolder.Builder(rootView);
        listeners.setTopMargin(R.id.ad_media_frame);
        listeners.setRightMargin(R.id.ad_logo_layout);
        this.listeners = listeners;

        // The frame gets a fixed ratio of 1.6 here, before any image or media view is added to it.
        aspectFrame.setRatio(1.6f);
        aspectFrame.setScreenOrientation(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(background);

        setGGLogo(llGGLogo);
        childViews.add(rootView);
        childViews.add(aspectFrame);

        // Closing only undoes the parent widening here; any further handling is in the base
        // class's `adjustParentWidth`.
        closeButton.setOnClickListener(view -> {
            adjustParentWidth();
        });
    }

    @Override
    public boolean resizeLayout() {
        int adType = adCard.getLayoutType();
        // Types other than 7 and 8 keep the 50dp height and leave the close button's size
        // untouched. Assuming `dpToPx` scales by a density of 2: the default is 100px high and
        // 600px wide, type 7 is 160px high with a 40px button, and type 8 is 200px high with a
        // 40px button.
        int height = DimenUtils.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams lp1 = closeButton.getLayoutParams();
        // ad types 7 and 8 use a taller banner and close button
        switch (adType) {
            case 7:
                height = DimenUtils.dpToPx(getContext(), 80);
                lp1.height = height / 4;
                closeButton.setLayoutParams(lp1);
                break;
            case 8:
                height = DimenUtils.dpToPx(getContext(), 100);
                lp1.height = height / 5;
                closeButton.setLayoutParams(lp1);
                break;
        }


        // Width is always six times the height, so the banner is 6:1 whatever the type.
        int width = 6 * height;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        setLayoutParams(lp);

        ViewGroup.LayoutParams p = background.getLayoutParams();
        p.width = width;
        p.height = height;
        background.setLayoutParams(p);

        //------------------------------------------------------- parent view
        ViewGroup parentLayout = AdEventTracker.getInstance().findViewGroup(Base64DecryptUtils.decrypt(new byte[]{}, 136));
        if (parentLayout != null) {
            // resize ParentView
            ViewGroup.LayoutParams p1 = parentLayout.getLayoutParams();
            int pWidth = p1.width;
            // The parent is only ever widened, never narrowed. On a second call the parent already
            // matches the width, so the test fails and the first saved width is kept.
            if (width > pWidth) {
                savedWidth = pWidth; // save original size
                // set ParentView width
                p1.width = width;
                parentLayout.setLayoutParams(p1);
            }
        }

        return true;
    }

}
