/*
 * Produces a stable device identifier and keeps it in MMKV-backed preferences, under one key for
 * the id and another for a label of its source. getDeviceId and refresh both go through
 * refreshWithId, which reads the stored id first and returns at once if it is valid. Otherwise it
 * stores a caller-supplied id or falls back to generateIds, which tries several hardware and
 * system identifiers in a fixed order. Each identifier is hashed with UUID.nameUUIDFromBytes, so
 * the same source always yields the same id. The singleton's fields carry retry timing, the
 * attempt count and the last id and source between calls.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;
import com.device.DeviceIdentity;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.HashUtils;
import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;

public class DeviceIdManager {
    public static DeviceIdManager instance;
    public long lastAttemptTime;
    public int attemptCount;
    public String idSource;
    public String deviceId;

    /**
     * Creates the shared instance lazily on the first call; every caller then shares its fields.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public void refresh(String s) {
        refreshWithId(s, false);
    }

    public String getDeviceId() {
        // Always re-reads the persisted id, so the field reflects storage rather than an earlier
        // in-memory value.
        deviceId =
                PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 49), "");
        if (TextUtils.isEmpty(deviceId)) {
            // No retry happens until the ad controller reports ready; the empty id is returned as
            // is.
            if (!AdSdkController.getInstance().isReady()) {
                return deviceId;
            }
            long time1 = lastAttemptTime;
            long time = System.currentTimeMillis();
            // lastAttemptTime is set only on the first empty read and never moved. So if the first
            // empty read is at t=10000, a call at 11000 does nothing, and every call after 11500
            // retries.
            if (time1 == 0L) {
                lastAttemptTime = time;
            } else {
                if (time - lastAttemptTime > 1500L) {
                    attemptCount = attemptCount + 1;
                    refreshWithId(DeviceIdentity.getStoredMeid() , true);
                }
            }
        }
        // Returns whatever refreshWithId left in the field, which may be a freshly generated id.
        return deviceId;
    }

    /**
     * An id is valid only if it is non-empty and does not fully match the decoded pattern. Null or
     * empty input is rejected before the pattern is compiled.
     */
    public boolean isValidId(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 104));
        Matcher matcher = pattern.matcher(s);
        return !matcher.matches();
    }

    // Tries several device identifiers in turn until one passes isValidId.
    public final void generateIds() {
        String source;
        // The first source is tried only below API 26. On newer devices the chain starts with
        // whatever id is already in the field.
        if (Build.VERSION.SDK_INT < 26) {
            source = DeviceIdentity.getStoredFallbackId() + DeviceIdentity.getHardware();
            if (!TextUtils.isEmpty(source)) {
                idSource =
                        DeviceIdentity.getHardware()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 126);
                // The id is a name-based UUID of the source bytes, so regenerating from unchanged
                // inputs gives the same value.
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            source = Base64DecryptUtils.decrypt(new byte[]{}, 85) + source;
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 32), source);
        }

        // Each later block runs only while the current id is still invalid, so the first valid
        // source wins.
        if (!isValidId(deviceId)) {
            source = DeviceIdentity.getStoredImei();
            if (!TextUtils.isEmpty(source)) {
                idSource = source + HexDecryptUtils.decrypt(new byte[]{}, 78);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            source = Base64DecryptUtils.decrypt(new byte[]{}, 214) + source;
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 144), source);
        }

        if (!isValidId(deviceId)) {
            source = DeviceIdentity.getStoredAndroidId();
            if (!TextUtils.isEmpty(source)) {
                idSource =
                        source + Base64DecryptUtils.decrypt(new byte[]{}, 227);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            source = Base64DecryptUtils.decrypt(new byte[]{}, 229) + source;
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 40), source);
        }

        if (!isValidId(deviceId)) {
            source = DeviceIdentity.getBrand();
            if (!TextUtils.isEmpty(source)) {
                // This source applies only when the lower-cased brand equals one of the two
                // decoded names.
                if (source.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))
                        || source.toLowerCase()
                        .equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                    source = DeviceIdentity.getSystemPropertyValue("")
                            + DeviceIdentity.getHardware();
                    if (!TextUtils.isEmpty(source)) {
                        idSource =
                                DeviceIdentity.getHardware()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 57);
                        deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                    }
                    source = HexDecryptUtils.decrypt(new byte[]{}, 243) + source;
                    AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 118), source);
                }
            }
        }

        // The serial-based source is used only on API 26 and above, and is skipped when the serial
        // equals the decoded sentinel.
        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= 26) {
            source = DeviceIdentity.getSerialViaReflection();
            if (!TextUtils.isEmpty(source)) {
                if (!source.equals(Base64DecryptUtils.decrypt(new byte[]{}, 220))) {
                    source =
                            DeviceIdentity.getSerialViaReflection()
                                    + DeviceIdentity.getBuildId();
                    if (!TextUtils.isEmpty(source)) {
                        idSource =
                                DeviceIdentity.getBuildId()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 181);
                        deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                    }
                    source = Base64DecryptUtils.decrypt(new byte[]{}, 135) + source;
                    AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 129), source);
                }
            }
        }

        if (!isValidId(deviceId)) {
            source = DeviceIdentity.getBootTimeOffset() + DeviceIdentity.getHardware();
            if (!TextUtils.isEmpty(source)) {
                idSource =
                        DeviceIdentity.getHardware() + Base64DecryptUtils.decrypt(new byte[]{},
                                219);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            source = HexDecryptUtils.decrypt(new byte[]{}, 29) + source;
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 109), source);
        }

        // If every source failed, a decoded constant is assigned so the field is never left
        // invalid.
        if (!isValidId(deviceId)) {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 203),
                    HexDecryptUtils.decrypt(new byte[]{},
                    80));
            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 95);
        }

        // Nothing is persisted when the result equals the decoded constant. The id and its source
        // label are written under separate keys, and the id key matches the one that getDeviceId
        // and refreshWithId read.
        if (!deviceId.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
            PrefsStore.getMMKV()
                    .putString(HexDecryptUtils.decrypt(new byte[]{}, 49), deviceId);
            PrefsStore.getMMKV()
                    .putString(Base64DecryptUtils.decrypt(new byte[]{}, 254), idSource);
        }
    }

    public void refreshWithId(String id, boolean force) {
        // A valid stored id ends the method with no other effect.
        deviceId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 49), "");
        if (!isValidId(deviceId)) {
            // The first call with an empty id, while no attempt has been counted, only bumps the
            // counter. Later calls, or any call with a non-empty id, go on to resolve an id.
            if (attemptCount <= 0 && TextUtils.isEmpty(id)) {
                attemptCount++;
            } else {
                String value = "";
                String message = HexDecryptUtils.decrypt(new byte[]{}, 216) + id;
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 9), message);
                // A valid caller-supplied id is hashed to a UUID and stored in place of generating
                // one.
                if (isValidId(id)) {
                    idSource = HexDecryptUtils.decrypt(new byte[]{}, 39);
                    id = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                    deviceId = id;
                    MMKV mmkv = PrefsStore.getMMKV();
                    String key = HexDecryptUtils.decrypt(new byte[]{}, 49);
                    value = id;
                    // id is reused to hold the storage key, so the put below writes the hashed
                    // UUID (value) under the device-id key.
                    id = key;
                    mmkv.putString(id, value);
                    PrefsStore.getMMKV()
                            .putString(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                                    idSource);
                    return;
                }

                AdSdkController controller = AdSdkController.getInstance();
                // Generation needs a context in the ad controller unless the caller forces it, as
                // getDeviceId does.
                if (controller.getContext() != null || force) {
                    generateIds();
                }
            }
        }
    }

    public String getHashedIdSource() {
        // The assignment inside the condition loads the persisted label when the field is empty. A
        // decoded default is used only if storage is also empty.
        if (TextUtils.isEmpty(idSource)
                && TextUtils.isEmpty(idSource =
                        PrefsStore.getMMKV()
                                .getString(Base64DecryptUtils.decrypt(new byte[]{}, 254), ""))) {
            idSource = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        }
        // Only the digest of the label is returned and logged, never the label itself.
        String hash = HashUtils.digest(idSource.getBytes());
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 75) + hash;
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 181), message);
        return hash;
    }
}
