package com.xiaomi.gamecenter.sdk.utils;

/** The kind of name an account signs in with. */
public enum AccountType {
    ACCOUNT_ID, PHONE, EMAIL
}
