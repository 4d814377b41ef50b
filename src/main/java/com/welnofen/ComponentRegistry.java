package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.log.bridge.LogSink;
import app.core.ui.view.log.AdBannerView;
import app.core.ui.view.log.api.LogService;

/**
 * Maps each component type to its registered instances.
 */
public final class ComponentRegistry implements AdBannerView {

    private static final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

    static {
        final SparseArray<Object> array = new SparseArray<>();
        array.put(0, new LogSink());
        components.put(LogService.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> components() {
        return components;
    }

}
