/*
 * Mutable result holder that HttpClientManager fills from an OkHttp response, or leaves partly at
 * its defaults when a call fails. The string fields start empty, so callers can read them without
 * null checks, while bodyBytes stays null unless setBodyBytes is called.
 */
package app.net.dispatch.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    /**
     * A result nobody filled reads as 500, so a failed call looks like a server error to a caller
     * that checks only the code.
     */
    public int code = 500;
    public String message = "";
    public String bodyString = "";
    public byte[] bodyBytes;
    /**
     * No setter exists, so it stays 0 unless the public field is written directly.
     */
    public long duration = 0L;

    public HttpResponse() {
    }

    @Override
    public String toString() {
        // Wraps bodyString and message in single quotes and ends with a closing brace around
        // decoded field labels.
        return HexDecryptUtils.decrypt(new byte[]{}, 167) +
                bodyString +
                '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 82) +
                code +
                Base64DecryptUtils.decrypt(new byte[]{}, 50) +
                duration +
                HexDecryptUtils.decrypt(new byte[]{}, 50) +
                message +
                '\'' +
                '}';
    }


    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getMessage() {
        return message;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }


    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }


    public String getBodyString() {
        return bodyString;
    }

}
