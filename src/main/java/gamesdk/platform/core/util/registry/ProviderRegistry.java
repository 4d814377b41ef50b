package gamesdk.platform.core.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated registry: each service type with its registered instances.
 */
public interface ProviderRegistry {
    HashMap<Class, SparseArray<Object>> getProviders();
}
