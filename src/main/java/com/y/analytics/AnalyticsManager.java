/*
 * Fans analytics calls out to a list of AnalyticsListener implementations, and mirrors some of
 * them to PluginManager when that class can be reached. applicationAttachBaseContext fills the
 * listener list by reading XML entries through AssetUnpacker and instantiating the class named in
 * each entry. Every other forwarding method walks that list, so calls made before it run against
 * an empty list and reach no listener. Event, level and player-level calls also go through
 * dispatchEvent, which checks once whether PluginManager is usable and caches the answer in
 * sdkState. init runs its body only once per instance, guarded by initialized.
 */
package com.y.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceIdentity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.analytics.AnalyticsListener;
import app.net.facade.ServiceFacade;
import app.core.common.support.base.SingletonBase;
import app.assets.unpack.AssetUnpacker;
import app.assets.unpack.PrefsStore;
import app.assets.unpack.TimeTracker;
import app.analytics.stats.PluginManager;

public class AnalyticsManager extends SingletonBase {
    /**
     * Holds listeners in the order their class names were first found in the XML entries, so each
     * forwarded call reaches them in that order.
     */
    private final List<AnalyticsListener> listeners = new ArrayList<AnalyticsListener>();
    // -1: not checked yet, 0: PluginManager unavailable, 1: PluginManager available
    private int sdkState = -1;
    /**
     * Set by the first init call so later calls skip listener init and the startup events.
     */
    private boolean initialized = false;

