package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.common.util.registry.RegistryProvider;
import app.core.common.util.registry.service.ServiceContract;
import app.core.impl.ServiceContractImpl;

public final class ServiceRegistry implements RegistryProvider {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> list = new SparseArray<>();
        list.put(0, new ServiceContractImpl());
        registry.put(ServiceContract.class, list);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
