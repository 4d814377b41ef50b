/*
 * Measures foreground time on the elapsed-realtime clock: onResume stamps a start tick and onPause
 * adds the whole seconds since then to the session, total, daily and 24-hour sums. It persists
 * every sum except the session one. The daily and 24-hour sums grow only while stored markers
 * match today's date and the last 24 hours; this class reads those markers but never writes them.
 */
package app.analytics.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceIdentity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.assets.unpack.PrefsStore;

/**
 * 统计本次运行时长
 */
public class UsageTimer {
    /**
     * 本次运行的累计时长: X秒
     */
    public long sessionSeconds;
    /**
     * 用户使用的总时长:累计时长:所有运行X秒
     */
    public long totalSeconds;
    /**
     * 当天运行累计时长:所有运行X秒
     */
    public long todaySeconds;
    /**
     * 24小以内累计经过这么多秒
     */
    public long recentSeconds;
    /**
     * 开始计时时间点
     */
    public long lastTickMillis;

    public void onResume() {
        resetTick();
    }

    public void onPause() {
        accumulateElapsed();
    }

    public void onStop() {
    }

    public void resetTick() {
        this.lastTickMillis = DeviceIdentity.getElapsedRealtime();
    }

    /**
     * 累计本次运行的时长，秒
     */
    public void accumulateElapsed() {
        //计算本次累计秒数
        if (lastTickMillis > 0) {
            long nowElapsedRealtime = DeviceIdentity.getElapsedRealtime();
            long nowChange = nowElapsedRealtime - lastTickMillis;
            // Integer division drops the remainder, so 2500 ms gives 2 seconds and 900 ms gives 0;
            // the tick is reset afterwards either way.
            long elapsedSeconds = nowChange / 1000;
            if (elapsedSeconds > 0) {
                //记录此次
                this.sessionSeconds += elapsedSeconds;
                //统计周期内的时长
                this.totalSeconds += elapsedSeconds;
                PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 113), totalSeconds);
                if (isSameDay()) {
                    this.todaySeconds += elapsedSeconds;
                    PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 255), todaySeconds);
                }

                if (isWithinDay()) {
                    this.recentSeconds += elapsedSeconds;
                    PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 74), recentSeconds);
                }
            }
            //重新获取时间点
            resetTick();
        }
    }

    public boolean isSameDay() {
        String lastSaveTimeInterval = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 164), "");
        String today = formatToday();
        // The stored date defaults to an empty string, so with nothing saved this returns false.
        return lastSaveTimeInterval.equals(today);
    }

    public final String formatToday() {
        SimpleDateFormat fmt = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 214), Locale.CHINA);
        return fmt.format(new Date(System.currentTimeMillis()));
    }

    public boolean isWithinDay() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastRecentStatisticsDate = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 145), 0);
        long ago = currentTimeMillis - lastRecentStatisticsDate;
        // True only when the stored time is in the past and at most 86,400,000 ms (24 hours)
        // earlier; the default of 0 makes the gap far larger, so this returns false.
        return ago > 0 && ago <= 86400000L;
    }
}
