package app.channel.reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.channel.facade.ChannelFacade;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ChannelManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = ChannelManager.getSharedInstance();
    }

    /** Installs an APK the test writes, with a ZIP comment and signing-block pairs (null: none). */
    private void install(String comment, String channelPair) throws IOException {
        Map<Integer, byte[]> pairs = new LinkedHashMap<>();
        pairs.put(TestApk.V3_ID, new byte[40]);
        if (channelPair != null) {
            pairs.put(TestApk.CHANNEL_ID, channelPair.getBytes(StandardCharsets.UTF_8));
        }
        app.getApplicationInfo().sourceDir = TestApk.write(tmp.newFile(), comment, pairs).getPath();
        manager.channel = null;
        manager.rawChannel = null;
    }

    @Test
    public void installChannelComesFromTheApkElseTheDefault() throws IOException {
        install(null, "vivo_12");
        assertEquals("vivo", manager.getChannel(app));
        assertEquals("vivo_12", manager.getRawChannel(app));
        assertEquals("vivo", ChannelFacade.getChannel("def"));

        install(null, null);
        assertEquals("", manager.getChannel(app));
        assertEquals("", manager.getRawChannel(app));
        assertEquals("def", ChannelFacade.getChannel("def"));
    }

    @Test
    public void channelIsReadFromTheCommentWithoutThePairAndIsValidated() throws IOException {
        install("oppo_3", null);
        assertEquals("oppo", manager.getChannel(app));
        assertEquals("oppo_3", manager.getRawChannel(app));
        // The pair wins over the comment
        install("oppo_3", "huawei");
        assertEquals("huawei", manager.getChannel(app));
        // A suffix that is not a number stays
        install(null, "mi_beta");
        assertEquals("mi_beta", manager.getChannel(app));
        // Ten characters or more are not a channel
        install(null, "appstore_1");
        assertEquals("", manager.getChannel(app));
        assertEquals("", manager.getRawChannel(app));
        install(null, "null");
        assertEquals("", manager.getChannel(app));
        // A file that is not a ZIP has no channel
        app.getApplicationInfo().sourceDir = tmp.newFile().getPath();
        manager.channel = null;
        assertEquals("", manager.getChannel(app));
    }
}
