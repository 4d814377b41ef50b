package app.channel.reader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes a small APK: two entries, an optional ZIP comment and an optional APK Signing Block. */
public final class TestApk {

    public static final int V3_ID = 0xf05368c0;
    public static final int CHANNEL_ID = 0x4d494859;

    /** {@code pairs} null: no signing block; else the block's pairs, in order. */
    public static File write(File file, String comment, Map<Integer, byte[]> pairs) throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[300]);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            for (int i = 0; i < 5000; i++) {
                zip.write(i * 31);
            }
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        byte[] zip = zipBytes.toByteArray();
        int commentLength = comment == null ? 0 : comment.getBytes("UTF-8").length;
        int eocd = zip.length - 22 - commentLength;
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = z.getInt(eocd + 16);
        byte[] block = new byte[0];
        if (pairs != null) {
            long size = 24;
            for (byte[] v : pairs.values()) {
                size += 12 + v.length;
            }
            ByteBuffer b = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
            b.putLong(size);
            for (Map.Entry<Integer, byte[]> e : pairs.entrySet()) {
                b.putLong(e.getValue().length + 4).putInt(e.getKey()).put(e.getValue());
            }
            b.putLong(size).put("APK Sig Block 42".getBytes("US-ASCII"));
            block = b.array();
            z.putInt(eocd + 16, cdOffset + block.length);
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(zip, 0, cdOffset);
        apk.write(block);
        apk.write(zip, cdOffset, zip.length - cdOffset);
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }
}
