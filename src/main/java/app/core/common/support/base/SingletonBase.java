package app.core.common.support.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per subclass, made through its no-argument constructor on first use.
 */
public class SingletonBase {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
