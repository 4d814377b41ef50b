package ads.video.player.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdModel;
import ads.video.player.overlay.AdViewFactory;
import ads.video.player.overlay.AdViewModel;
import ads.video.player.overlay.VideoAdModel;
import app.assets.unpack.Logger2;
import app.core.ui.view.Utils;

public abstract class AdContainer extends FrameLayout implements AdViewHolder {
    public List<VideoAdModel> statusCode;
    public boolean instance;
    public Bitmap retryCount;
    public VideoAdModel ViewStyler;
    public AdCard card;
    public Animator animator;
    public AdViewFactory.Builder listeners;
    public List<View> views = new ArrayList<>();
    public AccountVerifyDialog accountInfo;
    public List<AdCard> balance;

    public AdContainer(@NonNull Context context, VideoAdModel data) {
        this(context, null, data);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, VideoAdModel data) {
        this(context, attrs, 0, data);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, VideoAdModel data) {
        super(context, attrs, defStyleAttr);
        this.ViewStyler = data;
        if (data != null && data.getCard() != null) {
            this.ViewStyler = data;
            this.card = data.getCard();
            refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(AccountVerifyDialog listener) {
        this.accountInfo = listener;
    }

    public void close(int code) {
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 191), e);
        }

        try {
            this.removeAllViews();
            Utils.removeFromParent(this);
            views.clear();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 123), e);
        }

        Bitmap currentBitmap = this.retryCount;
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            this.retryCount = null;
        }

        // code 1: notify the listener, report the card state and release all references
        if (code == 1) {
            try {
                if (this.accountInfo != null) {
                    accountInfo.onClose();
                }

                if (this.card != null) {
                    if (this.card.getType() != -1) {
                        this.card.load();
                    } else {
                        AdCard.addView(this.card.findView(HexDecryptUtils.decrypt(new byte[]{}, 63)), AdCard.SplashCallbackState.STATE_SHOW, this.card.getUrl());
                        AdCard.addView(this.card.findView(Base64DecryptUtils.decrypt(new byte[]{}, 192)), AdCard.SplashCallbackState.STATE_CLICK, this.card.getUrl());
                        AdCard.addView(this.card.findView(HexDecryptUtils.decrypt(new byte[]{}, 184)), AdCard.SplashCallbackState.STATE_SKIP, this.card.getUrl());
                    }

                    this.card.recycle();
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 67), e);
            }

            try {
                AdViewModel vm = this.ViewStyler;
                if (vm != null) {
                    vm.release();
                    this.ViewStyler = null;
                }

                this.accountInfo = null;
                this.listeners = null;
                this.card = null;
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 134), e);
            }

        }
    }

    @Override
    public void show(AdModel model) {
        if (this.card == null) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 81));
        } else if (this.getParent() != null) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 194) + this);
            this.card.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 141), "", "");
        } else {
            this.bind(model);
        }
    }

    @Override
    public void getView() {
        this.close(1);
    }

    @Override
    public void onClick() {

    }

    abstract public boolean isReady();

    abstract public void load(AdModel model, String adName);

    abstract public void setMediaViewParams(View mediaView);

    /**
     * 设置广告资源
     */
    abstract public void setAdResources(AdModel model);

    /**
     * 设置图片参数
     */
    abstract public void setImageViewParams(Bitmap bitmap);

    /**
     * 视图绑定广告数据
     */
    abstract public void bind(AdModel model);

    abstract public void setBuilder(AdViewFactory builder);

    abstract public String getPlacement();

    abstract public void refresh();
}
