// Stand-in for the statistics data SDK's page record (outside code): plain fields.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class PageBean {
    public final String pageName, eventName, eventId, extA, extB, extC, extD;
    public final List<ItemBean> items;
    public long stayDuration;

    public PageBean(String pageName, String eventName, String eventId, String extA, String extB, String extC,
                    String extD, List<ItemBean> items) {
        this.pageName = pageName;
        this.eventName = eventName;
        this.eventId = eventId;
        this.extA = extA;
        this.extB = extB;
        this.extC = extC;
        this.extD = extD;
        this.items = items;
    }
}
