// Stand-in for the hot-patch library's entry: it never redirects a method and never answers null.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                     boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return proxy(args, thiz, redirect, isStatic, methodId, paramTypes, returnType);
    }
}
