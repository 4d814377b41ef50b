/*
 * Singleton that forwards Android application and activity lifecycle calls, events and payments to
 * a list of analytics providers, and also to BehaviorTracker and StatsManager. applicationOnCreate
 * reads plugin class names from the XML entries of an asset whose name comes from ServiceFacade
 * config, then loads the application-level classes. init later loads the activity-level ones. The
 * application must be stored first, by applicationAttachBaseContext or applicationOnCreate,
 * because loadPluginConfig stops early on null and providers receive it in their init.
 */
package app.analytics.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.paybridge.PaySdkBridge;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import app.core.common.support.base.SingletonBase;
import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.assets.unpack.AssetUnpacker;
import app.net.facade.ServiceFacade;
import app.remote.config.AccessGate;

public class PluginManager extends SingletonBase {
    /**
     * Shared by all instances; both lists are cleared and refilled on each loadPluginConfig call,
     * and contains checks keep duplicate names out.
     */
    private static final List<String> activityPluginClasses = new ArrayList<>();
    private static final List<String> applicationPluginClasses = new ArrayList<>();
    /**
     * Returned by getActiveFlag only when reading the remote value throws; it stays 0 until
     * setActiveFlag is called.
     */
    private int activeFlag = 0;
    /**
     * Holds only providers whose init returned true, in load order; every forwarding method walks
     * this list.
     */
    private final List<AnalyticsProvider> plugins = new ArrayList<>();
    /**
     * Makes init run its setup at most once per instance.
     */
    private boolean initialized = false;
    private Application application = null;

    /**
     * Relies on activityPluginClasses being filled already, so calling init before
     * applicationOnCreate loads no activity plugins.
     */
    private void loadActivityPlugins() {
        for (String className : activityPluginClasses) {
            this.loadPlugin(className);
        }

    }

    // Instantiates the named class either as an analytics provider or as a one-shot initializer
    private boolean loadPlugin(String className) {
        // A null name returns false before anything is logged.
        if (className == null) {
            return false;
        } else {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 44), className);

