/*
 * Keeps one shared registry of Oino agents, each found by an integer type, and forwards activity
 * lifecycle events, login, share, invite and user-info calls to the agent of the requested type.
 * init, which activityOnCreate triggers, reads class names from XML entries fetched through
 * ServiceFacade and AssetUnpacker, creates each class assignable to Oino, and registers it only
 * when that agent's init callback runs. It then picks a default type from an XML asset. Many
 * actions run on Scheduler and do nothing, or report null, when no agent of the type is
 * registered. A separate queue holds StringCallbacks until setWxAppid supplies a value.
 */
package com.sg.torletor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velletec.p.Oino;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.bridge.ConfigStore;
import app.bridge.ResultListener;
import app.bridge.StringCallback;
import app.assets.unpack.AssetUnpacker;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import app.net.facade.ServiceFacade;
import ads.sdk.splash.core.AdSdkController;

public class AgentManager {

    /**
     * Created on the first registerWxConfigCallback call. A copy-on-write list lets
     * dispatchWxConfigCallbacks remove entries while it iterates.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Volatile so registerWxConfigCallback, which reads it without a lock, sees the latest value
     * from setWxAppid.
     */
    private volatile String wxAppid;

    /**
     * Static, so it is shared by every instance. It is refilled on each loadAgentConfig call and
     * holds the class names that init passes to loadAgent.
     */
    private static final List<String> wxSocialNames = new ArrayList<String>() {};

    /**
     * Created lazily by getInstance. Every internal lookup goes through this instance.
     */
    private static AgentManager instance = null;
    /**
     * Agents are added only from the callback that loadAgent hands to each agent's init. Until
     * then, lookups and lifecycle loops see an empty list.
     */
    private List<Oino> agents = new ArrayList<>();
    /**
     * Set before loading starts, so init does its work at most once even if loading fails part
     * way.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs. After that it is 1 unless the asset names another type.
     */
    private int defaultAgentType = 0;

