package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

/** Tells the kind of an account name: an e-mail address, a phone number or a plain account id. */
public class PackgeInfoHelper {
    private static final PackgeInfoHelper instance = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return instance;
    }

    public AccountType getAccountType(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        if (accountName.contains("@")) {
            return AccountType.EMAIL;
        }
        if (accountName.startsWith("+") || (accountName.length() >= 11 && TextUtils.isDigitsOnly(accountName))) {
            return AccountType.PHONE;
        }
        return AccountType.ACCOUNT_ID;
    }
}