            try {
                Class<AnalyticsProvider> providerClass = AnalyticsProvider.class;
                // An unknown name makes forName throw; the catch below turns that into a false
                // result.
                Class pluginClass = Class.forName(className);
                // The provider check comes first, so a class that is both a provider and an
                // AppInitializer only gets provider handling.
                if (providerClass.isAssignableFrom(pluginClass)) {
                    AnalyticsProvider provider = (AnalyticsProvider) pluginClass.newInstance();
                    if (provider.init(this.application)) {
                        this.plugins.add(provider);
                    }

                    // Returns true even when the provider's init returned false and the provider
                    // was not kept.
                    return true;
                }

                // The AppInitializer instance is not kept; only the side effects of its init
                // remain.
                if (AppInitializer.class.isAssignableFrom(pluginClass)) {
                    ((AppInitializer) pluginClass.newInstance()).init(this.application);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    // Reads the plugin class names from the XML entries of the configured asset
    private void loadPluginConfig() {
        // Clearing first means any failure below leaves both lists empty rather than holding names
        // from an earlier call.
        activityPluginClasses.clear();
        applicationPluginClasses.clear();
        if (this.application == null) {
            return;
        }
        String configName;
        try {
            // The asset name comes from a ServiceFacade config key; any Throwable here ends the
            // load with both lists empty.
            configName = ServiceFacade.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 125));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String configTag = Base64DecryptUtils.decrypt(new byte[]{}, 64);
        List entries;
        try {
            AppLogger.debug(configTag, HexDecryptUtils.decrypt(new byte[]{}, 108) + configName);
            // Each entry is treated as an XML document string; the cast at the loop depends on
            // that.
            entries = AssetUnpacker.loadAllEntries(this.application, configName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String countTag = HexDecryptUtils.decrypt(new byte[]{}, 121);

        try {
            AppLogger.warn(countTag, HexDecryptUtils.decrypt(new byte[]{}, 210) + entries.size());

            // One malformed entry throws into the outer catch and skips all later entries, though
            // names gathered so far are kept.
            for (int index = 0; index < entries.size(); ++index) {
                String xml = (String) entries.get(index);
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (root != null) {
                    // Only the first matching element in each entry is used; its full text content
                    // becomes one activity plugin class name.
                    Element element = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 94)).item(0);
                    List classNames;
                    if (element != null) {
                        classNames = activityPluginClasses;
                        if (!classNames.contains(element.getTextContent())) {
                            classNames.add(element.getTextContent());
                        }
                    }

                    // A second tag name in the same entry supplies the application plugin class
                    // name, so one entry can add to both lists.
                    element = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 235)).item(0);
                    if (element != null) {
                        classNames = applicationPluginClasses;
                        if (!classNames.contains(element.getTextContent())) {
                            classNames.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static PluginManager getInstance() {
        return (PluginManager) SingletonBase.getInstance(PluginManager.class);
    }

    /**
     * Each lifecycle forwarder calls the providers in order with no catch, so an exception from
     * one provider skips the rest and the BehaviorTracker call.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.plugins.iterator();
        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).onCreate(activity);
        }

        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 182));
        // BehaviorTracker is notified only after every provider has handled onCreate.
        BehaviorTracker.getInstance().onCreate();
    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).onDestroy(activity);
        }

        BehaviorTracker.getInstance().onDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).onPause(activity);
        }

        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 193));
        BehaviorTracker.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).onResume(activity);
        }

        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 137));
        BehaviorTracker.getInstance().onResume();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Storing the application here lets providers loaded later receive a non-null application.
        this.application = application;
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 113));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // The lists are rebuilt from config before the application plugins are loaded from them,
        // so a second call reloads and re-adds providers.
        this.loadPluginConfig();
        Iterator iterator = applicationPluginClasses.iterator();

        while (iterator.hasNext()) {
            this.loadPlugin((String) iterator.next());
        }

        StringBuilder message = new StringBuilder();
        // The logged text carries both list sizes, for example 2 application names and 3 activity
        // names.
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        message.append(applicationPluginClasses.size());
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        message.append(activityPluginClasses.size());
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 40), message.toString());
    }

    /**
     * This variant reaches only the providers, not BehaviorTracker or StatsManager.
     */
    public void event(String eventName, String value) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).event(this.getApplication(), eventName, value);
        }

    }

    public void event(String eventName, HashMap<String, String> params) {
        // A null map becomes an empty one so that the toString and putAll calls below work.
        if (params == null) {
            params = new HashMap();
        }

        StringBuilder message = new StringBuilder();
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 71));
        message.append(eventName);
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        message.append(params.toString());
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 230), message.toString());

        // Each provider gets its own new HashMap built from this copy, so a provider that changes
        // its map affects neither later providers nor the trackers.
        HashMap paramsCopy = new HashMap();
        try {
            if (params.size() > 0) {
                paramsCopy.putAll(params);
            }

            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                ((AnalyticsProvider) iterator.next()).event(this.getApplication(), eventName, new HashMap(paramsCopy));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even when a provider threw, since that failure was caught above; both trackers get
        // the copied parameters.
        this.keyBehaviorEvent(eventName, paramsCopy);
        StatsManager.getInstance().recordEvent(eventName, paramsCopy);
    }

    public int getActiveFlag() {
        try {
            // A non-empty remote value is parsed, saved through BehaviorTracker and returned. An
            // empty value falls back to the stored preference, with default 0. A value that is not
            // a number, such as "abc", throws NumberFormatException and the method returns the
            // in-memory activeFlag.
            String value = AccessGate.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 245));
            if (!TextUtils.isEmpty(value)) {
                int flag = Integer.parseInt(value);
                BehaviorTracker.getInstance().saveActiveFlag(flag);
                return flag;
            } else {
                return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 115), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder();
            message.append(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            message.append(e);
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 232), message.toString());
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public void init() {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 58));
        if (this.initialized) {
            return;
        }
        // The flag is set before the setup steps, so if PaySdkBridge throws, the later steps are
        // skipped and a second call does not retry them.
        this.initialized = true;
        PaySdkBridge.initBridge();
        this.loadActivityPlugins();
        BehaviorTracker.getInstance().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        // Query methods read StatsManager counters by name; this one gets the boolean stat for the
        // event.
        return StatsManager.getInstance().getBoolStat(eventName);
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap();
        }

        StringBuilder message = new StringBuilder();
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 28));
        message.append(eventName);
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 56));
        message.append(params);
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 150), message.toString());
        // BehaviorTracker receives the caller's own map when one was passed, not a copy.
        BehaviorTracker.getInstance().event(eventName, params);
    }

    /**
     * Payments go only to the providers; neither tracker records them.
     */
    public void pay(double amount, double value, int flag) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).pay(amount, value, flag);
        }

    }

    public void pay(double amount, String item, int quantity, double value, int flag) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            ((AnalyticsProvider) iterator.next()).pay(amount, item, quantity, value, flag);
        }

    }

    public int queryAdTypeDisPlayCount(String adType) {
        // Reads the int stat for the ad type, while the method below reads a separate count from
        // StatsManager.
        return StatsManager.getInstance().getIntStat(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return StatsManager.getInstance().getCount(adType);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return StatsManager.getInstance().getLongStat(eventName);
    }

    public void registerMonitorEvent(ArrayList<String> events) {
        // Sets the event names that StatsManager tracks; the callback set below is handed to
        // StatsManager as well.
        StatsManager.getInstance().setTrackedEvents(events);
    }

    public void setActiveFlag(int activeFlag) {
        // The value is also saved through BehaviorTracker, the same place getActiveFlag writes a
        // remote value.
        this.activeFlag = activeFlag;
        BehaviorTracker.getInstance().saveActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(StatsManager.EventCallback eventCallback) {
        StatsManager.getInstance().setListener(eventCallback);
    }
}
