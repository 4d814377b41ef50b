/*
 * Base class for ad source adapters. It routes each AdCard to one of six agent fields according to
 * the string returned by slot.getPlatform(), comparing it against strings produced by the decrypt
 * utilities. loadAD defers dispatch through Scheduler while the init agent reports it is not
 * initialized, or while a delay in seconds is set. closeAD, clearTimeOutAd and openAD route the
 * same way, and unmatched platforms go to slot.reportError. Subclasses fill in the agent fields
 * and may override the lifecycle hooks, which do nothing here.
 */
package ad.bridge.listener.request;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import ads.video.player.overlay.VideoAdModel;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.bridge.listener.agent.AdAgent;
import ad.bridge.listener.agent.BannerAgent;
import ad.bridge.listener.agent.InitAgent;
import ad.bridge.listener.agent.IntersitialAgent;
import ad.bridge.listener.agent.MsgAgent;
import ad.bridge.listener.agent.RewardVideoAgent;
import ad.bridge.listener.agent.SplashAgent;

/**
 * 广告源对接层基类
 */
public abstract class AdAdapterBase {

	/**
	 * Set during field initialization, so getLogTag runs while the object is still being built. An
	 * override must not rely on subclass fields, which are still unset at that point.
	 */
	public String TAG = getLogTag();
	/**
	 * When this is null, loadAD never waits for initialization and loadAdSource does nothing.
	 */
	public InitAgent baseInitAgent;
	/**
	 * Any agent may be left null. Every routing branch checks for null first, so a missing agent
	 * makes that platform a silent no-op rather than an error report.
	 */
	public SplashAgent baseSplashAgent; // 开屏广告
	public BannerAgent baseBannerAgent;
	public IntersitialAgent baseIntersitialAgent; // 插屏广告
	public MsgAgent baseMsgAgent; // 消息区域
	public RewardVideoAgent baseRewardVideoAgent; // 激励视频

	public String getLogTag() {
		return AdAdapterBase.class.getSimpleName();
	}

	public abstract void checkAD(AdCard slot);

	public abstract String getName();

	/**
	 * 特定初始化操作，子类可覆盖
	 */
	public boolean init(Activity activity) {
		// The default reports success without doing any work.
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void applicationAttachBaseContext(Application instance, Context base) {
	}

	public void applicationOnCreate(Application application) {

	}

	/**
	 * Delay in seconds before the next loadAD dispatches. Zero means dispatch immediately. Any
	 * nonzero value forces one deferred retry.
	 */
	private int delayLoadAdTime = 0;

	/**
	 * 加载广告
	 * 
	 * @param slot 广告位
	 */
	public void loadAD(final AdCard slot) {
		AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51) + slot.getPlatform());
		String platform = slot.getPlatform();

		// Either condition sends the call down the deferred path. The slot is captured by the
		// runnable and passed again to loadAD, which rechecks both conditions.
		if ((baseInitAgent != null && !baseInitAgent.initialized)
				|| delayLoadAdTime != 0) {
			// 广告源初始化未完成或需要延迟加载时，延后重新加载
			AppLogger.debug(TAG, slot.getSource()
					+ HexDecryptUtils.decrypt(new byte[]{}, 214) + slot.getPlatform());
			Runnable runnable = null;
			// Convert seconds to milliseconds for Scheduler.schedule, so a delayLoadAdTime of 3
			// gives 3000.
			long delayTime = delayLoadAdTime * 1000;
			if (baseInitAgent != null && !baseInitAgent.initialized) {
				// Pending initialization takes priority over the configured delay. The call is
				// retried every 2000 ms until initialized becomes true, and delayLoadAdTime is
				// left untouched.
				delayTime = 2000;
				runnable = new Runnable() {
					public void run() {
						loadAD(slot);
					}
				};
			} else {
				runnable = new Runnable() {
					public void run() {
						// Cleared before the retry so the recursive loadAD dispatches instead of
						// scheduling the same delay again.
						delayLoadAdTime = 0;
						loadAD(slot);
					}
				};
			}

			Scheduler.schedule(runnable, delayTime);
			// Return without dispatching. Dispatch happens only inside the scheduled retry.
			return;
		}

