/*
 * Drains stored events in batches. Each batch is loaded from EventStore, each record's key is
 * checked with HttpHelper.isReachable, and records are then deleted or updated according to the
 * result. uploadRecords first calls canUpload, which requires a non-empty configured value,
 * network connectivity and at least one stored record. The loop ends on an empty batch, on a batch
 * flagged as last, or at the iteration cap, and any Throwable is caught and logged.
 */
package com.xiaomi.onetrack.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.StringUtils;

import java.util.ArrayList;

/**
 * 事件上传的核心逻辑。
 * <p>
 * 负责从本地存储分批读取事件记录，逐条交给 [HttpHelper] 处理，并根据结果删除或更新记录。
 */
public class UploadWorker {
    private static final String logTag = null;
    public static void uploadRecords() {
        try {
            if (!canUpload()) {
                return;
            }
            // 每次最多处理 21 批记录
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 169));

            // i runs from 0 through 20 inclusive, which sets the cap; expired records are purged
            // before every load, so each batch is read after cleanup.
            for (int i = 0; i <= 20; i++) {
                EventStore.getInstance().deleteExpired();
                QueryResult queryResult = EventStore.getInstance().loadRecords();
                // A null result, a null list or an empty list means nothing is left, and the else
                // branch then stops the loop.
                if (queryResult != null && queryResult.records != null && queryResult.records.size() > 0) {
                    // 上传结果处理
                    ArrayList<Integer> reachableIds = new ArrayList<>();
                    ArrayList<Integer> unreachableIds = new ArrayList<>();

                    for (TrackEvent trackEvent : queryResult.records) {
                        String url = trackEvent.getKey();
                        boolean isReachable = HttpHelper.isReachable(url);
                        // Records are identified by getType for deleting or updating, not by the
                        // key that was checked.
                        int eventId = trackEvent.getType();
                        if (isReachable) {
                            reachableIds.add(eventId);
                        } else {
                            unreachableIds.add(eventId);
                        }
                    }

                    // Reachable records are removed, while unreachable ones stay stored and are
                    // passed to markUploaded; the store is changed once per batch rather than once
                    // per record.
                    if (reachableIds.size() > 0) {
                        EventStore.getInstance().deleteByIds(reachableIds);
                    }
                    if (unreachableIds.size() > 0) {
                        EventStore.getInstance().markUploaded(unreachableIds);
                    }
                    // Without this flag the loop keeps loading until a batch comes back empty or
                    // 21 iterations have run.
                    if (queryResult.isLastBatch) {
                        AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 2));
                        break;
                    }
                } else {
                    AppLogger.log(HexDecryptUtils.decrypt(new byte[]{37, 74, 38, 74, 35, 77, 42, 127, 15, 99, 12, 109, 9, 108, 30}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    break;
                }
            }
        } catch (Throwable e) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 233) + e.getMessage());
        }
    }

    private static boolean canUpload() {
        if (StringUtils.isEmpty(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 33));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 16));
            return false;
        } else if (EventStore.getInstance().getRecordCount() == 0) {
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 11));
            return false;
        } else {
            return true;
        }
    }
}
