package com.xiaomi.gamecenter.sdk.web.webview;

import java.util.ArrayList;
import java.util.List;

/** The pages opened in an {@link SdkWebView}, newest last. */
public class WebHistory {
    private final List<String> pages = new ArrayList<>();

    public synchronized void push(String url) {
        pages.add(url);
    }

    /** Leaves the current page: the page before it, or null when there is none. */
    public synchronized String gobackHistory() {
        if (pages.size() < 2) {
            return null;
        }
        pages.remove(pages.size() - 1);
        return pages.get(pages.size() - 1);
    }
}
