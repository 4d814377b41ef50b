/*
 * Shows and updates one status-bar notification per download label, with a progress bar that ends
 * in a completed state. show builds either a custom RemoteViews layout or a plain builder, records
 * label → id in notificationIds and posts the notification. updateProgress and showComplete then
 * rebuild and repost it under that id. showComplete also stores the downloaded file for getFile,
 * and dismiss and cancel withdraw the notification and its mappings. The builder and remoteViews
 * fields hold whatever show last created, and they serve as the fallback for any label missing
 * from builders.
 */
package app.download.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.notification.NotificationClickReceiver;
import com.yx.hgdxc.mi.R;

import java.io.File;
import java.util.HashMap;

public class ProgressNotifier {

    /**
     * Shared instance created lazily by getInstance; it keeps the Context from the first call, and
     * later contexts are ignored.
     */
    public static ProgressNotifier instance;

    public Context context;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Builder from the most recent show call; type 3 in show reuses it, and lookups fall back to
     * it for labels absent from builders.
     */
    public NotificationCompat.Builder builder;
    /**
     * Label to notification id, stored as a decimal string; written by show and cleared by cancel
     * and dismiss.
     */
    public HashMap<String, String> notificationIds;
    public RemoteViews remoteViews;
    public int smallIcon= R.drawable.rh_;
    /**
     * Completed file per label, filled by showComplete, read by getFile and removed by dismiss.
     */
    public HashMap<String, File> files;
    /**
     * Per-label builder and layout; views maps a label to null when it was shown in the default
     * style.
     */
    public HashMap<String, NotificationCompat.Builder> builders = new HashMap<>();
    public HashMap<String, RemoteViews> views = new HashMap<>();

