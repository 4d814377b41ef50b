/*
 * Computes a hex digest of an APK as if one ID-value pair had been removed from its signing block.
 * computeDigest finds the EOCD record and checks that the central directory ends exactly where the
 * EOCD begins. It then reads the 24-byte footer just before the central directory and, if that
 * footer holds the two magic words, reads the whole block and splits it into ordered pairs with
 * parsePairs. buildSigningBlock writes the remaining pairs back in the same layout. The file is
 * then streamed through a MessageDigest with the rebuilt block in place of the original one and
 * the EOCD's central directory offset lowered by the size difference; nothing is written back to
 * the file.
 */
package com.xiaomi.gamecenter.channel.st;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.Zip.ApkFormatException;
import com.xiaomi.gamecenter.channel.st.Zip.ByteBufferSlicer;
import com.xiaomi.gamecenter.channel.st.Zip.EocdLocator;
import com.xiaomi.gamecenter.channel.st.Zip.ZipHelper;
import com.xiaomi.ad.common.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApkDigester {
    private final ByteBuffer eocdBuffer;
    private final long centralDirOffset;
    private final long centralDirSize;
    private final long eocdOffset;
    private final ByteBuffer centralDirBuffer;

    /**
     * Only stores the given values; nothing here is checked or derived.
     */
    public ApkDigester(ByteBuffer eocdBuffer, long centralDirOffset, long centralDirSize, long eocdOffset, ByteBuffer centralDirBuffer) {
        this.eocdBuffer = eocdBuffer;
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.centralDirBuffer = centralDirBuffer;
    }

    /**
     * Returns null when the file does not exist or when the removable pair id is absent. Returns
     * lowercase or uppercase hex as StreamUtils.bytesToHex produces it.
     */
    public static String computeDigest(String apkFilePath, String digestAlgorithm) throws ApkFormatException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            return null;
        }

        byte[] modeBytes = {3};
        String mode = HexDecryptUtils.decrypt(modeBytes, 113);
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, mode)) {

        // The pair holds the EOCD bytes first and the EOCD's file offset second; the rest of the
        // method treats that offset as the end of the central directory.
        Pair locate = EocdLocator.locate(randomAccessFile);
        ByteBuffer byteBuffer = (ByteBuffer) locate.getFirst();
        long longValue = ((Long) locate.getSecond()).longValue();
        if (ZipHelper.isEocdShifted(randomAccessFile, longValue)) {
            throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 184));
        }
        // The central directory must lie wholly before the EOCD and end exactly at it, so offset
        // plus size must equal the EOCD offset.
        long dahRead = ZipHelper.readCentralDirOffset(byteBuffer);
        if (dahRead > longValue) {
            throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 235)
                    + dahRead + Base64DecryptUtils.decrypt(new byte[]{}, 29)
                    + longValue);
        }
        if (ZipHelper.readCentralDirSize(byteBuffer) + dahRead != longValue) {
            throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        }
        StringBuilder offsetMessage = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 39));
        offsetMessage.append(dahRead);

        // At least 32 bytes must precede the central directory: 24 for the footer read below plus
        // the 8-byte leading size field of a signing block.
        if (dahRead < 32) {
            throw new ApkFormatException(offsetMessage.toString());
        }
        // Signing block footer: size followed by the two magic words
        ByteBuffer slice = ByteBuffer.allocate(24);
        slice.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(dahRead - slice.capacity());
        randomAccessFile.readFully(slice.array(), slice.arrayOffset(), slice.capacity());
        if (slice.getLong(8) == 2334950737559900225L && slice.getLong(16) == 3617552046287187010L) {
            long blockSize = slice.getLong(0);
            // The stored size counts everything after the leading 8-byte field, so it can be no
            // smaller than the 24-byte footer it includes. The upper bound keeps size plus 8
            // within an int-sized array.
            if (blockSize < slice.capacity() || blockSize > 2147483639L) {
                StringBuilder sizeMessage = new StringBuilder();
                sizeMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                sizeMessage.append(blockSize);
                throw new ApkFormatException(sizeMessage.toString());
            }
            // Total block length adds the leading size field. For example, a stored size of 4088
            // gives 4096 bytes starting at centralDirOffset minus 4096.
            long apkRead = blockSize + 8;
            int apkReadAsInt = (int) apkRead;
            long blockOffset = dahRead - apkRead;
            if (blockOffset < 0) {
                StringBuilder blockOffsetMessage = new StringBuilder();
                blockOffsetMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                blockOffsetMessage.append(blockOffset);
                throw new ApkFormatException(blockOffsetMessage.toString());
            }
            ByteBuffer slice2 = ByteBuffer.allocate(apkReadAsInt);
            slice2.order(ByteOrder.LITTLE_ENDIAN);
            randomAccessFile.seek(blockOffset);
            randomAccessFile.readFully(slice2.array(), slice2.arrayOffset(), slice2.capacity());
            long rangeInt = slice2.getLong(0);
            // The leading and trailing copies of the size must agree, or the block is rejected.
            if (rangeInt != blockSize) {
                StringBuilder mismatchMessage = new StringBuilder();
                mismatchMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 249));
                mismatchMessage.append(rangeInt);
                mismatchMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 131));
                mismatchMessage.append(blockSize);
                throw new ApkFormatException(mismatchMessage.toString());
            }
            Pair first = Pair.of(slice2, Long.valueOf(blockOffset));
            // By the earlier check this equals the central directory size.
            int centralDirLength = (int) (longValue - dahRead);
            ByteBuffer readRange = readRange(randomAccessFile, dahRead, centralDirLength);
            Pair centralDir = Pair.of(readRange, Long.valueOf(dahRead));
            int signingBlockOffset = (int) ((Long) first.getSecond()).longValue();
            // Everything from file start up to the signing block is read into memory as the
            // contents section.
            Pair contents = Pair.of(readRange(randomAccessFile, 0, signingBlockOffset), 0L);
            ApkSections apkSections = new ApkSections();
            apkSections.contents = contents;
            apkSections.signingBlock = first;
            apkSections.centralDir = centralDir;
            apkSections.eocd = locate;
            Map<Integer, ByteBuffer> parsePairs = parsePairs((ByteBuffer) first.getFirst());

            // This pair id must be present or the block is rejected. The other id decides whether
            // there is anything to strip, and null signals that there is not.
            if (!parsePairs.containsKey(-262969152)) {
                throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 135));
            }
            if (!parsePairs.containsKey(1296648281)) {
                return null;
            }

            // Because the required id above differs from the removed one, the map still holds at
            // least one pair, so buildSigningBlock does not see an empty map.
            parsePairs.remove(Integer.valueOf(1296648281));
            ByteBuffer buildSigningBlock = buildSigningBlock(parsePairs);
            byte[] array = buildSigningBlock.array();

            // contentsSize equals the signing block offset, and signingBlockSize is the original
            // block's full length including its leading size field.
            final int contentsSize = ((ByteBuffer) apkSections.contents.getFirst()).remaining();
            final long signingBlockSize = ((ByteBuffer) apkSections.signingBlock.getFirst()).remaining();
            final long centralDirStart = ((Long) apkSections.centralDir.getSecond()).longValue();
            // Position of the central directory offset field inside the EOCD record
            final int offsetFieldPosition = (int) ((Long) apkSections.eocd.getSecond()).longValue() + 16;
            RandomAccessFile digestFile = new RandomAccessFile(apkFilePath, HexDecryptUtils.decrypt(new byte[]{}, 197));
            byte[] chunkBuffer = new byte[8192];
            long length = digestFile.length();
            final MessageDigest digester = MessageDigest.getInstance(digestAlgorithm);
            int position = 0;
            boolean contentsDone = false;
            boolean offsetFieldReached = false;
            boolean signingBlockWritten = false;
            boolean offsetFieldWritten = false;
            int chunkSize;
            // Digest the file with the rebuilt signing block in place of the original one
            // and the EOCD's central directory offset adjusted to match it
            while (((long) position) < length) {
                if (contentsDone && !signingBlockWritten) {
                    digester.update(array);
                    digestFile.seek(centralDirStart);
                    position = (int) (((long) position) + signingBlockSize);
                    signingBlockWritten = true;
                }
                if (offsetFieldReached && !offsetFieldWritten) {
                    // New central directory offset is the old one minus the bytes saved, e.g.
                    // 100000 - (4096 - 2048) = 97952, emitted little-endian like the original
                    // field.
                    int patchedOffset = (int) ((Long) apkSections.centralDir.getSecond() - (signingBlockSize - buildSigningBlock.remaining()));
                    digester.update(new byte[]{(byte) patchedOffset, (byte) (patchedOffset >> 8), (byte) (patchedOffset >> 16), (byte) (patchedOffset >>> 24)});
                    digestFile.skipBytes(4);
                    position += 4;
                    offsetFieldWritten = true;
                }
                if (!contentsDone && position + 8192 > contentsSize) {
                    chunkSize = contentsSize - position;
                    contentsDone = true;
                } else if (!offsetFieldReached && position + 8192 > offsetFieldPosition) {
                    chunkSize = offsetFieldPosition - position;
                    offsetFieldReached = true;
                } else {
                    long left = length - ((long) position);
                    if (left > 8192) {
                        left = 8192;
                    }
                    chunkSize = (int) left;
                }
                // read may return fewer bytes than asked; position advances by what was actually
                // read, and end of file stops the loop.
                int read = digestFile.read(chunkBuffer, 0, chunkSize);
                if (read == -1) {
                    break;
                }
                position += read;
                digester.update(chunkBuffer, 0, read);
            }
            digestFile.close();
            return StreamUtils.bytesToHex(digester.digest());
        }
        // Reached when the footer's magic words do not match, i.e. no signing block precedes the
        // central directory.
        throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 241));
        }
    }

    /**
     * Returns a little-endian buffer at position 0 holding exactly size bytes from offset;
     * readFully throws EOFException if the file ends first.
     */
    private static ByteBuffer readRange(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(size);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        return allocate;
    }

    /**
     * Layout: leading size, then for each pair an 8-byte length (value plus 4), a 4-byte id and
     * the value, then the trailing size and the two magic words. The size excludes its own leading
     * 8 bytes; 24 covers the trailing size and magics, and 12 per pair covers length and id. One
     * pair with a 100-byte value gives size 136 and a 144-byte buffer. Map iteration order fixes
     * pair order.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> map) {
        if (map == null || map.isEmpty()) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        }
        long blockSize = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            blockSize += entry.getValue().remaining() + 12;
        }
        ByteBuffer allocate = ByteBuffer.allocate((int) (blockSize + 8));
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        allocate.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            ByteBuffer value = entry.getValue();
            allocate.putLong(value.remaining() + 4);
            allocate.putInt(entry.getKey().intValue());
            allocate.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        allocate.putLong(blockSize);
        allocate.putLong(2334950737559900225L);
        allocate.putLong(3617552046287187010L);
        // The computed size must fill the buffer exactly; any gap means the size sum and the
        // writes disagree.
        if (allocate.remaining() > 0) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        }
        ((Buffer) allocate).flip();
        return allocate;
    }

    /**
     * Returns pairs in block order in a LinkedHashMap. A repeated id keeps its first position, but
     * the later value replaces the earlier one.
     */
    private static Map<Integer, ByteBuffer> parsePairs(ByteBuffer byteBuffer) throws ApkFormatException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        }
        // The 8 and 24 match the leading size field and the footer that buildSigningBlock writes
        // around the pairs.
        ByteBuffer slice = ByteBufferSlicer.slice(byteBuffer, 8, byteBuffer.capacity() - 24);
        Map<Integer, ByteBuffer> linkedHashMap = new LinkedHashMap<>();
        int pairCount = 0;
        while (slice.hasRemaining()) {
            pairCount++;
            if (slice.remaining() < 8) {
                StringBuilder shortMessage = new StringBuilder();
                shortMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 75));
                shortMessage.append(pairCount);
                throw new ApkFormatException(shortMessage.toString());
            }
            long pairLength = slice.getLong();
            // Each length covers the 4-byte id plus the value, so values under 4 cannot hold an
            // id.
            if (pairLength < 4 || pairLength > 2147483647L) {
                StringBuilder lengthMessage = new StringBuilder();
                lengthMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 20));
                lengthMessage.append(pairCount);
                lengthMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                lengthMessage.append(pairLength);
                throw new ApkFormatException(lengthMessage.toString());
            }
            int pairSize = (int) pairLength;
            // The end of the pair is computed before the id is read, so the position is set to the
            // pair's end whatever the value slice consumes.
            int position = slice.position() + pairSize;
            if (pairSize > slice.remaining()) {
                StringBuilder overflowMessage = new StringBuilder();
                overflowMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 94));
                overflowMessage.append(pairCount);
                overflowMessage.append(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                overflowMessage.append(pairSize);
                overflowMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 7));
                overflowMessage.append(slice.remaining());
                throw new ApkFormatException(overflowMessage.toString());
            }
            int id = slice.getInt();
            linkedHashMap.put(Integer.valueOf(id), ByteBufferSlicer.slice(slice, pairSize - 4));
            ((Buffer) slice).position(position);
        }
        // A block whose pair area is empty is rejected; pairCount is then 0.
        if (!linkedHashMap.isEmpty()) {
            return linkedHashMap;
        }
        StringBuilder emptyMessage = new StringBuilder();
        emptyMessage.append(HexDecryptUtils.decrypt(new byte[]{}, 239));
        emptyMessage.append(pairCount);
        throw new ApkFormatException(emptyMessage.toString());
    }
}
