package app.core.ui.view;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor shared by the app's helpers.
 */
public class ExecutorProvider {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }

    public static Executor getDefault() {
        return executor;
    }
}