    /**
     * Runs under the class lock. It delivers the current wxAppid, whatever it is, to each queued
     * callback and removes each one after delivery. Because the list is copy-on-write, the loop
     * walks a snapshot and the removals do not disturb it. With no queue, or an empty one, it only
     * logs a warning.
     */
    private void dispatchWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
                for (StringCallback cb : wxConfigCallbacks) {
                    cb.onMessage(wxAppid);
                    wxConfigCallbacks.remove(cb);
                }
            } else {
                AppLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 164));
            }
        }
    }

    /**
     * A null context returns before the clear, so any earlier names are kept. Otherwise the name
     * list is cleared first, so a failed fetch leaves it empty.
     */
    private void loadAgentConfig(Context context) {
        AppLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 143));
        if (context == null) return;
        wxSocialNames.clear();
        try {
            String config = ServiceFacade.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 48));
            AppLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 21) + config);
            // Each returned entry is treated as a whole XML document. A null or empty result ends
            // loading with no names.
            List<String> allEntries = AssetUnpacker.loadAllEntries(context, config);
            AppLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 203) + allEntries);
            if (allEntries == null || allEntries.size() == 0) return;
            for (String xml : allEntries) {
                // getBytes uses the platform default charset. Each entry is parsed independently
                // into its own DOM.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (root != null) {
                    AppLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 206));
                    // Only the first element with the configured tag is read, so each entry adds
                    // at most one class name.
                    Element element = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 64)).item(0);
                    if (element != null) {
                        wxSocialNames.add(element.getTextContent());
                        AppLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 183) + element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // IO, parser-configuration and SAX errors are printed and stop the loop. Names
            // gathered from earlier entries stay in the list. Other runtime exceptions are not
            // caught here.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            AppLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 169));
        }
    }

    /**
     * Loads the class with the same class loader as AgentManager and creates it through its
     * no-argument constructor. A class not assignable to Oino is skipped.
     */
    private void loadAgent(String className) {
        AppLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 198) + className);
        if (className == null) return;
        Class SOCIAL_CLASS = getClass();
        Class SOCIAL_INTERFACE_CLASS = Oino.class;
        ClassLoader classLoader = SOCIAL_CLASS.getClassLoader();
        try {
            Class<?> clazz = classLoader.loadClass(className);
            if (SOCIAL_INTERFACE_CLASS.isAssignableFrom(clazz)) {
                final Oino agent = (Oino) clazz.newInstance();
                AppLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 12));
                // The agent is added to the registry only when its init runs this Runnable. If an
                // agent never calls it, that agent never becomes reachable through getAgent.
                agent.init(AdSdkController.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 51) + className);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazy singleton: the first call creates the instance, and later calls return the same object.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Oino agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (Oino agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init runs before the loop so the registry is filled on the first create. An agent whose init
     * callback runs later, after this returns, does not get this onCreate call.
     */
    public void activityOnCreate(Activity activity) {
        this.init();
        for (Oino agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (Oino agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (Oino agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (Oino agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (Oino agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (Oino agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (Oino agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (Oino agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (Oino agent : agents) {
            agent.onStart(activity);
        }
    }

    public void askPeopleForSomething(int callbackid, String[] permissions, String deniedTitle, String deniedMessage, int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        if (agent == null) return;
        // The result is loaded into a new map that lives only inside the callback.
        agent.askPeopleForSomething(callbackid, permissions, deniedTitle, deniedMessage, new ResultListener() {
            @Override
            public void onResult(ConfigStore configStore) {
                configStore.loadConfig(new HashMap<>());
            }
        });
    }

    /**
     * Linear scan in registration order. If two agents report the same type, the first one
     * registered wins. Returns null when none matches.
     */
    public Oino getAgent(int agentType) {
        for (Oino agent : agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks up type 0. Otherwise it looks up whatever type init chose, 1 by
     * default.
     */
    public Oino getDefaultAgent() {
        return getAgent(defaultAgentType);
    }


    /**
     * Returns null when no agent has the type or the agent has no login result. Otherwise it
     * returns a new map that the store fills.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        if (agent == null) return null;
        ConfigStore configStore = agent.getLoginResult();
        if (configStore == null) return null;
        HashMap<String, String> result = new HashMap<>();
        configStore.loadConfig(result);
        return result;
    }

    /**
     * Same flow as getLoginResult, but reads from the agent's getUserInfo store.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        if (agent == null) return null;
        ConfigStore configStore = agent.getUserInfo();
        if (configStore == null) return null;
        HashMap<String, String> result = new HashMap<>();
        configStore.loadConfig(result);
        return result;
    }

    /**
     * Synchronized on the instance and guarded by inited, so concurrent or repeated calls load
     * agents only once.
     */
    public void init() {
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                loadAgentConfig(AdSdkController.getInstance().getContext());
                for (String name : wxSocialNames) {
                    loadAgent(name);
                }
                // Preset so that a missing asset, a parse failure or an unmatched value leaves the
                // default at 1.
                defaultAgentType = 1;
                try {
                    // Any exception while opening or parsing the asset lands in the empty catch
                    // and keeps the preset type.
                    InputStream is = AdSdkController.getInstance().getContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
                    if (root != null) {
                        Element element = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 130)).item(0);
                        if (element != null) {
                            // maps the configured default agent name to its type
                            String typeString = element.getTextContent();
                            // Matching ignores case and tries four configured names in order. For
                            // example, text matching the third name sets type 3. Text matching
                            // none of them keeps type 1.
                            if (typeString.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                                defaultAgentType = 1;
                            } else if (typeString.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
                                defaultAgentType = 2;
                            } else if (typeString.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
                                defaultAgentType = 3;
                            } else if (typeString.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void invite(final HashMap<String, String> params) {
        // The work is scheduled rather than run on the caller's thread, so the caller gets no
        // result.
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // A null map, or a missing entry under the checked key, returns without doing
                // anything.
                if (params == null || params.get(HexDecryptUtils.decrypt(new byte[]{}, 108)) == null) {
                    return;
                }
                // A value that is not numeric makes parseInt throw inside the scheduled task, not
                // in the caller.
                int agentType = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.invite(params, new ResultListener() {
                    @Override
                    public void onResult(ConfigStore configStore) {

                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread. It returns false for missing params, a missing key or an
     * unregistered type, and otherwise returns what the agent's inviteEnable reports.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params == null || params.get(HexDecryptUtils.decrypt(new byte[]{}, 55)) == null) {
            return false;
        }
        int agentType = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
        Oino agent = AgentManager.getInstance().getAgent(agentType);
        if (agent == null) return false;
        return agent.inviteEnable();
    }

    /**
     * False when no agent has the type. Otherwise it returns the agent's own answer.
     */
    public boolean isInited(int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        boolean result = false;
        if (agent == null) return result;
        return agent.isInited();
    }

    public boolean isLogined(int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        boolean result = false;
        if (agent == null) return result;
        return agent.isLogined();
    }

    public boolean isSupportSocialAgent(int agentType) {
        Oino agent = getInstance().getAgent(agentType);
        boolean result = false;
        if (agent == null) return result;
        return agent.isSupport();
    }

    public void launchMiniProgram(int agentType, String username, String path) {
        Oino agent = getInstance().getAgent(agentType);
        if (agent == null) return;
        agent.launchMiniProgram(username, path);
    }

    /**
     * Only type 3 does anything. Other types return without launching.
     */
    public void launchPage(int agentType, String wxPath, String googlePath) {
        if (agentType == 3) {
            try {
                // getPackageInfo throws when the named package is not installed. That sends
                // control to the catch, which opens the fallback URI built from googlePath.
                AdSdkController.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 79), 0);
                AdSdkController.getInstance().getContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 252), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 47) + wxPath)));
            } catch (Exception e) {
                // Any exception from the first startActivity also ends up here, so the fallback
                // runs in that case too.
                AdSdkController.getInstance().getContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 86), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 69) + googlePath)));
            }
        }
    }

    /**
     * Runs on Scheduler. The login result is loaded into a map local to the callback.
     */
    public void login(int agentType) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.login(new ResultListener() {
                    @Override
                    public void onResult(ConfigStore configStore) {
                        configStore.loadConfig(new HashMap<>());
                    }
                });
            }
        });
    }

    /**
     * Same as login(int) but passes tag through to the agent.
     */
    public void login(int agentType, final int tag) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.login(tag, new ResultListener() {
                    @Override
                    public void onResult(ConfigStore configStore) {
                        configStore.loadConfig(new HashMap<>());
                    }
                });
            }
        });
    }

    /**
     * The listener gets onResult(null) when no agent has the type, so callers must accept a null
     * store.
     */
    public void login(final int agentType, final ResultListener resultListener) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) {
                    resultListener.onResult(null);
                    return;
                }
                agent.login(resultListener);
            }
        });
    }

    public void logout(int agentType) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.logout();
            }
        });
    }

    public void openApplication(int agentType) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.openApplication();
            }
        });
    }
    /**
     * Always uses agent type 1, whatever init chose as the default. rl gets null when that agent
     * is absent.
     */
    public void openWxCustomer(final String accessToken, final String url, final ResultListener rl) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(1);
                if(agent != null) {
                    agent.openWxCustomer(accessToken, url, rl);
                } else {
                    rl.onResult(null);
                }

            }
        });
    }

    /**
     * The queue is created even when cb is null. A null callback is then ignored.
     */
    public void registerWxConfigCallback(StringCallback cb) {
        if(wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if(cb == null) return;

        // If an appid is already set, the callback runs immediately on the caller's thread and is
        // not queued.
        if(!TextUtils.isEmpty(wxAppid)) {
            cb.onMessage(wxAppid);
            return;
        }

        wxConfigCallbacks.add(cb);
    }

    public void setUserInfo(int socialType, HashMap<String, String> params) {
        Oino agent = getInstance().getAgent(socialType);
        if (agent == null) return;
        agent.setUserInfo(params);
    }


    /**
     * The value is stored before dispatching, so queued callbacks receive it and later
     * registrations are answered immediately. A null or empty value is still delivered to the
     * callbacks already queued.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        dispatchWxConfigCallbacks();
    }

    /**
     * Runs on Scheduler. Like invite, it checks one key for presence and parses the agent type
     * from another.
     */
    public void share(final HashMap<String, String> params) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(Base64DecryptUtils.decrypt(new byte[]{}, 0)) == null)
                    return;
                int agentType = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 78)));
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                agent.share(params, new ResultListener() {
                    @Override
                    public void onResult(ConfigStore configStore) {
                        // A null store is tolerated here. Only its label is read.
                        if (configStore != null) {
                            configStore.getLabel();
                        }
                    }
                });
            }
        });
    }

    /**
     * Level 0 selects the agent's one-argument updateUserInfo. Any other level, negatives
     * included, is passed to the two-argument overload.
     */
    public void updateUserInfo(int agentType, int level) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) return;
                if(level == 0) {
                    agent.updateUserInfo(new ResultListener() {
                        @Override
                        public void onResult(ConfigStore configStore) {
                            configStore.loadConfig(new HashMap<>());
                        }
                    });
                } else {
                    agent.updateUserInfo(new ResultListener() {
                        @Override
                        public void onResult(ConfigStore configStore) {
                            configStore.loadConfig(new HashMap<>());
                        }
                    }, level);
                }

            }
        });
    }

    /**
     * Reports null to the listener when no agent has the type. Otherwise the listener goes
     * straight to the agent.
     */
    public void updateUserInfo(final int agentType, final ResultListener resultListener) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                Oino agent = AgentManager.getInstance().getAgent(agentType);
                if (agent == null) {
                    resultListener.onResult(null);
                    return;
                }
                agent.updateUserInfo(resultListener);
            }
        });
    }
}