		dispatchAgent(platform, slot);
	}

	// 按广告类型分发给对应的广告代理
	private void dispatchAgent(String platform, AdCard slot) {
		// Each branch compares the platform key against a decoded string and calls one agent
		// method. The message agent serves several keys, using show, open, close, load or prepare
		// depending on which one matched.
		if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.show(slot);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
			if (baseBannerAgent != null) {
				baseBannerAgent.load(slot);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.open(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
			if (baseSplashAgent != null) {
				baseSplashAgent.open(slot);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.open(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 60))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.close(slot);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 14))
				|| platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.load(slot);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.load(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.prepare(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.show(slot);
			}
		} else {
			// A key that matches no branch is reported on the slot, with an empty string as the
			// first argument.
			slot.reportError("",
					HexDecryptUtils.decrypt(new byte[]{}, 214));
		}
	}

	/**
	 * 预加载广告并直接展示，默认不处理
	 */
	public void loadAndShowAD(final AdCard slot) {

	}

	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 关闭广告
	 */
	public void closeAD(AdCard slot) {
		AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 244)
				+ slot.getPlatform());
		String platform = slot.getPlatform();
		// Same routing pattern as dispatchAgent, but against its own set of decoded keys.
		if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
			if (baseBannerAgent != null) {
				baseBannerAgent.close(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.close(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
			if (baseSplashAgent != null) {
				// The splash agent's close takes no slot, unlike the other agents.
				baseSplashAgent.close();
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.close(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.load(slot);
			}
		} else {
			slot.reportError("",
					Base64DecryptUtils.decrypt(new byte[]{}, 248));
		}
	}

	/**
	 * 清除广告超时的控制，例如，在广告加载完成，已经初始化界面，但是广告超时检测还未停止
	 */
	public void clearTimeOutAd(AdCard slot) {
		AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 255)
				+ slot.getPlatform());
		String platform = slot.getPlatform();
		// The chain only chooses which agent to use. The single clearTimeOut call below is shared
		// by every branch.
		AdAgent adAgent = null;
		if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 180))
				|| platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))
				|| platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 145))
				|| platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))
				|| platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))
				|| platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))
				|| platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
			adAgent = baseMsgAgent;
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
			adAgent = baseBannerAgent;
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))
				|| platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
			adAgent = baseIntersitialAgent;
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 197))) {
			adAgent = baseSplashAgent;
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
			adAgent = baseRewardVideoAgent;
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
			adAgent = baseMsgAgent;
		} else {
			// An unknown key is reported, and the method returns before any timeout is cleared.
			slot.reportError("",
					HexDecryptUtils.decrypt(new byte[]{}, 202));
			return;
		}
		// A known key whose agent is null returns quietly, without reporting an error.
		if (adAgent == null) {
			return;
		}
		// Passes the slot's listener, not the slot itself, to the agent.
		adAgent.clearTimeOut(slot.getListener());
	}

	/**
	 * 拉取内容广告
	 */
	public VideoAdModel getNativeAd(AdCard slot) {
		// The default has no native ad, so callers must handle null.
		return null;
	}

	/**
	 * 显示开屏广告
	 */
	public void openSplash(String owId, String position, String adtp,
			String bannerAdInfo) {
		if (baseSplashAgent != null) {
			// Gives the splash agent the current init agent before load, so it uses the same
			// initialization state as this adapter.
			baseSplashAgent.initAgent = this.baseInitAgent;
			baseSplashAgent.load(owId, position, adtp, bannerAdInfo);
		} else {
			AppLogger.warn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41));
		}
	}

	/**
	 * 显示广告
	 * 
	 * @param slot 广告位
	 * @param view 显示banner等view对应界面上位置容器view
	 */
	public void openAD(AdCard slot, ActivityProvider view) {
		AppLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 128)
				+ slot.getPlatform());
		String platform = slot.getPlatform();
		// Matching this key deliberately does nothing and reports no error.
		if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
			// 该类型无需处理
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
			if (baseBannerAgent != null) {
				baseBannerAgent.open(slot, view);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.prepare(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
			if (baseSplashAgent != null) {
				baseSplashAgent.show(slot, view);
			}
		} else if (platform.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.open(slot);
			}
		} else if (platform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.showAd(slot);
			}
		} else {
			slot.reportError("",
					HexDecryptUtils.decrypt(new byte[]{}, 178));
		}
	}

	/**
	 * 加载广告源
	 */
	public void loadAdSource(AdSourceInfo view) {

		// Starts initialization only when an init agent exists and is not yet initialized. The
		// callback passed here overrides nothing, so completion is tracked only through the
		// agent's initialized flag, which loadAD polls.
		if (baseInitAgent != null
				&& !baseInitAgent.initialized) {
			// 初始化广告源
			baseInitAgent.init(view, new InitAgent.InitCallback() {
			});

		}

	}

	/**
	 * A nonzero value makes the next loadAD wait that many seconds. The retry then resets this
	 * field to zero.
	 */
	public void setDelayLoadAdTime(int delayLoadAdTime) {
		this.delayLoadAdTime = delayLoadAdTime;
	}

	public int getDelayLoadAdTime() {
		return delayLoadAdTime;
	}

}
