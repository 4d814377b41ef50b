/*
 * Holds one static map from a component interface to its instances keyed by int index. At class
 * load it is seeded with a LogControllerImpl at index 0 under LogController. components() returns
 * that same map, so any change a caller makes is shared.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.module.idcheck.LogControllerImpl;
import app.core.ui.view.log.ComponentProvider;
import app.log.bridge.LogController;

/**
 * Maps each component type to its registered instances.
 */
public final class ComponentRegistry implements ComponentProvider {

    private static final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

    static {
        final SparseArray<Object> array = new SparseArray<>();
        array.put(0, new LogControllerImpl());
        components.put(LogController.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> components() {
        return components;
    }

}
