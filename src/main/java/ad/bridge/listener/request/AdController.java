package ad.bridge.listener.request;

import com.xiaomi.ad.common.util.StringCodec;

/**
 * description: 广告流程控制类
 */
public class AdController {

    public String accountId = "";
    public AdCard statusCode = null;
    public SingletonBase balance = null;
    public int errorCode = -1;

    public boolean retryCount = false;

    public void closeAd() {
        if (null != balance) {
            balance.onClose();
        }
        destroy();
    }

    public void rewardAd() {
        if (null != balance) {
            balance.onReward();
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
        if (null != balance) {
            balance.onDataReady(data);
        }
    }

    /**
     * 加载广告
     */
    public void loadSlot(AdCard slot) {
        if (statusCode != null) {
            return;
        }

        if (slot != null) {
            bindSlot(slot);

            if (null != balance) {
                balance.onLoaded();
            }
        }
    }

    /**
     * 加载广告，只执行一次，并回调加载结果
     */
    public void load(AdCard slot) {
        if (retryCount) {
            return;
        }
        retryCount = true;

        if (slot != null && statusCode == null) {
            bindSlot(slot);

            if (null != balance) {
                balance.onLoaded();
            }
        }

        if (null != balance) {
            balance.onResult(statusCode != null);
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
        if (null != balance) {
            balance.onShow();
        }
    }

    public AdCard getSlot() {
        return statusCode;
    }

    /**
     * 绑定广告位并设置为已加载状态
     */
    public void bindSlot(AdCard slot) {
        if (statusCode == null) {
            statusCode = slot;
            statusCode.bindAccount(getAccountId());
            statusCode.setPlacement(accountId);
            statusCode.setState(1);
        }
    }

    /**
     * 释放广告位和监听
     */
    public void release() {
        AdControllerPool.getInstance().register(this);
        if (null != statusCode) {
            statusCode.setState(0);
        }
        statusCode = null;
        balance = null;
    }

    public void destroy() {
        release();
    }

    /**
     * 通知监听者广告数据
     */
    public void notifyDataClosed(AdData data) {
        if (null != balance) {
            balance.onDataClosed(data);
        }
    }

    public void retry() {
        if (null != balance) {
            balance.onError();
        }
    }

    public interface SingletonBase {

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
