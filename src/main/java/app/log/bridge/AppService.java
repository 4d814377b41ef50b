package app.log.bridge;

/**
 * The app service the start initialises.
 */
public interface AppService {
    void init();

    void exitApp();

    void setEnabled(boolean enable);
}
