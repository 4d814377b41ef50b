package ad.sdk.common.utils.log;

/** The program's logger under this part's name: see {@link app.assets.unpack.AppLogger}. */
public class Logger extends app.assets.unpack.AppLogger {
}
