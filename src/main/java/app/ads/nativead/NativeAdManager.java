/*
 * Tracks native ad views by slot id and shows them. One SparseArray holds the per-slot view models
 * and another holds the views currently on screen, while a single splash view is kept in a field
 * of its own. dispatchNativeAd picks a view class from the card's format, ad type and layout type,
 * then schedules show 200 ms later. show stores the view and registers a close listener that
 * removes both array entries for the slot. The close methods find views through these arrays,
 * either by slot id or by scanning the stored models for a placement.
 */
package app.ads.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daldavel.AdSplashActivity;

import java.util.List;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AdViewModel;
import ads.video.player.overlay.VideoAdModel;
import ad.overlay.AdContract;
import ads.video.player.overlay.AdCloseListener;
import ad.overlay.AdPairView;
import ad.sdk.core.view.style.AdItemView;
import ad.sdk.core.view.overlay.VideoAdView;
import ad.sdk.view.render.overlay.ImageAdView;
import ad.sdk.view.banner.overlay.NativeBannerView;
import ad.sdk.view.banner.overlay.NativeAdView;
import ad.sdk.core.view.overlay.AdBannerView;
import ads.video.player.overlay.fullscreen.SplashAdView;
import ad.sdk.view.banner.overlay.TemplateAdViewCompact;

