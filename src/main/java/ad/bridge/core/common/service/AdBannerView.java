package ad.bridge.core.common.service;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated registry: each service type with its registered instances.
 */
public interface AdBannerView {
    HashMap<Class, SparseArray<Object>> getServices();
}
