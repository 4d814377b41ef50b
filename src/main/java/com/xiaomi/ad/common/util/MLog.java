package com.xiaomi.ad.common.util;

/** The program's logger under this part's name: see {@link app.assets.unpack.Logger2}. */
public class MLog extends app.assets.unpack.Logger2 {
}
