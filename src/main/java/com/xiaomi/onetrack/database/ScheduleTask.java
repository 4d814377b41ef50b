/*
 * Walks the items array of a config object. For each named item whose remote value is positive and
 * greater than the locally stored value, it posts a delayed message to StrategyManager's handler.
 * StrategyManager.needsRefresh must also approve the name, and the status map must not already
 * mark it as scheduled. After posting, the name is marked so that later runs skip it.
 */
package com.xiaomi.onetrack.database;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScheduleTask implements Runnable {
    public final JSONObject config;

    public ScheduleTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        JSONArray items = config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 222));
        if(items != null) {
            int index = 0;
            int count = items.length();

            while(index < count) {
                // Missing or non-object items keep an empty name and are only logged.
                String name = "";
                JSONObject item = items.optJSONObject(index);
                if(item != null) {
                    name = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 123));
                }

                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 63) + name);
                if(!TextUtils.isEmpty(name)) {
                    int remoteValue = 0;
                    if(item != null) {
                        // optInt yields 0 for a missing value, which then fails the remoteValue >
                        // 0 check.
                        remoteValue = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 6));
                    }

                    int localValue = StrategyStore.getInstance().getIntValue(name);
                    boolean refreshNeeded = StrategyManager.needsRefresh(name);
                    boolean scheduled = false;
                    // The containsKey check avoids unboxing a null Boolean for names that have no
                    // entry.
                    if(StrategyManager.getStatusMap().containsKey(name)) {
                        scheduled = ((Boolean) StrategyManager.getStatusMap().get(name)).booleanValue();
                    }

                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 69) + localValue + HexDecryptUtils.decrypt(new byte[]{}, 1) + remoteValue + HexDecryptUtils.decrypt(new byte[]{}, 154) + refreshNeeded + Base64DecryptUtils.decrypt(new byte[]{}, 78) + scheduled);
                    // Example: remote 5, local 3, refresh needed and not yet scheduled posts the
                    // message; remote 3 with local 3 does not.
                    if(remoteValue > 0 && remoteValue > localValue && refreshNeeded && !scheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = name;
                        // random delay of up to 30 minutes
                        long delay = (long)(Math.random() * 1800000.0D);
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 41) + delay + Base64DecryptUtils.decrypt(new byte[]{}, 122));
                        // A Math.random() result of 0.5 gives a delay of 900,000 ms; the handler
                        // receives what 0 with the item name as obj.
                        StrategyManager.getHandler().sendMessageDelayed(message, delay);
                        // This class never resets the flag, so later ScheduleTask runs skip this
                        // name.
                        StrategyManager.getStatusMap().put(name, Boolean.TRUE);
                    }
                }

                ++index;
            }
        }

    }
}
