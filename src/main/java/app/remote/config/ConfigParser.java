/*
 * Pulls settings out of an XML string in one pass with a pull parser and fills three public
 * results: a map of child-element texts inside one section, a list of names split from one tag's
 * text, and a list of one attribute's values. Calling parse again with the same string returns
 * early and leaves the results as they were, while any other string clears them first. Parse
 * errors are only printed, so the results keep whatever was gathered before the error.
 */
package app.remote.config;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {

    /**
     * Holds the last string passed to parse. It is recorded even when parsing failed, so a broken
     * string is not retried on the next identical call.
     */
    public String lastSource;
    /**
     * Stays null until the section-opening tag is seen. It then holds one entry per child tag's
     * text, and a repeated tag name overwrites the earlier entry.
     */
    public HashMap<String, String> values;

    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();

    public void parse(String source) {
        if (lastSource != null && lastSource.equals(source)) {
            return;
        }
        values = null;
        names.clear();
        attributeValues.clear();
        XmlPullParser parser = Xml.newPullParser();
        // source must not be null, because getBytes would throw a NullPointerException that the
        // catch below does not cover.
        ByteArrayInputStream input = new ByteArrayInputStream(source.getBytes());
        try {
            parser.setInput(input, HexDecryptUtils.decrypt(new byte[]{}, 219));
            int eventType = parser.getEventType();
            ArrayList<ItemRecord> list = null;
            ItemRecord item = null;

            // 为 true 时，子节点的文本按标签名存入 values
            boolean reading = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 118).equals(tagName)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 32).equals(tagName)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 60).equals(tagName)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 191).equals(tagName)) {
                        list = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 228).equals(tagName)) {
                        list = new ArrayList<>();
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 167).equals(tagName)) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        item = new ItemRecord(map);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 202).equals(tagName)) {
                        values = new HashMap<>();
                        reading = true;
                    } else if (reading) {
                        String text = parser.nextText();
                        values.put(tagName, text);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 203).equals(tagName)) {
                        String text = parser.nextText();
                        if (text.length() > 0) {
                            // The length check skips an empty tag, because splitting an empty
                            // string still yields one empty name.
                            String[] result = text.split(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                            if (result.length > 0) {
                                Collections.addAll(names, result);
                            }
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 211).equals(tagName)) {
                        // A tag without the attribute adds nothing, so attributeValues can be
                        // shorter than the number of such tags.
                        String value = parser.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[]{}, 175));
                        if (value != null) {
                            attributeValues.add(value);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 202).equals(tagName)) {
                        if (list != null) {
                            list.add(item);
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 252).equals(tagName)) {
                        reading = false;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        lastSource = source;
    }
}
