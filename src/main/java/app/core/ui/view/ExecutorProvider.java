package app.core.ui.view;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's background executor. */
public class ExecutorProvider {
    private static final Executor executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }
}
