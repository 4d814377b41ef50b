/*
 * Connects the app's AnalyticsBase callbacks to MobclickAgent and UMGameAgent. applicationOnCreate
 * pre-initializes UMConfigure with a value read through DeviceUtils.getMetaDataValue and a cached
 * device identifier. init starts EventReporter and sets the inited flag. That flag gates only the
 * activity resume, pause and destroy forwards. Level, payment, item, page, profile and event calls
 * are forwarded at any time. Custom events go through event(ctx, event, probs), which merges
 * common parameters and may turn one entry into an integer before sending.
 */
package com.app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.device.DeviceIdentity;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.assets.unpack.AppLogger;
import app.assets.unpack.DeviceUtils;
import app.stats.event.EventReporter;
import app.core.analytics.AnalyticsBase;

public class AnalyticsAdapter extends AnalyticsBase {
    
    public static final String TAG =null;

    /**
     * Set by init and never cleared. Until init runs, onResume, onPause and onDestroy return
     * early, so lifecycle events from before init are not reported.
     */
    private boolean inited = false;

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void applicationOnCreate(Application app) {
        String UMENG_APP_KEY = DeviceUtils.getMetaDataValue(app, HexDecryptUtils.decrypt(new byte[]{},138));
        UMConfigure.preInit(app, UMENG_APP_KEY, DeviceIdentity.getCachedDeviceIdentifier());
    }

    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(act);
    }

    @Override
    public void onDestroy(Activity act) {
        if (!inited) {
            return;
        }
        // onKillProcess is called from every activity's onDestroy once inited is true, not only
        // from the last activity.
        MobclickAgent.onKillProcess(act);
    }

    @Override
    public void onPause(Activity act) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean init(Context ctx) {
        // EventReporter.init runs only on the first call. Later calls change nothing, and the
        // method returns true every time.
        if (!inited) {
            EventReporter.init(ctx);
        }
        inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String type) {
        // The type argument is not forwarded here or in failLevel; UMGameAgent receives only the
        // level name.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String type) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // source is mapped into the 1..99 range by convertPayType before it is reported; both pay
        // overloads do this.
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double coin, int source) {
        // Unlike pay, both bonus overloads pass source through unconverted.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int number, double price, int source) {
        UMGameAgent.bonus(item, number, price, source);
    }

    @Override
    public void eventValue(Context ctx, String event, HashMap<String, String> params, int value) {
        MobclickAgent.onEventValue(ctx, event, params, value);
    }
    
    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void event(Context ctx, String event) {
        // Routes through the map overload so that the common parameters are still built when the
        // caller supplies none.
        event(ctx, event, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context ctx, String event, String key) {
        // The event name itself is the key and the key argument is the value. For example,
        // event(ctx, "share", "wx") sends {"share": "wx"} plus the common parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(event, key);
        event(ctx, event, map);
    }

    @Override
    public void event(Context ctx, String event, HashMap<String, String> probs) {
        // The map is Object-valued, so one entry can be replaced by an Integer below.
        HashMap<String, Object> map = EventReporter.buildCommonParams(probs);
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},182), HexDecryptUtils.decrypt(new byte[]{},5) + event + HexDecryptUtils.decrypt(new byte[]{},109) + map);
        // For one particular event that carries a particular entry, the entry's string value is
        // read, removed and stored again as an int. If the value is not numeric, parseInt throws
        // after the remove, so the event is sent without that entry.
        if (TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{},15))
            && map.containsKey(HexDecryptUtils.decrypt(new byte[]{},33))) {
            try {
                String levelIndex = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{},41));
                map.remove(Base64DecryptUtils.decrypt(new byte[]{},194));
                map.put(Base64DecryptUtils.decrypt(new byte[]{},49), Integer.parseInt(levelIndex));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty map.
        if (map.size() == 0) {
            MobclickAgent.onEventObject(ctx, event, null);
        } else {
            MobclickAgent.onEventObject(ctx, event, map);
        }
    }

    /**
     * Maps caller source codes to reported pay types: 1..29 become 21..49 (5 gives 25), and
     * 100..149 become 50..99 (120 gives 70). Anything else, such as 0 or 150, becomes 1. The last
     * check keeps every result within 1..99.
     */
    private static int convertPayType(int type) {
        int TYPE_WYCC = 1;
        int result = TYPE_WYCC;
        if(type >= 1 && type <= 29) {
            result = type + 20;
        } else if(type >= 100 && type < 150){
            result = type + 50 - 100;
        } else {
            // 未知
            result = TYPE_WYCC;
        }
        if (result > 0 && result < 100) {
            return result;
        }
        return TYPE_WYCC;
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    /**
     * Returns a two-element array holding the device id and the MAC. An element stays null when
     * context is null or its lookup throws; if the first lookup throws, the second is not
     * attempted.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                //获取设备号
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                //获取MAC
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
