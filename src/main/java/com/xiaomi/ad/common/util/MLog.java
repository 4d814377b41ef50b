package com.xiaomi.ad.common.util;

/** The program's logger under this part's name: see {@link app.assets.unpack.AppLogger}. */
public class MLog extends app.assets.unpack.AppLogger {
}
