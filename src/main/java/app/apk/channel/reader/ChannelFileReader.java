package app.apk.channel.reader;

import com.xiaomi.gamecenter.channel.st.Pair;
import com.xiaomi.gamecenter.channel.st.Zip.ApkFormatException;
import com.xiaomi.gamecenter.channel.st.Zip.ByteBufferSlicer;
import com.xiaomi.gamecenter.channel.st.Zip.EocdLocator;
import com.xiaomi.gamecenter.channel.st.Zip.ZipHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel written into an APK file: the channel pair of the APK Signing Block
 * (the block {@link com.xiaomi.gamecenter.channel.st.ApkDigester} leaves out of its digest), or,
 * for an APK without it, the ZIP comment.
 */
public final class ChannelFileReader {

    /** ID of the channel pair in the APK Signing Block. */
    public static final int CHANNEL_BLOCK_ID = 0x4d494859;

    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int SIGNING_BLOCK_FOOTER_SIZE = 24;

    private ChannelFileReader() {
    }

    /** The channel pair's value, or null when the APK has no signing block or no such pair. */
    public static String readChannel(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            Pair<ByteBuffer, Long> eocd = EocdLocator.locate(file);
            if (ZipHelper.isEocdShifted(file, eocd.getSecond())) {
                return null;
            }
            long centralDirOffset = ZipHelper.readCentralDirOffset(eocd.getFirst());
            if (centralDirOffset < SIGNING_BLOCK_FOOTER_SIZE + 8 || centralDirOffset > eocd.getSecond()) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirOffset - SIGNING_BLOCK_FOOTER_SIZE, SIGNING_BLOCK_FOOTER_SIZE);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            if (blockSize < SIGNING_BLOCK_FOOTER_SIZE || blockSize + 8 > centralDirOffset) {
                return null;
            }
            // The pairs lie between the leading size field and the footer
            ByteBuffer pairs = read(file, centralDirOffset - blockSize, (int) blockSize - SIGNING_BLOCK_FOOTER_SIZE);
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                ByteBuffer value = ByteBufferSlicer.slice(pairs, (int) pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value.array(), value.arrayOffset(), value.remaining(), StandardCharsets.UTF_8);
                }
            }
            return null;
        } catch (ApkFormatException e) {
            return null;
        }
    }

    /** The ZIP comment, or null when the APK has none. */
    public static String readFallback(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String comment = ZipHelper.readComment(EocdLocator.locate(file).getFirst());
            return comment.isEmpty() ? null : comment;
        } catch (ApkFormatException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array(), buffer.arrayOffset(), size);
        return buffer;
    }
}
