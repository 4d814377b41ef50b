package com.xiaomi.gamecenter.sdk;

/** The answer to a reward query. */
public interface RewardListener {
    void onSuccess(String first, String second, boolean flag);

    void onError(int code);
}
