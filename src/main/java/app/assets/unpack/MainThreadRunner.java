package app.assets.unpack;

/** The main-thread scheduler under this part's name: see {@link app.assets.unpack.Scheduler}. */
public class MainThreadRunner extends app.assets.unpack.Scheduler {
}
