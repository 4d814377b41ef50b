/*
 * Lays out a template ad from a JSON config read from the model. A base rectangle places the media
 * frame, and up to two sub rectangles place a background strip and a title strip. `resizeLayout`
 * takes the bounding box of the three rectangles as this view's own size and margins. It then
 * positions each child relative to that box's top-left corner and applies any configured colours.
 * After that, even when the JSON fails to parse, it pins the logo layout to the bottom-right of
 * the media frame and registers the children with the base class. `initViews` must run first,
 * because it creates every view that the other methods fill or move.
 */
package ad.sdk.view.banner.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.assets.unpack.AppLogger;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;

public class TemplateAdViewCompact extends ads.video.player.overlay.AdBaseView {
    /**
     * `rootFrame` holds `contentFrame`, `backgroundView` and `titleView`. `logoLayout` is only
     * attached to `contentFrame` later, in `resizeLayout`.
     */
    public FrameLayout rootFrame, contentFrame;
    public View backgroundView;
    public TextView titleView;
    public LinearLayout logoLayout;

    public TemplateAdViewCompact(@NonNull Context context, VideoAdModel model) {
        super(context, model);
        // Logs the model's string form when the view is created.
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 50) + model);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.ad_image);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        // The image fills the media frame and is centred with `FIT_CENTER`. The id lets it be
        // found again by its resource id.
        contentFrame.addView(imageView, param);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        contentFrame.addView(mediaView, param);
    }

    @Override
    public String getType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 56);
    }

    @Override
    public void initViews() {
        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Order of addition sets the drawing order in a `FrameLayout`: the background and title
        // strips are drawn over the media frame.
        rootFrame.addView(contentFrame);
        rootFrame.addView(backgroundView);
        rootFrame.addView(titleView);
        addView(rootFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        contentFrame.setId(R.id.ad_media_frame);
        backgroundView.setId(R.id.ad_backdrop);
        titleView.setId(R.id.ad_title);
        // Both strips start out transparent, so they stay invisible unless the config supplies a
        // colour.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.ad_logo_layout);

        // The builder records view ids within `rootFrame` and is stored in the inherited
        // `listeners` field. What it does with them happens outside this class.
        AdViewHolder.Builder listeners = new AdViewHolder.Builder(rootFrame);
        listeners.setHeight(R.id.ad_title);
        listeners.setTopMargin(R.id.ad_media_frame);
        listeners.setRightMargin(R.id.ad_logo_layout);
        this.listeners = listeners;
    }

    @Override
    public boolean resizeLayout() {
        try {
            // The config must be a JSON object with a base object and a non-empty array. Otherwise
            // nothing is positioned and the views keep their defaults.
            String config = model.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 205));
            JSONObject jsonObject = new JSONObject(config);
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 30) + config);
            JSONObject baseData = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 82));
            JSONArray subData = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 123));
            if (null != subData && subData.length() > 0 && null != baseData) {
                JSONObject data1 = subData.optJSONObject(0);
                JSONObject data2 = null;
                if (subData.length() > 1) {
                    data2 = subData.optJSONObject(1);
                    if (null != data2) {
                        String titleColor = data2.optString(HexDecryptUtils.decrypt(new byte[]{}, 217));
                        // A colour is applied only if it is non-empty and contains the decrypted
                        // marker. The title colour comes only from the second array entry.
                        if (!TextUtils.isEmpty(titleColor) && titleColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                            titleView.setBackgroundColor(Color.parseColor(titleColor ));
                        }
                    }
                }
                // The background strip's colour comes from the first array entry, under the same
                // non-empty and marker check.
                String logoLayoutColor = data1.optString(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                if (!TextUtils.isEmpty(logoLayoutColor) && logoLayoutColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
                    backgroundView.setBackgroundColor(Color.parseColor(logoLayoutColor));
                }

                // `optInt` gives 0 for any missing key, so an absent coordinate or size counts as
                // zero.
                int logoLayout1X = data1.optInt(HexDecryptUtils.decrypt(new byte[]{}, 169));
                int logoLayout1Y = data1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                int logoLayout1W = data1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                int logoLayout1H = data1.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                int logoLayout1Right = logoLayout1X + logoLayout1W;
                int logoLayout1Bottom = logoLayout1Y + logoLayout1H;

                // With no second entry, the title strip copies the first rectangle exactly. The
                // title then sits on top of the background strip and adds nothing to the bounding
                // box.
                int logoLayout2X = logoLayout1X;
                int logoLayout2Y = logoLayout1Y;
                int logoLayout2W = logoLayout1W;
                int logoLayout2H = logoLayout1H;
                int logoLayout2Right = logoLayout1Right;
                int logoLayout2Bottom = logoLayout1Bottom;
                if (null != data2) {
                    logoLayout2X = data2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                    logoLayout2Y = data2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 36));
                    logoLayout2W = data2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 184));
                    logoLayout2H = data2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                    logoLayout2Right = logoLayout2X + logoLayout2W;
                    logoLayout2Bottom = logoLayout2Y + logoLayout2H;
                }

                int contentFrameX = baseData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                int contentFrameY = baseData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                int contentFrameW = baseData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                int contentFrameH = baseData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 49));

                // bounding box of all three rectangles
                int mLeft = Math.min(Math.min(logoLayout1X, logoLayout2X), contentFrameX);
                int mTop = Math.min(Math.min(logoLayout1Y, logoLayout2Y), contentFrameY);
                int mRight = Math.max(Math.max(logoLayout1Right, logoLayout2Right), contentFrameX + contentFrameW);
                int mBottom = Math.max(Math.max(logoLayout1Bottom, logoLayout2Bottom), contentFrameY + contentFrameH);

                // Example: first entry x=0, y=100, w=300, h=40; no second entry; base x=20, y=0,
                // w=260, h=100. That gives left 0, top 0, right max(300, 280)=300 and bottom
                // max(140, 100)=140, so this view is 300x140.
                int width = mRight - mLeft;
                int height = mBottom - mTop;
                FrameLayout.LayoutParams containerLayouParam = new FrameLayout.LayoutParams(width, height);
                // The box's top-left corner becomes this view's margins within its parent, so the
                // config's coordinates are in the parent's space.
                containerLayouParam.topMargin = mTop;
                containerLayouParam.leftMargin = mLeft;
                setLayoutParams(containerLayouParam);

                FrameLayout.LayoutParams  param1 = new FrameLayout.LayoutParams(logoLayout1W, logoLayout1H);
                // Children are offset from the box's corner. In the example above, the background
                // strip lands at (0,100) and the media frame at (20,0).
                param1.topMargin = logoLayout1Y - mTop;
                param1.leftMargin = logoLayout1X - mLeft;
                backgroundView.setLayoutParams(param1);

                FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(logoLayout2W, logoLayout2H);
                param2.topMargin = logoLayout2Y - mTop;
                param2.leftMargin = logoLayout2X - mLeft;
                titleView.setLayoutParams(param2);

                FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(contentFrameW, contentFrameH);
                param3.topMargin = contentFrameY - mTop;
                param3.leftMargin = contentFrameX - mLeft;
                contentFrame.setLayoutParams(param3);
            }
        } catch (JSONException e) {
            // A malformed config is only printed. The layout params already set stay as they are,
            // and the logo and child registration below still run.
            e.printStackTrace();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo sits in the bottom-right corner of the media frame, whether or not the config
        // was applied.
        contentFrame.addView(logoLayout, lp);

        setGGLogo(logoLayout);

        // Registers the three positioned views in the base class's `childViews` list.
        childViews.add(backgroundView);
        childViews.add(contentFrame);
        childViews.add(titleView);
        return true;
    }
}
