package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesAndStreamsRoundTrip() throws IOException {
        File file = tmp.newFile("a.txt");
        assertTrue(FileUtils.writeBytes("abc".getBytes(), file));
        assertEquals("abc", FileUtils.readFile(file));
        assertTrue(FileUtils.writeString("hi", file));
        assertTrue(FileUtils.readFile(file).startsWith("hi"));
        assertTrue(FileUtils.fileExists(file.getPath()));

        byte[] bytes = {0x10, (byte) 0xff, 0x7a};
        assertArrayEquals(bytes, StreamUtils.readStream(new ByteArrayInputStream(bytes)));
        assertEquals("10ff7a", StreamUtils.bytesToHex(bytes));
    }

    @Test
    public void failuresAnswerFalseOrNothing() {
        File unwritable = new File(tmp.getRoot(), "no/such/dir.txt");
        assertFalse(FileUtils.writeBytes(new byte[] {1}, unwritable));
        assertFalse(unwritable.exists());
        assertFalse(FileUtils.writeString(null, unwritable));
        assertNull(FileUtils.readFile(unwritable));
        assertNull(FileUtils.readFile(null));
        assertFalse(FileUtils.fileExists(""));
        assertEquals("", StreamUtils.bytesToHex(null));
        StreamUtils.closeQuietly(() -> {
            throw new IOException("closing fails");
        });
    }
}
