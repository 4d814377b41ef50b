package com.xiaomi.gamecenter.channel.st;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.channel.reader.TestApk;

@RunWith(RobolectricTestRunner.class)
public class ApkDigesterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void digestOfAMissingFileIsNullAndAnApkStopsAtTheHiddenFileMode() throws Exception {
        assertNull(ApkDigester.computeDigest(new File(tmp.getRoot(), "none.apk").getPath(), "SHA-256"));

        Map<Integer, byte[]> pairs = new LinkedHashMap<>();
        pairs.put(TestApk.V3_ID, new byte[40]);
        pairs.put(TestApk.CHANNEL_ID, "vivo_12".getBytes(StandardCharsets.UTF_8));
        String apk = TestApk.write(tmp.newFile("channel.apk"), null, pairs).getPath();
        // The mode the APK is opened with is a hidden string (ApkDigester:44): the digest stops there
        assertThrows(IllegalArgumentException.class, () -> ApkDigester.computeDigest(apk, "SHA-256"));
    }
}
