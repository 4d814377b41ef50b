package app.core.ui.view.log;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated registry: each service type with its registered instances.
 */
public interface ComponentProvider {
    HashMap<Class, SparseArray<Object>> components();
}
