/*
 * Holds a mutable key and label pair with setters, a label getter and a text form.
 */
package core.lib.core.ad.banner;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class KeyLabel {
    public String label;
    public String key;

    @Override
    public String toString() {
        // Each value follows a HexDecryptUtils.decrypt result and ends with a single quote; a
        // brace closes the string, and a null field appears as "null".
        return HexDecryptUtils.decrypt(new byte[]{}, 73) + this.key + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 167) + this.label + '\'' + '}';
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public String getLabel() {
        return this.label;
    }
}
