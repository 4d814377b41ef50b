/*
 * Supplies a static map from interface class to implementations indexed by position. The static
 * initializer registers one LifecycleServiceImpl under LifecycleCallbacks and one ActivityHookImpl
 * under LifecycleHook, each at index 0.
 */
package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.common.util.registry.RegistryProvider;
import app.bridge.ActivityHookImpl;
import app.config.loader.LifecycleServiceImpl;
import app.log.bridge.LifecycleCallbacks;
import app.log.bridge.LifecycleHook;

public final class ServiceRegistry implements RegistryProvider {
    /**
     * Built once when the class loads. Every instance returns this same live map from getRegistry.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> list = new SparseArray<>();
        list.put(0, new LifecycleServiceImpl());
        registry.put(LifecycleCallbacks.class, list);
        SparseArray<Object> activityHooks = new SparseArray<>();
        activityHooks.put(0, new ActivityHookImpl());
        registry.put(LifecycleHook.class, activityHooks);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
