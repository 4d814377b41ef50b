package adsdk.core.util.helper.log;

/** The main-thread scheduler under this part's name: see {@link app.assets.unpack.Scheduler}. */
public class MainThreadScheduler extends app.assets.unpack.Scheduler {
}
