package app.net.facade;

/** Where a module's asset configuration lives: the assets folder {@code modules/<key>}. */
public class ServiceFacade {
    private static final String CONFIG_DIR = "modules/";
    private static final ServiceFacade instance = new ServiceFacade();

    public static ServiceFacade getInstance() {
        return instance;
    }

    public String getConfig(String key) {
        return CONFIG_DIR + key;
    }
}
