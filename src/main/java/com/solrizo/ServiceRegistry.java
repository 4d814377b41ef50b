package com.solrizo;

import android.util.SparseArray;

import java.util.HashMap;

import ad.bridge.core.common.service.ServiceProvider;
import app.analytics.common.base.service.lifecycle.AnalyticsService;
import app.analytics.stats.AnalyticsServiceImpl;

public final class ServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> uiImplements = new SparseArray<Object>();
        uiImplements.put(0, new AnalyticsServiceImpl());
        services.put(AnalyticsService.class, uiImplements);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
