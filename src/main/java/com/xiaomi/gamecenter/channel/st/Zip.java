package com.xiaomi.gamecenter.channel.st;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP helpers for reading an APK: the End of Central Directory record, the central directory
 * fields it holds, and little-endian buffer slices.
 */
public final class Zip {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_CD_SIZE_OFFSET = 12;
    private static final int EOCD_CD_OFFSET_OFFSET = 16;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;

    private Zip() {
    }

    /** The file is not a well-formed APK. */
    public static class ApkFormatException extends Exception {
        public ApkFormatException(String message) {
            super(message);
        }
    }

    public static final class EocdLocator {

        /**
         * Finds the End of Central Directory record: the record with its comment as a little-endian
         * buffer, and the record's offset in the file.
         */
        public static Pair<ByteBuffer, Long> locate(RandomAccessFile file) throws IOException, ApkFormatException {
            long fileSize = file.length();
            if (fileSize < EOCD_MIN_SIZE) {
                throw new ApkFormatException("Not a ZIP: " + fileSize + " bytes");
            }
            int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
            ByteBuffer tail = ByteBuffer.allocate(tailSize);
            tail.order(ByteOrder.LITTLE_ENDIAN);
            long tailOffset = fileSize - tailSize;
            file.seek(tailOffset);
            file.readFully(tail.array(), tail.arrayOffset(), tailSize);
            // The comment is the last thing in the file, so the record whose comment length
            // reaches exactly the end is the one
            for (int start = tailSize - EOCD_MIN_SIZE; start >= 0; start--) {
                int commentLength = tail.getShort(start + EOCD_COMMENT_LENGTH_OFFSET) & 0xffff;
                if (tail.getInt(start) == EOCD_SIGNATURE && start + EOCD_MIN_SIZE + commentLength == tailSize) {
                    return Pair.of(ByteBufferSlicer.slice(tail, start, tailSize), tailOffset + start);
                }
            }
            throw new ApkFormatException("No ZIP End of Central Directory record");
        }
    }

    public static final class ZipHelper {

        /** True when a ZIP64 locator sits before the record: its 32-bit fields then do not hold the offsets. */
        public static boolean isEocdShifted(RandomAccessFile file, long eocdOffset) throws IOException {
            if (eocdOffset < ZIP64_LOCATOR_SIZE) {
                return false;
            }
            ByteBuffer signature = ByteBuffer.allocate(4);
            signature.order(ByteOrder.LITTLE_ENDIAN);
            file.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
            file.readFully(signature.array(), signature.arrayOffset(), 4);
            return signature.getInt(0) == ZIP64_LOCATOR_SIGNATURE;
        }

        public static long readCentralDirOffset(ByteBuffer eocd) {
            return readUInt32(eocd, EOCD_CD_OFFSET_OFFSET);
        }

        public static long readCentralDirSize(ByteBuffer eocd) {
            return readUInt32(eocd, EOCD_CD_SIZE_OFFSET);
        }

        public static String readComment(ByteBuffer eocd) {
            int length = eocd.order(ByteOrder.LITTLE_ENDIAN).getShort(eocd.position() + EOCD_COMMENT_LENGTH_OFFSET) & 0xffff;
            return new String(eocd.array(), eocd.arrayOffset() + eocd.position() + EOCD_MIN_SIZE, length,
                    java.nio.charset.StandardCharsets.UTF_8);
        }

        private static long readUInt32(ByteBuffer eocd, int field) {
            return eocd.order(ByteOrder.LITTLE_ENDIAN).getInt(eocd.position() + field) & 0xffffffffL;
        }
    }

    public static final class ByteBufferSlicer {

        /** The bytes from {@code start} to {@code end} of the buffer, sharing its content and order. */
        public static ByteBuffer slice(ByteBuffer source, int start, int end) {
            if (start < 0 || end < start || end > source.capacity()) {
                throw new IllegalArgumentException("Bad slice " + start + ".." + end + " of " + source.capacity());
            }
            ByteBuffer copy = source.duplicate();
            copy.limit(end);
            copy.position(start);
            ByteBuffer result = copy.slice();
            result.order(source.order());
            return result;
        }

        /** The next {@code size} bytes from the buffer's position; the position moves past them. */
        public static ByteBuffer slice(ByteBuffer source, int size) {
            if (size < 0 || size > source.remaining()) {
                throw new IllegalArgumentException("Bad size " + size + ", remaining " + source.remaining());
            }
            ByteBuffer copy = source.duplicate();
            copy.limit(source.position() + size);
            ByteBuffer result = copy.slice();
            result.order(source.order());
            source.position(source.position() + size);
            return result;
        }
    }
}