public class NativeAdManager {
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 242);
    /**
     * View models keyed by slot id. putNativeData keeps only the first model put for a slot, and
     * closeNativeAD scans this array to match placements.
     */
    private SparseArray<AdViewModel> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, keyed by slot id. show fills it and each view's close listener clears
     * it, so a slot's entry lives only while its view is open.
     */
    private SparseArray<AdContract> nativeViewArray = new SparseArray<>();
    /**
     * The one splash opened by showNatSplash. The close listener nulls it only for cards whose
     * slot id is -1, and the arrays ignore negative ids.
     */
    private SplashAdView nativeSplashView;

    // Builds the view for the card's ad type; one type opens an activity instead and yields no view.
    private AdContract getMsgViewByOpentype(Context context, AdCard card, VideoAdModel videoModel) {
        AdContract view = null;
        String adType = card.getAdType();
        int layoutType = card.getLayoutType();
        // Stays -1 when no string below matches, so the second switch takes no branch and null is
        // returned.
        byte viewType = -1;
        // Each case matches the hash first, and equals then confirms the text, so a different type
        // with a colliding hash falls through to -1.
        switch(adType.hashCode()) {
            case -1396342996:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
                    viewType = 2;
                }
                break;
            case -985760068:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    viewType = 3;
                }
                break;
            case -895866265:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 146))) {
                    viewType = 4;
                }
                break;
            case 108417:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                    viewType = 1;
                }
                break;
            case 3226745:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    viewType = 0;
                }
                break;
            case 112202875:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                    viewType = 5;
                }
                break;
        }

        switch(viewType) {
            case 0:
                view = new AdItemView(context, videoModel);
                break;
            case 1:
                view = new ImageAdView(context, videoModel);
                break;
            case 2:
                // Layout 5 gives the video view, layouts 6 to 8 the multi-layout banner, and any
                // other layout, for example 4 or 9, the plain banner.
                if (layoutType == 5) {
                    VideoAdView videoView = new VideoAdView(context, videoModel);
                    view = videoView;
                } else if (layoutType > 5 && layoutType < 9) {
                    NativeBannerView multiLayoutView = new NativeBannerView(context, videoModel);
                    view = multiLayoutView;
                } else {
                    view = new AdBannerView(context, videoModel);
                }
                break;
            case 3:
                // Layouts 16, 17 and 18 share NativeAdView, layout 27 may pair two cards, and
                // every other layout gets a single item view.
                switch(layoutType) {
                    case 16:
                    case 17:
                    case 18:
                        view = new NativeAdView(context, videoModel);
                        break;
                    case 27:
                        // The pair key comes from the card's extras and is used to look up every
                        // card the tracker holds under that key.
                        String pairKey = card.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                        List<AdCard> pairCards = AdEventTracker.getInstance().getCards(pairKey);
                        // A non-empty key with exactly two cards gives the pair view, and fewer
                        // than two falls back to one item view. Three or more cards leave view
                        // null, which dispatchNativeAd reports as an error.
                        if (!TextUtils.isEmpty(pairKey) && pairCards.size() == 2) {
                            view = new AdPairView(context, pairKey);
                        } else if (pairCards != null && pairCards.size() < 2) {
                            view = new AdItemView(context, videoModel);
                        }
                        break;
                    default:
                        view = new AdItemView(context, videoModel);
                }
                break;
            case 4:
                view = new SplashAdView(context, videoModel);
                break;
            case 5:
                // This branch builds no view. It starts AdSplashActivity with the slot id as an
                // extra. The new-task flag is needed because dispatchNativeAd passes the
                // Application, and Android only lets a non-activity context start an activity with
                // this flag.
                Intent intent = new Intent(context, AdSplashActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 116), card.getSlotId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }

        return view;
    }

    // Always yields null.
    private AdContract getMsgViewByOpentype(Context context, List<AdCard> cards, List<VideoAdModel> models) {
        AdContract view = null;

        for(int index = 0; index < cards.size(); ++index) {
            if (!cards.get(index).getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                view = null;
                break;
            }
        }

        return view;
    }

    /**
     * The close listener is attached before the view is stored, so any later close clears the
     * slot's entries. When model is null, the tracker's model for the card is used instead.
     */
    private void show(AdCard card, ActivityProvider model, AdContract view) {
        view.setOnCloseListener(new AdCloseListener() {
            @Override
            public void onClose() {
                // A slot id of -1 marks the splash path, which never entered the arrays, so only
                // the splash field is cleared.
                if (card.getSlotId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(card.getSlotId());
                    NativeAdManager.this.removeNativeData(card.getSlotId());
                } else {
                    NativeAdManager.this.nativeSplashView = null;
                }

            }
        });
        // Stored before show is called so that eventCallBack and closeNativeAdById can already
        // reach the view while it is being shown.
        this.putBaseNativeView(card.getSlotId(), view);
        if (model != null) {
            view.show(model);
        } else {
            view.show(AdEventTracker.getInstance().getModel(card));
        }
    }

    /**
     * Marks the tracked copy of the card as closed and closes its view if one is stored. Every
     * path returns false.
     */
    public boolean closeEmbeddedAd(AdCard card) {
        AdCard trackedCard = AdEventTracker.getInstance().getCard(card.getSlotId());
        if (trackedCard != null) {
            trackedCard.markClosed(card);
            AdContract view = this.nativeViewArray.get(card.getSlotId());
            if (view != null) {
                view.close();
            }
        }

        return false;
    }

    /**
     * Scans stored models in key order and closes the first one whose placement matches and that
     * still has a live view. TextUtils.equals also treats two null placements as a match. Any
     * exception during the scan is logged and swallowed.
     */
    public void closeNativeAD(String placement) {
        int index;
        try {
            index = 0;

            while(true) {
                if (index >= this.nativeDataArray.size()) {
                    break;
                }

                AdCard card = this.nativeDataArray.valueAt(index).getLoader();
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 42) + card.getPlacement());
                if (TextUtils.equals(card.getPlacement(), placement)
                        && this.nativeViewArray.get(card.getSlotId()) != null) {
                    AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{
                            (byte)108, (byte)118, (byte)76, (byte)102, (byte)115, (byte)116, (byte)79, (byte)57, (byte)51, (byte)76, (byte)118,
                            (byte)101, (byte)114, (byte)65, (byte)61, (byte)61, (byte)10
                    }, 247), Base64DecryptUtils.decrypt(new byte[]{}, 189) + card.getSlotId());
                    this.closeNativeAdById(card.getSlotId());
                    // Stops after the first match, so one call closes at most one ad.
                    break;
                }

                ++index;
            }
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 0), e);
        }

    }

    /**
     * Negative ids get null from getBaseNativeViewById and do nothing.
     */
    public void closeNativeAdById(int id) {
        AdContract view = this.getBaseNativeViewById(id);
        if (view != null) {
            view.close();
        }

    }

    /**
     * Returns true when a view has been scheduled, or when a null view is accepted for one
     * specific ad type. Returns false when there is no container, the format is unknown, or no
     * view could be built. The last two cases also drop the slot's data.
     */
    public boolean dispatchNativeAd(final AdCard card, final ActivityProvider model) {
        AppLogger.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162) + card.getSlotId());
        final String format = card.getFormat();
        AdViewModel container = AdEventTracker.getInstance().getContainer(card);
        final Application application = AdSdkController.getInstance().getApplication();
        // A null container casts to null without error, so the cast can come before the null check
        // below.
        VideoAdModel videoModel = (VideoAdModel)container;
        final String adUnitId = card.getAdUnitId();
        if (container == null) {
            AppLogger.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 170));
            return false;
        } else {
            byte formatIndex = -1;
            switch(format.hashCode()) {
                case -1643404568:
                    if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                        formatIndex = 1;
                    }
                    break;
                case 108417:
                    if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                        formatIndex = 2;
                    }
                    break;
                case 115328330:
                    if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                        formatIndex = 0;
                    }
            }

            AdContract view;
            switch(formatIndex) {
                case 0:
                    // For this format, one ad type goes through getMsgViewByOpentype. Every other
                    // type gets the template view, with one event reported before it is built and
                    // one after.
                    if (card.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                        view = this.getMsgViewByOpentype(application, card, videoModel);
                    } else {
                        card.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 171), card.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 219)));
                        view = new TemplateAdViewCompact(application, videoModel);
                        card.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                    }
                    break;
                case 1:
                    view = new SplashAdView(application, videoModel);
                    break;
                case 2:
                    view = this.getMsgViewByOpentype(application, card, videoModel);
                    // For one specific ad type, a null view counts as success: the method returns
                    // true before the error path below.
                    if (view == null && Base64DecryptUtils.decrypt(new byte[]{}, 111).equals(card.getAdType())) {
                        return true;
                    }
                    break;
                // An unrecognised format is reported with the ad unit id, and the slot's stored
                // model is removed so it is not matched later.
                default:
                    card.reportError(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 40) + adUnitId);
                    AppLogger.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 130) + adUnitId);
                    this.removeNativeData(card.getSlotId());
                    return false;
            }

            // Reached when getMsgViewByOpentype produced nothing, for example a pair layout with
            // three cards.
            if (view == null) {
                card.reportError(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 21));
                AppLogger.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 25));
                this.removeNativeData(card.getSlotId());
                return false;
            } else {
                final AdContract shownView = view;
                // show runs through Scheduler after 200 ms, so the method returns true before the
                // view is stored or shown.
                Scheduler.loaded(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdManager.this.show(card, model, shownView);
                    }
                }, 200L);
                return true;
            }
        }
    }

    /**
     * Only event 1 is acted on, forwarding a click to the slot's stored view. Other events and the
     * data argument are ignored.
     */
    public void eventCallBack(int id, int event, Object data) {
        AdContract view = this.nativeViewArray.get(id);
        if (event == 1 && view != null) {
            view.onClick();
        }

    }

    /**
     * Negative ids return null without a lookup. This keeps the splash slot -1 out of the view
     * map.
     */
    public AdContract getBaseNativeViewById(int id) {
        AdContract view = null;
        if (id >= 0) {
            view = this.nativeViewArray.get(id);
        }

        return view;
    }

    /**
     * Returns the stored view model as a plain Object, or null for negative or unknown ids.
     */
    public Object getNativeDataById(int id) {
        Object data = null;
        if (id >= 0) {
            data = this.nativeDataArray.get(id);
        }

        return data;
    }

    /**
     * Always wraps the container in the multi-layout banner, whatever its ad type. Any Throwable,
     * including a ClassCastException when the container is not a VideoAdModel, is printed and
     * turns into false.
     */
    public boolean openEmbeddedAd(AdViewModel container, ActivityProvider model) {
        try {
            this.show(container.getLoader(), model, new NativeBannerView(AdSdkController.getInstance().getApplication(), (VideoAdModel)container));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A later put for the same id replaces the earlier view without closing it. Negative ids are
     * dropped.
     */
    public void putBaseNativeView(int id, AdContract view) {
        if (id >= 0) {
            this.nativeViewArray.put(id, view);
        }

    }

    /**
     * The first model for a slot wins, and later puts are ignored until removeNativeData clears
     * the slot. The cast throws if data is not an AdViewModel.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0 && this.nativeDataArray.get(id) == null) {
            this.nativeDataArray.put(id, (AdViewModel)data);
        }

    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }

    }

    /**
     * Unlike the other accessors, this does not check for a negative id. An id with no stored
     * model only takes the logging branch below.
     */
    public void removeNativeData(int id) {
        AppLogger.warn(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 36));
        if (this.nativeDataArray.get(id) != null) {
            AppLogger.warn(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + id + HexDecryptUtils.decrypt(new byte[]{}, 126) + this.nativeDataArray.size());
            this.nativeDataArray.remove(id);
            AppLogger.warn(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 104) + this.nativeDataArray.size());
        } else {
            AppLogger.warn(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 101) + id);
        }

    }

    /**
     * Closes any splash already shown before building the new one, so at most one splash view is
     * held at a time.
     */
    public void showNatSplash(AdViewModel container) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.close();
        }

        AdCard card = container.getLoader();
        this.nativeSplashView = new SplashAdView(AdSdkController.getInstance().getApplication(), (VideoAdModel)container);
        this.show(card, AdEventTracker.getInstance().getModel(card), this.nativeSplashView);
    }
}
