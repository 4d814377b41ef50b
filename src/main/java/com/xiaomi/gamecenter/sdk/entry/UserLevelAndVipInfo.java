package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in user's level and VIP state, as the float menu shows it. */
public class UserLevelAndVipInfo {
    public int level;
    public int vipLevel;
}
