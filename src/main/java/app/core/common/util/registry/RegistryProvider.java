package app.core.common.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated registry: each service type with its registered instances.
 */
public interface RegistryProvider {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
