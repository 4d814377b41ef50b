/*
 * Adds setters to AdViewModel so a caller can fill in the ad's texts, bitmaps, view, tags and
 * layout callbacks. It also adds accessors for the payload, the video listener and the loader. Its
 * overriding getters return the same fields the base class already returns.
 */
package ads.video.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.bridge.listener.request.AdCard;

public class VideoAdModel extends AdViewModel {

    public VideoAdModel(Context context, AdCard loader) {
        super(context, loader);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Appends to the existing list rather than replacing it. Throws NullPointerException if
     * release has already nulled the list or if the argument is null.
     */
    public void addTags(List<String> tags) {
        this.tags.addAll(tags);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    /**
     * This callback is run by bindToLayout, which bindToGroup also reaches, before any loader
     * work.
     */
    public void setGroupCallback(GroupLayoutCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    /**
     * This callback is run by bindToHolder before any loader work.
     */
    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getPayload() {
        return payload;
    }

    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    /**
     * The subtitle is stored in the description field, so getDescription returns it.
     */
    public void setSubtitle(String subtitle) {
        this.description = subtitle;
    }

    /**
     * The argument is stored as ctaText and is read back by getCtaText.
     */
    public void setCtaText(String disclaimer) {
        this.ctaText = disclaimer;
    }

    @Override
    public String getBrand() {
        return this.brand;
    }

    /**
     * Returns the same loader as getLoader, which is null if the model was built without one.
     */
    public AdCard getAdLoader() {
        return loader;
    }
}
