package com.xiaomi.gamecenter.channel.st;

import java.nio.ByteBuffer;

/** The four parts of an APK, each as its bytes and its offset in the file. */
public class ApkSections {
    public Pair<ByteBuffer, Long> contents;
    public Pair<ByteBuffer, Long> signingBlock;
    public Pair<ByteBuffer, Long> centralDir;
    public Pair<ByteBuffer, Long> eocd;
}
