// Stand-in for the hot-patch library's result: never supported, so the original body runs.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
