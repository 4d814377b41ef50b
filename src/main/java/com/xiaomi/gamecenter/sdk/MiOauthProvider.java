package com.xiaomi.gamecenter.sdk;

/** The SDK's sign-in provider; its init end is logged by {@link InitProcessLogger}. */
public class MiOauthProvider {
}
