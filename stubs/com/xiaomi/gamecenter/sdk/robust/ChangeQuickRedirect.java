// Stand-in for the hot-patch library's redirect hook; nothing in the program sets one.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
