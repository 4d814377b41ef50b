package ad.overlay;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.sdk.core.view.style.AdItemView;
import ads.sdk.core.common.view.ViewHelper;
import ads.video.player.overlay.AdCloseListener;
import ads.video.player.overlay.VideoAdModel;

/**
 * The two native dialog ads of one pair key side by side. A child's close button closes only that
 * child while the other stays; closing the last one closes the pair.
 */
public class AdPairView extends LinearLayout implements AdContract, AdItemView.ChildCloseListener {
    private final List<AdItemView> children = new ArrayList<>();
    private final String pairKey;
    private AdCloseListener closeListener;

    public AdPairView(Context context, String pairKey) {
        super(context);
        this.pairKey = pairKey;
        setOrientation(HORIZONTAL);
        for (AdCard card : AdEventTracker.getInstance().getCards(pairKey)) {
            AdItemView child = new AdItemView(context, (VideoAdModel) AdEventTracker.getInstance().getContainer(card));
            child.setChildViewCloseListener(this);
            children.add(child);
        }
    }

    @Override
    public void show(ActivityProvider model) {
        ActivityProvider inside = new ActivityProvider() {
            @Override
            public android.app.Activity getActivity() {
                return model == null ? null : model.getActivity();
            }

            @Override
            public void onAdViewReady(View adView, String type) {
                AdPairView.this.addView(adView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        };
        for (AdItemView child : children) {
            child.show(inside);
        }
        if (model != null) {
            model.onAdViewReady(this, pairKey);
        }
    }

    @Override
    public int onChildClose(AdCard ad) {
        for (AdItemView child : children) {
            if (child.card == ad) {
                children.remove(child);
                break;
            }
        }
        if (!children.isEmpty()) {
            return 1;
        }
        close();
        return 0;
    }

    @Override
    public void close() {
        for (AdItemView child : new ArrayList<>(children)) {
            child.close(1);
        }
        children.clear();
        ViewHelper.remove(this);
        if (closeListener != null) {
            AdCloseListener listener = closeListener;
            closeListener = null;
            listener.onClose();
        }
    }

    @Override
    public void setOnCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick() {
        for (AdItemView child : children) {
            child.onClick();
        }
    }
}
