// Stand-in for the outside pay SDK's result callback (com.xiaomi.hy.dj, a billing host, not rebuilt).
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String payResult);

    void onError(int errcode, String erroMsg);
}
