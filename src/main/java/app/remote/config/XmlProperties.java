/*
 * Reads a flat XML document into a map from each direct child element's name to the value of its
 * first child node. The DOM parser has DOCTYPE declarations disallowed where it supports that.
 * create returns null for an empty string or a document that fails to parse, so callers get either
 * a filled instance or null.
 */
package app.remote.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlProperties {

    public static XmlProperties create(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        XmlProperties p = new XmlProperties();
        if (!p.parse2(source)) {
            return null;
        }
        return p;
    }

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * A key that is present with a null value returns null, not defaultValue; this happens when an
     * element's first child is another element, whose getNodeValue is null.
     */
    public String get(String key, String defaultValue) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }

    public final boolean parse2(String source) {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 不支持该特性的解析器沿用默认配置
        }
        DocumentBuilder builder;
        try {
            builder = builderFactory.newDocumentBuilder();
            // When the disallow feature took effect, a document with a DOCTYPE throws SAXException
            // here, so parse2 returns false and create returns null. Nothing is put before parsing
            // succeeds, so a failed call leaves values unchanged, while repeated successful calls
            // add to the same map without clearing it.
            Document doc = builder.parse(new ByteArrayInputStream(source.getBytes()));
            Element element = doc.getDocumentElement();
            if (element != null) {
                NodeList list = element.getChildNodes();
                for (int i = 0; i < list.getLength(); i++) {
                    Node node = list.item(i);
                    if (node != null) {
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element item = (Element) node;
                            // Only the first child counts: an element named a with text 1 gives
                            // a=1, an empty element is skipped, and a repeated name keeps the last
                            // value.
                            if (item.getFirstChild() != null) {
                                String key = item.getNodeName();
                                String value = item.getFirstChild().getNodeValue();
                                values.put(key, value);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
