package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.config.model.ConfigResponse;
import app.remote.config.config.banner.RuleConfig;
import app.util.AppHelper;

/**
 * Config parsing. Fields the code reads under hidden names are written here under the
 * stand-in's tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParsingTest {

    private static void writeFile(String name, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), name).toPath(), text.getBytes());
    }

    @Test
    public void xmlPropertiesAndAppHelperReadTheFilesConfig() throws Exception {
        XmlProperties properties = XmlProperties.create("<c><a>1</a><b>x</b><e/></c>");
        assertEquals("1", properties.get("a", "-"));
        assertEquals("-", properties.get("e", "-"));
        assertNull(XmlProperties.create("<c>"));

        // AppHelper reads files/b151, then the inner XML under element h255
        writeFile("b151", "<root><h255>&lt;c&gt;&lt;on&gt;1&lt;/on&gt;&lt;off&gt;0&lt;/off&gt;&lt;bad&gt;x&lt;/bad&gt;&lt;/c&gt;</h255><k>v</k></root>");
        assertEquals("v", AppHelper.readXmlValue("k"));
        assertEquals(1, AppHelper.readConfigInt("on"));
        assertTrue(AppHelper.isConfigEnabled("on"));
        assertFalse(AppHelper.isConfigEnabled("off"));
        assertEquals(-1, AppHelper.readConfigInt("bad"));
        assertTrue(AppHelper.isConfigEnabled("missing")); // a missing key counts as enabled
    }

    @Test
    public void configResponseParsesLimitsGroupsAndItems() throws Exception {
        JSONObject limits = new JSONObject().put("h60", 3).put("b91", 9);
        JSONArray groups = new JSONArray().put(new JSONObject().put("b130", "g1").put("b70", "c0"));
        JSONObject json = new JSONObject()
                .put("h234", 1).put("h149", 2)
                .put("h120", limits).put("h161", limits)
                .put("b122", groups).put("h13", groups)
                .put("h163", new JSONArray().put(new JSONObject().put("b70", "c1").put("h132", 4)));
        ConfigResponse response = new ConfigResponse(json);
        assertEquals(1, response.getStatus());
        assertEquals(2, response.getCount());
        assertEquals(3, response.getPrimaryLimits().start);
        assertEquals(9, response.getPrimaryLimits().end);
        assertNull(response.getSecondaryLimits());
        assertEquals("g1", response.getGroups().groups.get(0).name);
        assertEquals(4, response.itemsByCode.get("c1").kind);
        assertEquals(-1, response.itemsByCode.get("c1").weight);
    }

    @Test
    public void ruleConfigLoadsFromTheFilesXmlAndFindsARule() throws Exception {
        JSONObject config = new JSONObject()
                .put("b48", 1).put("b60", new JSONArray().put(new JSONObject()
                        .put("b126", "MainActivity").put("b181", 1)
                        .put("b249", new JSONArray().put(new JSONObject().put("h241", "com.pkg").put("b48", 3)))))
                .put("h36", 1).put("b200", new JSONArray().put(new JSONObject().put("h108", "k1")))
                .put("h107", 1).put("h193", new JSONArray().put(new JSONObject().put("b1", new JSONArray().put("9"))))
                .put("b172", 1).put("h0", 1);
        writeFile("h168", "<root><b17>" + config.toString().replace("&", "&amp;").replace("<", "&lt;") + "</b17></root>");
        RuleConfig rules = RuleConfig.load(RuntimeEnvironment.getApplication());
        assertTrue(rules.enabled);
        RuleConfig.RuleEntry entry = rules.findRule("mainactivity", "COM.PKG");
        assertEquals("com.pkg", entry.getPackageName());
        assertEquals(3, entry.getFlags());
        assertNull(rules.findRule("Other", "com.pkg"));
        assertNull(rules.findRule("MainActivity", ""));
        // without schedules the content does not count as a config
        config.remove("h107");
        assertNull(RuleConfig.parse(config.toString()));
    }

    @Test
    public void configParserStopsAtItsHiddenCharset() {
        ConfigParser parser = new ConfigParser();
        parser.parse("<h202><a>1</a></h202>");
        assertNull(parser.values); // the input charset is hidden (README)
        assertTrue(parser.names.isEmpty());
    }
}
