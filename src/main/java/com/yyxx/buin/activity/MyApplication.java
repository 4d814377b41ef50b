package com.yyxx.buin.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.app.launcher.AppLauncher;
import com.app.model.ClassListHolder;
import com.common.common.UserApp;
import com.lorvabex.MiPayChannel;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bridge.core.common.service.ServiceProvider;
import ads.sdk.splash.core.AdSdkController;
import adsdk.core.util.common.source.LaunchConfig;
import app.analytics.common.base.service.lifecycle.AnalyticsService;
import app.core.common.util.registry.RegistryProvider;
import app.log.bridge.AppService;
import app.log.bridge.LifecycleCallbacks;
import app.log.bridge.LifecycleHook;
import app.log.bridge.LogController;
import app.popup.PopupManager;
import gamesdk.platform.core.util.registry.ProviderRegistry;

/**
 * The program's Application: sets the context holder, reads the module registries named in
 * {@link ClassListHolder} and hands the application and activity lifecycle on to the services they
 * hold and to the {@link AppLauncher} delegate.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApplication instance;

    private final AppLauncher launcher = new AppLauncher();
    private final List<Object> services = new ArrayList<>();
    /** The pay channel: made and set going when the launcher activity comes on top with consent recorded. */
    private MiPayChannel payChannel;
    /** The engine's app-info facade: created with the Application, told of start and resume. */
    public final UserApp userApp = new UserApp();

    public static MyApplication getApp() {
        return instance;
    }

    public MiPayChannel getPayChannel() {
        return payChannel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        loadServices();
        launcher.attachBaseContext(this, base);
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                ((AnalyticsService) service).onApplicationAttach(this, base);
            }
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onApplicationAttachBaseContext(this, base);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkController.getInstance().init(this);
        ad.bridge.listener.request.AdEventTracker.getInstance().init(this);
        OneTrack.createInstance(this, new Configuration.Builder().setAppId(getPackageName()).build());
        registerActivityLifecycleCallbacks(this);
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                AnalyticsService handler = (AnalyticsService) service;
                handler.ensureInitialized();
                handler.onApplicationCreate(this);
                handler.initialize(this);
            }
            if (service instanceof LifecycleHook) {
                ((LifecycleHook) service).prepare();
                ((LifecycleHook) service).initialize(this);
            }
            if (service instanceof LifecycleCallbacks) {
                LifecycleCallbacks callbacks = (LifecycleCallbacks) service;
                callbacks.onInitialize();
                callbacks.initContext(this);
                callbacks.onApplicationCreated(this);
            }
            if (service instanceof AppService) {
                ((AppService) service).init();
            }
            if (service instanceof LogController) {
                ((LogController) service).bindContext(this);
            }
        }
        launcher.onCreate(this);
        userApp.onCreate();
        app.boot.launch.AppLauncher.getInstance().start();
    }

    private void loadServices() {
        for (Class registryClass : new ClassListHolder().clzz) {
            Object registry;
            try {
                registry = registryClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Map<Class, SparseArray<Object>> map = new HashMap<>();
            if (registry instanceof RegistryProvider) {
                map = ((RegistryProvider) registry).getRegistry();
            } else if (registry instanceof ServiceProvider) {
                map = ((ServiceProvider) registry).getServices();
            } else if (registry instanceof ProviderRegistry) {
                map = ((ProviderRegistry) registry).getProviders();
            } else if (registry instanceof app.core.ui.view.log.ComponentProvider) {
                map = ((app.core.ui.view.log.ComponentProvider) registry).components();
            }
            for (SparseArray<Object> list : map.values()) {
                for (int i = 0; i < list.size(); i++) {
                    services.add(list.valueAt(i));
                }
            }
        }
    }

    /** The engine screen hands on what ActivityLifecycleCallbacks does not carry. */
    public void onActivityNewIntent(Intent intent) {
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityNewIntent(intent);
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                ((AnalyticsService) service).onActivityCreate(activity);
            }
            if (service instanceof LifecycleHook) {
                ((LifecycleHook) service).onActivityCreate(activity);
            }
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityCreated(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (payChannel == null && activity.getClass().getName().equals(LaunchConfig.getInstance().getMainActivityName())
                && PopupManager.getInstance(this).isShown()) {
            payChannel = new MiPayChannel();
            payChannel.init(this);
        }
        if (payChannel != null) {
            payChannel.onResume(activity);
        }
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                ((AnalyticsService) service).onActivityResume(activity);
            }
            if (service instanceof LifecycleHook) {
                ((LifecycleHook) service).onActivityResume(activity);
            }
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (payChannel != null) {
            payChannel.onPause(activity);
        }
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                ((AnalyticsService) service).onActivityPause(activity);
            }
            if (service instanceof LifecycleHook) {
                ((LifecycleHook) service).onActivityPause(activity);
            }
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (payChannel != null) {
            payChannel.onDestroy(activity);
        }
        for (Object service : services) {
            if (service instanceof AnalyticsService) {
                ((AnalyticsService) service).onActivityDestroy(activity);
            }
        }
    }
}
