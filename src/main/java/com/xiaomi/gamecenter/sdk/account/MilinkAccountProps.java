package com.xiaomi.gamecenter.sdk.account;

/** Account properties the platform's long connection supplies; none without that connection. */
public class MilinkAccountProps {
}
