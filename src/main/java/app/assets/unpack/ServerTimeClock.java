/*
 * Keeps a clock corrected by network time servers. syncTime queries them on a background executor
 * and stores a wall-clock base together with the elapsedRealtime at which it was taken.
 * getCurrentDate adds the realtime elapsed since that anchor, so later device clock changes do not
 * move it.
 */
package app.assets.unpack;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

import app.core.ui.view.ExecutorProvider;

public class ServerTimeClock {
    public static ServerTimeClock instance;
    public static String TAG = "DNTimeUtils";
    public String[] ntpServers = {};
    /**
     * This field and baseElapsedRealtime form one anchor pair; baseElapsedRealtime stays 0 until a
     * sync succeeds.
     */
    public long baseTimeMillis;
    public long baseElapsedRealtime;
    public boolean synced = false;

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            instance = new ServerTimeClock();
        }
        return instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                for (String ntpServer : ntpServers) {
                    // Servers are tried in array order with a 30000 ms timeout each. The first
                    // success ends the loop, and if every server fails, nothing changes.
                    if (sntpClient.requestTime(ntpServer, 30000)) {
                        // A seconds value used only for the log line.
                        long currentTime = (sntpClient.getNetworkTime() + SystemClock.elapsedRealtime() - sntpClient.getElapsedRealtime()) / 1000;
                        AppLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 72) + currentTime);
                        baseElapsedRealtime = SystemClock.elapsedRealtime();
                        baseTimeMillis = System.currentTimeMillis() + sntpClient.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    // Falls back to the local clock until a time server has answered.
    public Date getCurrentDate() {
        long currentTime = SystemClock.elapsedRealtime();
        if (baseElapsedRealtime == 0)
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentTime);
        else
            return new Date(currentTime - baseElapsedRealtime + baseTimeMillis);
    }
}
