package app.idcheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.yx.hgdxc.mi.R;

import app.assets.unpack.AppLogger;

/**
 * Base of the real-name screens: the delayed hint toasts (account, password confirmation, the id
 * number's check message), the progress dialog and the callback that gets the checked account.
 */
public class IdCheckActivity extends Activity {

    /** Gets the account once the real-name check has passed. */
    public interface ResultCallback {
        void notifyResult(String account);
    }

    public static ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void notifyResult(String account) {
            AppLogger.info("IdCheckActivity", "real-name check passed: " + account);
        }
    };

    public Handler handler;
    public String message = "";
    public ProgressDialog progressDialog;

    public final Runnable firstToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.realname_hint_account));
        }
    };

    public final Runnable secondToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.realname_hint_confirm));
        }
    };

    public final Runnable retryToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
