/*
 * Resolves and caches the app's distribution channel by trying three sources in order: the Hume
 * SDK, Kuaishou's TurboHelper, and a channel read from the installed APK file. A later source is
 * asked only while the channel is still empty. Each reader cuts a "name_number" value down to the
 * name and stores the uncut value in rawChannel, so rawChannel holds what the last accepting
 * reader saw. getChannel fills the cache once per instance, and getRawChannel builds on it.
 */
package app.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.apk.channel.reader.ChannelFileReader;
import app.core.common.support.base.SingletonBase;
import app.assets.unpack.AppLogger;

public class ChannelManager extends SingletonBase {

    /**
     * Null means not yet resolved; after getChannel returns it is a string, "" when no source
     * gives a usable value.
     */
    public String channel = null;

    /**
     * 原始的渠道标
     */
    public String rawChannel = null;

    public String getChannel(Context context) {
        // Only the first call reads the sources; later calls return the cache even when given
        // another context.
        if (channel == null) {
            // 先尝试使用穿山甲的读取方式
            channel = readHumeChannel(context);
            AppLogger.debug("", "csj_channel: " + channel);
            // A value like "_5" has rawChannel "_5" but trims to "", so the next source is still
            // tried.
            if (TextUtils.isEmpty(channel)) {
                // 再尝试使用快手的读取方式
                channel = readTurboChannel(context);
            }
            AppLogger.debug("", "kuaishou_channel: " + channel);
            // 再尝试使用广点通的读取方式
            if (TextUtils.isEmpty(channel)) {
                channel = readApkChannel(context);
            }
            AppLogger.debug("", "gdt_channel: " + channel);
            // 读取到的渠道是"null"字符串时, 这里做个兼容
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            // 如果也空, 那么就直接设置""
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }

        AppLogger.debug("", "channel: " + channel);
        return channel;
    }

    /**
     * Accepts only values of 1 to 9 characters. "abc_12" becomes "abc" with rawChannel "abc_12",
     * while "abc_x", "abc_" and "a_b_1" stay unchanged. An empty value, or one of 10 or more
     * characters, yields "". An exception returns whatever channel held at that point.
     */
    public final String readChannelFile(File file) {
        String channel = "";
        try {
            // 使用官方的方式无法读取, 就手动的读取
            channel = ChannelFileReader.readChannel(file);
            if (channel == null) {
                channel = ChannelFileReader.readFallback(file);
            }

            if (!TextUtils.isEmpty(channel)) {
                if (channel.length() < 10) {
                    // 保存原始的
                    rawChannel = channel;
                    // 校验每个渠道后面的渠道号
                    if (channel.contains("_")) {
                        String[] array = channel.split("_");
                        if (array.length == 2) {
                            try {
                                Integer.parseInt(array[1]);
                                channel = channel.split("_")[0]; // 合法
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    channel = ""; // 10位及以上也不合法
                }
            } else {
                channel = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 通过apk文件读取渠道
     * */
    public final String readApkChannel(Context context) {
        // With no APK path nothing is read and "" is returned.
        String channel = "";

        String path = getApkPath(context);
        if (path != null) {
            channel = readChannelFile(new File(path));
        }

        return channel;
    }

    /**
     * Returns the app's sourceDir, or null when ApplicationInfo is missing or the lookup throws; a
     * null context throws NullPointerException, which is caught.
     */
    public static String getApkPath(Context context) {
        String path = null;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            if (appinfo == null) {
                return null;
            }
            path = appinfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Uses the same trimming as readChannelFile but allows up to 30 characters. A longer value
     * becomes "error_kuaishou", which is non-empty, so getChannel stops and uses that marker;
     * rawChannel is left untouched. A null context gives "".
     */
    public final String readTurboChannel(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                } else {
                    if (channel.length() > 0) {
                        if (channel.length() <= 30) {
                            // 保存原始的
                            rawChannel = channel;
                            // 校验每个渠道后面的渠道号
                            if (channel.contains("_")) {
                                String[] array = channel.split("_");
                                if (array.length == 2) {
                                    try {
                                        Integer.parseInt(array[1]);
                                        channel = channel.split("_")[0]; // 合法
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            channel = "error_kuaishou"; // 超过30位也不合法
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Mirrors readTurboChannel, with "error_csj" as the overlong marker; a non-numeric suffix such
     * as "abc_x" is kept whole without logging.
     */
    public final String readHumeChannel(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                } else {
                    if (channel.length() > 0) {
                        if (channel.length() <= 30) {
                            // 保存原始的
                            rawChannel = channel;
                            // 校验每个渠道后面的渠道号
                            if (channel.contains("_")) {
                                String[] array = channel.split("_");
                                if (array.length == 2) {
                                    try {
                                        Integer.parseInt(array[1]);
                                        channel = channel.split("_")[0]; // 合法
                                    } catch (Exception e) {
                                        // 渠道号不是数字时保留原始渠道
                                    }
                                }
                            }
                        } else {
                            channel = "error_csj"; // 超过30位也不合法
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    public String getRawChannel(Context context) {
        // Resolves the channel first if needed, then caches "" when no reader stored a raw value.
        // A source value of "null" stays "null" here even though getChannel reports "".
        if (rawChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    public static ChannelManager getSharedInstance() {
        return (ChannelManager) SingletonBase.getInstance(ChannelManager.class);
    }
}
