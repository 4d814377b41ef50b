/*
 * Holds the display data of one ad (texts, tags, bitmaps, view and callbacks) and links it to an
 * AdCard loader. Binding goes through bindToHolder, or through bindToGroup and then bindToLayout.
 * Each path first hands the views to its callback. Then, if a loader is set and its position is
 * not -1, it passes two strings to the loader's bindResources and stops playback. release notifies
 * the loader, clears most fields and then resets the loader.
 */
package ads.video.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdCard;

public class AdViewModel {
    public Object payload;
    public String title;
    /**
     * Starts as an empty list so addTags can append at once; release sets it to null.
     */
    public List<String> tags = new ArrayList<>();
    public String description;
    public String summary;
    public String brand;
    public Bitmap icon;
    public Bitmap cover;
    public String category;
    public String ctaText;
    public LayoutCallback layoutCallback;
    public GroupLayoutCallback groupCallback;
    public AdExtra extra;
    public AdSource source;
    public VideoAdListener videoAdListener;
    /**
     * Source of extra values, position and playback. When null, getValue returns null and both
     * bind methods return right after their callback.
     */
    public AdCard loader;
    public View adView;
    public String imageUrl;

    public AdViewModel() {
    }

    /**
     * The context is not stored; only the loader is kept.
     */
    public AdViewModel(Context context, AdCard loader) {
        super();
        this.loader = loader;
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    public interface LayoutCallback {
        void onBind(AdViewHolder viewHolder, List<View> clicks, FrameLayout.LayoutParams lp);
    }

    public interface GroupLayoutCallback {
        void onLayout(ViewGroup viewGroup, List<View> clicks, FrameLayout.LayoutParams lp);
    }

    public interface AdSource {
    }

    public interface AdExtra {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** A setting of the ad (the card's extra value). */
    public String getValue(String key) {
        // Null when no loader is set; otherwise the loader's answer for the key.
        return loader == null ? null : loader.getExtra(key);
    }

    public AdCard getLoader() {
        return loader;
    }

    public String getCategory() {
        return category;
    }

    public String getCtaText() {
        return ctaText;
    }

    /**
     * 将模型绑定到一个 ViewHolder 对象内
     */
    public void bindToHolder(AdViewHolder holder, List<View> clicks, FrameLayout.LayoutParams lp) {
        if (layoutCallback != null) {
            layoutCallback.onBind(holder, clicks, lp);
        }

        // A position of -1, or a missing loader, means only the callback above runs and no
        // resources are bound.
        if (loader == null || loader.getPosition() == -1) {
            return;
        }
        String pos, ext;
        // Which pair of strings reaches bindResources depends on whether the card reports itself
        // as encoded.
        if (loader.isEncoded()) {
            pos = HexDecryptUtils.decrypt(new byte[]{}, 254);
            ext = HexDecryptUtils.decrypt(new byte[]{}, 78);
        } else {
            pos = Base64DecryptUtils.decrypt(new byte[]{}, 188);
            ext = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        }
        // Resources are bound before playback is stopped.
        loader.bindResources(pos, ext);
        loader.stopPlayback();
    }

    public void bindToGroup(ViewGroup viewGroup, List<View> clicks, ViewGroup.LayoutParams lp) {
        // lp must be a FrameLayout.LayoutParams at runtime because of this cast; any other subtype
        // throws ClassCastException.
        bindToLayout(viewGroup, clicks, (FrameLayout.LayoutParams) lp);
    }

    public void bindToLayout(ViewGroup viewGroup, List<View> clicks, FrameLayout.LayoutParams lp) {
        if (groupCallback != null) {
            groupCallback.onLayout(viewGroup, clicks, lp);
        }
        // Same guard as in bindToHolder: with no loader or position -1, only the group callback
        // runs.
        if (loader == null || loader.getPosition() == -1) {
            return;
        }
        String pos;
        String ext;
        // Both branches use different helper calls from bindToHolder's, so the two binding paths
        // build their strings separately.
        if (loader.isEncoded()) {
            pos = HexDecryptUtils.decrypt(new byte[]{}, 140);
            ext = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        } else {
            pos = HexDecryptUtils.decrypt(new byte[]{}, 139);
            ext = HexDecryptUtils.decrypt(new byte[]{}, 96);
        }
        loader.bindResources(pos, ext);
        loader.stopPlayback();
    }

    public String getBrand() {
        return this.brand;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public Bitmap getCover() {
        return this.cover;
    }

    public View getAdView() {
        return this.adView;
    }

    public String getTitle() {
        return this.title;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getDescription() {
        return this.description;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * 释放资源和当前对象。
     */
    public void release() {
        // The loader is notified first, while the model's fields are still set.
        if (this.loader != null) {
            loader.onModelRelease();
        }
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 92),
                HexDecryptUtils.decrypt(new byte[]{}, 155));
        // The icon is recycled only if it is not already recycled; the cover is dropped without
        // recycling.
        if (this.icon != null && !this.icon.isRecycled()) {
            this.icon.recycle();
        }
        this.icon = null;
        this.cover = null;

        if (this.payload != null) {
            this.payload = null;
        }
        // After this, getTags returns null and addTags throws NullPointerException.
        if (this.tags != null) {
            this.tags.clear();
            this.tags = null;
        }
        if (this.extra != null) {
            this.extra = null;
        }
        if (this.groupCallback != null) {
            this.groupCallback = null;
        }
        if (this.source != null) {
            this.source = null;
        }
        if (this.videoAdListener != null) {
            this.videoAdListener = null;
        }
        // The loader is reset after the other fields are cleared, but the reference is kept, so
        // getLoader still returns it.
        if (this.loader != null) {
            loader.reset();
        }
        if (this.adView != null) {
            this.adView = null;
        }
    }

    /**
     * Callbacks for video playback events, held in videoAdListener, which release clears.
     */
    public interface VideoAdListener {

        void onVideoLoad();

        void onVideoAdError(int code, String msg);

        /**
         * 播放开始
         */
        void onVideoAdStartPlay();

        /**
         * 正在播放中。
         */
        void onVideoAdContinuePlay();

        /**
         * 视频暂停
         */
        void onVideoAdPaused();

        /**
         * 视频播放完毕
         */
        void onVideoAdComplete();
    }
}
