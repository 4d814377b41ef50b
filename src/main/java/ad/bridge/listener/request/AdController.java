/*
 * Drives one ad slot's lifecycle: load or loadSlot binds an AdCard once, giving it the account and
 * state 1, and each event method passes the event to the FlowListener when one is set. release,
 * reached through closeAd or destroy, sets the bound card's state to 0, drops the slot and the
 * listener, and registers the controller with AdControllerPool. Because release nulls the
 * listener, any callback after it is skipped without error.
 */
package ad.bridge.listener.request;

import com.xiaomi.ad.common.util.StringCodec;

/**
 * description: 广告流程控制类
 */
public class AdController {

    /**
     * Stored in raw form: getAccountId decodes it, and bindSlot gives the decoded form to
     * bindAccount and the raw form to setPlacement.
     */
    public String accountId = "";
    public AdCard boundSlot = null;
    public FlowListener listener = null;
    public int errorCode = -1;

    public boolean loadAttempted = false;

    public void closeAd() {
        if (null != listener) {
            listener.onClose();
        }
        // Runs after onClose because release clears the listener, so closing first lets the
        // listener hear the close.
        destroy();
    }

    public void rewardAd() {
        if (null != listener) {
            listener.onReward();
        }
    }

    /**
     * 获取错误类型码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 通知监听者广告数据
     */
    public void notifyDataReady(AdData data) {
        if (null != listener) {
            listener.onDataReady(data);
        }
    }

    /**
     * 加载广告
     */
    public void loadSlot(AdCard slot) {
        // Once a slot is bound, later calls are ignored; a null slot binds nothing and fires no
        // callback.
        if (boundSlot != null) {
            return;
        }

        if (slot != null) {
            bindSlot(slot);

            if (null != listener) {
                listener.onLoaded();
            }
        }
    }

    /**
     * 加载广告，只执行一次，并回调加载结果
     */
    public void load(AdCard slot) {
        // Works only once: a second call returns without any callback, and release does not reset
        // this flag.
        if (loadAttempted) {
            return;
        }
        loadAttempted = true;

        if (slot != null && boundSlot == null) {
            bindSlot(slot);

            if (null != listener) {
                listener.onLoaded();
            }
        }

        if (null != listener) {
            // Reports whether any slot is bound, so the result is true even when this call's slot
            // was skipped because loadSlot had already bound one.
            listener.onResult(boundSlot != null);
        }
    }

    /**
     * 返回解码后的账号ID
     */
    public String getAccountId() {
        return StringCodec.decode(accountId);
    }

    /**
     * 展示广告
     */
    public void show() {
        if (null != listener) {
            listener.onShow();
        }
    }

    public AdCard getSlot() {
        return boundSlot;
    }

    /**
     * 绑定广告位并设置为已加载状态
     */
    public void bindSlot(AdCard slot) {
        // The first binding is kept; later calls leave the existing card and its state unchanged.
        if (boundSlot == null) {
            boundSlot = slot;
            boundSlot.bindAccount(getAccountId());
            boundSlot.setPlacement(accountId);
            boundSlot.setState(1);
        }
    }

    /**
     * 释放广告位和监听
     */
    public void release() {
        // Registration happens before the slot and listener are cleared, and accountId and
        // errorCode are left as they are.
        AdControllerPool.getInstance().register(this);
        if (null != boundSlot) {
            boundSlot.setState(0);
        }
        boundSlot = null;
        listener = null;
    }

    public void destroy() {
        release();
    }

    /**
     * 通知监听者广告数据
     */
    public void notifyDataClosed(AdData data) {
        if (null != listener) {
            listener.onDataClosed(data);
        }
    }

    public void retry() {
        if (null != listener) {
            listener.onError();
        }
    }

    public interface FlowListener {

        void onLoaded();

        void onResult(boolean result);

        void onShow();

        void onClose();

        void onError();

        void onReward();

        void onDataReady(AdData data);

        void onDataClosed(AdData data);
    }
}
