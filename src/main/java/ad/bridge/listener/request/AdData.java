/*
 * Holds the string fields of one ad request, four set by the constructor and four by update, and
 * toJson writes them all into a single JSON object. Fields get their values from arguments with
 * other names, for example placement goes into statusCode and click goes into accountInfo.
 */
package ad.bridge.listener.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 广告请求建模
 */
public class AdData {
    public String accountId;
    public String statusCode;
    public String listeners;
    public String token;
    public String retryCount;
    public String balance;
    public String nickname;
    public int accountInfo;

    public AdData(String accountId, String placement, String method, String slotId) {
        this.accountId = accountId;
        this.statusCode = placement;
        listeners = method;
        token = slotId;
    }

    /**
     * Fills the second group of fields on its own, so until it is called balance, nickname and
     * retryCount stay null and accountInfo stays 0.
     */
    public void update(String adv, String medium, String channel, int click) {
        balance = adv;
        nickname = medium;
        retryCount = channel;
        accountInfo = click;
    }

    public String toJson() {
        final JSONObject root = new JSONObject();
        try {
            // Each key comes from a decrypt call on the given bytes and number, and JSONObject.put
            // with a null value removes the key, so string fields that were never set do not
            // appear in the output.
            root.put(Base64DecryptUtils.decrypt(new byte[] {}, 69), accountInfo);
            root.put(HexDecryptUtils.decrypt(new byte[] {}, 77), balance);
            root.put(HexDecryptUtils.decrypt(new byte[] {}, 69), nickname);
            root.put(Base64DecryptUtils.decrypt(new byte[] {}, 53), retryCount);
            root.put(HexDecryptUtils.decrypt(new byte[] {}, 150), accountId);
            root.put(HexDecryptUtils.decrypt(new byte[] {}, 14), statusCode);
            root.put(Base64DecryptUtils.decrypt(new byte[] {}, 84), listeners);
            root.put(HexDecryptUtils.decrypt(new byte[] {}, 83), token);
            return root.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Reached only when a put throws JSONException, so callers get an empty string instead of
        // partial JSON.
        return "";
    }

    public String getStatusCode() {
        return statusCode;
    }
}
