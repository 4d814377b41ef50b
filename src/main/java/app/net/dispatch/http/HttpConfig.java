/*
 * Holds the connect, read and write timeouts, in seconds and 60 by default, that HttpClientManager
 * reads once when it builds its client, along with a parameter map. toString joins decoded labels
 * with each field's value.
 */
package app.net.dispatch.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    /**
     * LinkedHashMap keeps insertion order, so toString lists the entries in the order they were
     * put.
     */
    public Map<String, String> params = new LinkedHashMap<>();

    public HttpConfig() {
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 90) + this.connectTimeout + HexDecryptUtils.decrypt(new byte[]{}, 223) + this.params + Base64DecryptUtils.decrypt(new byte[]{}, 210) + this.readTimeout + Base64DecryptUtils.decrypt(new byte[]{}, 125) + this.writeTimeout + '}';
    }
}