    public ProgressNotifier(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 123));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();

    }

    public static ProgressNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressNotifier(context);
        }
        return instance;
    }

    /**
     * 显示完成
     *
     * @param file  文件
     * @param label 标签
     */
    public void showComplete(File file, String label) {
        // Both lookups test builders, not views, so the pair comes from one source; a
        // default-style label gets a null layout and takes the plain-text branch.
        NotificationCompat.Builder builder = builders.containsKey(label) ? builders.get(label) : this.builder;
        RemoteViews remoteViews = builders.containsKey(label) ? views.get(label) : this.remoteViews;
        if (this.notificationManager == null) {
            return;
        }
        if (builder == null) {
            return;
        }

        // Custom layout: hide the bar z1v, set the wkt text and reveal the db5 text, the reverse
        // of updateProgress.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.z1v, View.GONE);
            remoteViews.setTextViewText(R.id.wkt, HexDecryptUtils.decrypt(new byte[]{}, 31));
            remoteViews.setViewVisibility(R.id.db5, View.VISIBLE);
            remoteViews.setProgressBar(R.id.z1v,100,100,false);
        } else {
            builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 32));
            builder.setProgress(100, 100, false);
        }
        // Fallback id, replaced by the stored id when the label is known; notify is skipped if it
        // ends up empty.
        String id = HexDecryptUtils.decrypt(new byte[]{}, 18);
        if (notificationIds != null && !TextUtils.isEmpty(label) && notificationIds.containsKey(label)) {
            id = notificationIds.get(label);
        }

        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
        // Recorded even when no id was found, but not after the early returns above.
        files.put(label, file);
    }

    public void cancel(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            // values().remove drops only the first entry holding this id, so if two labels hashed
            // to the same id the other keeps its mapping.
            notificationIds.values().remove(String.valueOf(id));
        }
    }



    public void updateProgress(int progress, String label) {
        NotificationCompat.Builder builder = builders.containsKey(label) ? builders.get(label) : this.builder;
        RemoteViews remoteViews = builders.containsKey(label) ? views.get(label) : this.remoteViews;
        if (this.notificationManager == null) {
            return;
        }
        if (builder == null) {
            return;
        }

        // Progress is on a 0–100 scale; values outside it are passed through unchanged.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.z1v, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.db5, View.GONE);
            remoteViews.setProgressBar(R.id.z1v,100,progress,false);
        } else {
            builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 219));
            builder.setProgress(100, progress, false);
            // At 100 or more, the percent text set just above is replaced with the finished text.
            if (progress >= 100) {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 48));
            }
        }
        // There is no fallback id here: a label never registered by show posts nothing.
        String id = this.notificationIds.get(label);
        if (!TextUtils.isEmpty(id)) {
            this.notificationManager.notify(Integer.parseInt(id), builder.build());
        }
    }


    /**
     * 显示消息
     *
     * @param title    标题
     * @param text     描述
     * @param label    标签，下载完成后会关联此标签
     * @param notifyId ID标识
     * @param type     显示样式：2 为自定义样式，3 沿用当前样式，其他为默认样式
     */
    public void show(String title, String text, String label, int notifyId, int type) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        // The same label always yields the same id, and so the same channel and PendingIntent
        // request code, so a repeated show replaces the earlier notification.
        int id = toId(label);

        // Type 3 keeps this.builder and this.remoteViews from the previous show, so the new label
        // shares that builder object.
        if (type == 2) {
            builder = createCustomBuilder(context, id, title, text, label, smallIcon, notifyId);
        } else if (type != 3) {
            builder = createDefaultBuilder(context, id, title, text, label, smallIcon, notifyId);
            // createDefaultBuilder leaves the layout field alone, so it is cleared here; that way
            // views stores null and updates use the plain-text branch.
            remoteViews = null;
        }
        builders.put(label, builder);
        views.put(label, remoteViews);

        notification = builder.build();
        // Cancelling first removes any post with this id and its map entry before the label is
        // re-registered and posted.
        cancel(id);
        notificationIds.put(label, String.valueOf(id));
        notificationManager.notify(id, notification);
    }


    /**
     * Returns null if showComplete never ran for the label or after dismiss.
     */
    public File getFile(String label) {
        return files.get(label);
    }
    /**
     * 创建自定义消息
     *
     * @param context   上下文
     * @param id        ID
     * @param title     标题
     * @param text      描述
     * @param imgId     通知图标
     * @param label     通知标签
     * @param notifyId  点击广播中携带的ID标识
     * @return Builder
     */
    public final NotificationCompat.Builder createCustomBuilder(Context context, int id, String title, String text, String label, int imgId, int notifyId) {
        int i = 134217728;
        // Assigning the shared field is a side effect that show relies on when it stores the
        // layout in views.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.iop, imgId);
        remoteViews.setTextViewText(R.id.wkt, title);
        remoteViews.setTextViewText(R.id.db5, text);
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 24));
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 165), notifyId);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 252), id);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 84), label);
        // The request code is the notification id, so each label keeps a separate PendingIntent;
        // the extras carry notifyId, id and label to NotificationClickReceiver.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, i);
        // On API 26 and later, one channel per notification id, named after the title, at minimum
        // importance with sound and vibration off.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // The channel id matches the channel created above; the layout is attached through both
        // setCustomContentView and setContent.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(imgId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), imgId))
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * 创建默认样式消息
     *
     * @param context   上下文
     * @param id        ID
     * @param title     标题
     * @param text      描述
     * @param imgId     通知图标
     * @param label     通知标签
     * @param notifyId  点击广播中携带的ID标识
     * @return Builder
     */
    public final NotificationCompat.Builder createDefaultBuilder(Context context, int id, String title, String text, String label, int imgId, int notifyId) {
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 103), notifyId);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 185), id);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 138), label);
        // FLAG_UPDATE_CURRENT makes a PendingIntent with the same request code take on the new
        // extras.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(imgId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), imgId))
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }


    /**
     * 根据label生成ID
     *
     * @param key 标签
     * @return 通知ID
     */
    public final int toId(String key) {
        // 0xFFFFFFFF is the int -1, which widens to -1L, so the mask changes nothing. The hash is
        // already below 2^28, so the cast gives a non-negative id; for example, "ab" gives
        // 97·16+98 = 1650. getBytes uses the platform default charset.
        return (int) (hashBytes(key.getBytes()) & 0xFFFFFFFF);
    }

    /**
     * Each step shifts left 4 and adds the unsigned byte. Bits 28 and above are XORed down into
     * bits 4 and up and then cleared, which keeps the hash in [0, 2^28). An empty array gives 0.
     */
    public long hashBytes(byte[] bytes) {
        long hash = 0;
        for (byte b : bytes) {
            hash = (hash << 4) + ((long) (b & 255));
            long high = -268435456L & hash;
            if (high != 0) {
                hash = hash ^ (high >> 24) ^ high;
            }
        }
        return hash;
    }

    /**
     * 移除已经关闭的消息
     *
     * @param label 标签
     */
    public void dismiss(String label) {
        // Nothing happens without a manager. Entries in builders and views are kept, so a later
        // updateProgress for this label finds a builder but no id and posts nothing.
        if (notificationManager != null) {
            String id = this.notificationIds.get(label);
            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.cancel(Integer.parseInt(id));
                this.notificationIds.remove(label);

            }
            files.remove(label);
        }
    }
}
