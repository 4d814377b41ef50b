// Stand-in for the statistics data SDK's event (outside code): its kind, the page it is about,
// the page before it, and the header and trace id the SDK attaches.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class EventBean {
    public final String type;
    public final PageBean page;
    public final PageBean lastPage;
    public HBean header;
    public String traceId;

    public EventBean(String type, PageBean page, PageBean lastPage) {
        this.type = type;
        this.page = page;
        this.lastPage = lastPage;
    }
}
