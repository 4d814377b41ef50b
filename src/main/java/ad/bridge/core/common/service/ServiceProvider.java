package ad.bridge.core.common.service;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated registry: each service type with its registered instances.
 */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