    public static AnalyticsManager getInstance() {
        // Delegates to the SingletonBase lookup for this class and casts the result.
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    // Reads listener class names from the XML entries and instantiates each listener
    private void loadModules(Context context) {
        // Collects names before any class is loaded, so a parse failure in a later entry still
        // leaves the names gathered so far to be loaded below.
        List<String> listenerClassNames = new ArrayList<String>();
        try {
            List<String> mMetaDataList = AssetUnpacker.loadAllEntries(context, ServiceFacade.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[] {}, 57)));
            // A null or empty entry list returns before the loading loop, leaving the listener
            // list unchanged.
            if (mMetaDataList == null || mMetaDataList.size() == 0) {
                return;
            }
            for (String mMetaData : mMetaDataList) {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                // Each entry gets a fresh parser with entity-reference expansion turned off.
                documentBuilderFactory.setExpandEntityReferences(false);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(mMetaData.getBytes()));
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    // Only the first element with the decoded tag name counts; further matches in
                    // the same entry are ignored.
                    Element codeElement = (Element)rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 202)).item(0);
                    // Skips names already collected, so two entries naming the same class add one
                    // listener, not two.
                    if (codeElement != null && !listenerClassNames.contains(codeElement.getTextContent())) {
                        listenerClassNames.add(codeElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        for (String className : listenerClassNames) {
            loadModule(className, context);
        }
    }

    private void loadModule(String className, Context context) {
        // A null name is skipped, which keeps the loader from being handed null.
        if (className == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> parentClz = AnalyticsListener.class;
            Class<?> clz = classLoader.loadClass(className);
            // Classes that do not implement AnalyticsListener are silently passed over instead of
            // being cast.
            if (parentClz.isAssignableFrom(clz)) {
                // Requires an accessible no-argument constructor; any exception while loading or
                // constructing drops just this class.
                AnalyticsListener listener = (AnalyticsListener)clz.newInstance();
                listeners.add(listener);
            }
        } catch (Exception ignore) {
        }
    }

    public void dispatchEvent(final String key, final HashMap<String, String> eventAttributes) {
        // Probes PluginManager only on the first call. The state moves to 0 before the probe, so a
        // Throwable, including a missing-class error, leaves it at 0 and the probe is never
        // retried.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                PluginManager.getInstance();
                sdkState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // With state 0 every later call returns without doing anything.
        if (sdkState == 1) {
            PluginManager.getInstance().keyBehaviorEvent(key, eventAttributes);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Loads the listeners before forwarding, which is why this call has to come before any
        // other forwarding method can reach them.
        loadModules(application);
        for (AnalyticsListener listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsListener listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    public void bonus(double gold, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.bonus(gold, source);
        }
    }

    public void bonus(String item, int num, double price, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.bonus(item, num, price, source);
        }
    }

    public void buy(String item, int num, double price) {
        for (AnalyticsListener listener : listeners) {
            listener.buy(item, num, price);
        }
    }

    /**
     * The try wraps the whole loop, so a failure in one listener also skips the listeners after
     * it, and nothing is thrown to the caller.
     */
    public void crashUpload(String key, HashMap<String, Object> map) {
        try {
            for (AnalyticsListener listener : listeners) {
                listener.crashUpload(key, map);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void event(Context context, String eventName) {
        // Names starting with the decoded prefix are re-sent through the map overload with
        // session-time attributes. All other names go to the listeners' two-argument event and to
        // dispatchEvent with no attributes.
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(Base64DecryptUtils.decrypt(new byte[] {}, 19))) {
            HashMap<String, String> dicAttrubute = new HashMap<String, String>();
            int time = TimeTracker.getTracker().getSecondsSinceSessionStart();
            // Caps the reported time at 40 seconds and adds a second marker entry. For 55 seconds
            // the capped key gets "40" plus the marker; for 12 seconds the key in the else branch
            // gets "12" instead.
            if (time > 40) {
                String timeString = 40 + "";
                dicAttrubute.put(Base64DecryptUtils.decrypt(new byte[] {}, 189), timeString);
                dicAttrubute.put(HexDecryptUtils.decrypt(new byte[] {}, 187), Base64DecryptUtils.decrypt(new byte[] {}, 214));
            } else {
                String timeString = time + "";
                dicAttrubute.put(HexDecryptUtils.decrypt(new byte[] {}, 38), timeString);
            }
            // The uncapped seconds are always stored under one more key, so 55 seconds still
            // appears as "55" next to the capped value.
            String timeString = time + "";
            dicAttrubute.put(Base64DecryptUtils.decrypt(new byte[] {}, 126), timeString);
            event(context, eventName, dicAttrubute);
        } else {
            for (AnalyticsListener listener : listeners) {
                listener.event(context, eventName);
            }
            dispatchEvent(eventName, null);
        }
    }

    public void event(Context context, String eventName, String label) {
        // A null label falls back to the two-argument overload, which also applies the prefix
        // handling above.
        if (label == null) {
            event(context, eventName);
        } else {
            for (AnalyticsListener listener : listeners) {
                listener.event(context, eventName, label);
            }
            HashMap<String, String> eventAttributes = new HashMap<String, String>(1);
            // The label is stored under the event name itself, giving dispatchEvent a one-entry
            // map such as name to label.
            eventAttributes.put(eventName, label);
            dispatchEvent(eventName, eventAttributes);
        }
    }

    public void event(Context context, String eventName, HashMap<String, String> eventAttributes) {
        try {
            // Copies the input first and hands each listener and dispatchEvent a separate copy, so
            // changes one receiver makes are not seen by another. A null map throws here; the
            // catch swallows it and nothing is sent.
            HashMap<String, String> attributes = new HashMap<String, String>(eventAttributes);
            for (AnalyticsListener listener : listeners) {
                listener.event(context, eventName, new HashMap<String, String>(attributes));
            }
            dispatchEvent(eventName, new HashMap<String, String>(attributes));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void eventValue(Context context, String key, HashMap<String, String> map, int value) {
        for (AnalyticsListener listener : listeners) {
            listener.eventValue(context, key, map, value);
        }
    }

    public void failLevel(String level1, String level2) {
        for (AnalyticsListener listener : listeners) {
            listener.failLevel(level1, level2);
        }
        // Only level1 is added to the dispatched name; level2 goes to the listeners alone.
        dispatchEvent(Base64DecryptUtils.decrypt(new byte[] {}, 21) + level1, null);
    }

    public void finishLevel(String level1, String level2) {
        for (AnalyticsListener listener : listeners) {
            listener.finishLevel(level1, level2);
        }
        dispatchEvent(Base64DecryptUtils.decrypt(new byte[] {}, 14) + level1, null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;

            for (AnalyticsListener listener : listeners) {
                listener.init(context);
            }

            // The stored flag limits the first decoded event to runs where the stored value is
            // still 0. The flag is written before the event is sent.
            int reportRegisterSuccess = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[] {}, 224), 0);
            if (reportRegisterSuccess == 0) {
                PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[] {}, 224), 1);
                event(context, Base64DecryptUtils.decrypt(new byte[] {}, 178));
            }

            // Unlike the one-time event above, this event is sent on every first init call of the
            // instance.
            event(context, Base64DecryptUtils.decrypt(new byte[] {}, 82));
        }
    }

    public void limitedEvent(Context context, String eventName, HashMap<String, String> attributes) {
        // A null map is replaced by a new one. A non-null map is changed in place, so the caller
        // sees the added device entries.
        if (attributes == null) {
            attributes = new HashMap<String, String>();
        }
        String ssid = DeviceIdentity.getWifiSsid();
        // Adds the Wi-Fi SSID, volume, battery level and battery health from DeviceIdentity, each
        // turned into a string. The volume uses the same key expression as the uncapped branch in
        // event.
        attributes.put(Base64DecryptUtils.decrypt(new byte[] {}, 2), ssid);
        String volumeString = DeviceIdentity.getVolume() + "";
        attributes.put(HexDecryptUtils.decrypt(new byte[] {}, 38), volumeString);
        String batteryLevel = DeviceIdentity.getBatteryLevel() + "";
        attributes.put(Base64DecryptUtils.decrypt(new byte[] {}, 25), batteryLevel);
        String batteryHealth = DeviceIdentity.getBatteryHealth() + "";
        attributes.put(Base64DecryptUtils.decrypt(new byte[] {}, 165), batteryHealth);
        // All listeners share this one map instance, unlike the copying overload of event.
        // PluginManager is not involved here.
        for (AnalyticsListener listener : listeners) {
            listener.event(context, eventName, attributes);
        }
    }

    public void onPageEnd(String name) {
        for (AnalyticsListener listener : listeners) {
            listener.onPageEnd(name);
        }
    }

    public void onPageStart(String name) {
        for (AnalyticsListener listener : listeners) {
            listener.onPageStart(name);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int num, double price, int source) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(cash, item, num, price, source);
        }
    }

    public void profileSignIn(String uid) {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignIn(uid);
        }
    }

    public void profileSignIn(String provider, String uid) {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignIn(provider, uid);
        }
    }

    public void profileSignOff() {
        for (AnalyticsListener listener : listeners) {
            listener.profileSignOff();
        }
    }

    /**
     * The same single try around the loop as crashUpload: the first failing listener stops the
     * rest.
     */
    public void realTimeUpload(String key, HashMap<String, Object> map) {
        try {
            for (AnalyticsListener listener : listeners) {
                listener.realTimeUpload(key, map);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setAccountId(String id) {
        for (AnalyticsListener listener : listeners) {
            listener.setAccountId(id);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> customizeFields) {
        for (AnalyticsListener listener : listeners) {
            listener.setFirstLaunchEvent(context, customizeFields);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsListener listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsListener listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // The int level is appended to the decoded prefix, so level 7 dispatches that prefix
        // followed by "7".
        dispatchEvent(Base64DecryptUtils.decrypt(new byte[] {}, 93) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsListener listener : listeners) {
            listener.startLevel(level);
        }
        // The level string is appended to a prefix decoded by HexDecryptUtils, unlike the Base64
        // prefixes used by failLevel and finishLevel.
        dispatchEvent(HexDecryptUtils.decrypt(new byte[] {}, 6) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> customCommonParam) {
        for (AnalyticsListener listener : listeners) {
            listener.trackCommonParameter(customCommonParam);
        }
    }

    public void trackCustomParameter(String key) {
        for (AnalyticsListener listener : listeners) {
            listener.trackCustomParameter(key);
        }
    }

    public void use(String item, int num, double price) {
        for (AnalyticsListener listener : listeners) {
            listener.use(item, num, price);
        }
    }
}
