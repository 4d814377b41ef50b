/*
 * Reports notice dialog events to the statistics collector as click events and, when
 * DialogUtils.getNoticeType gives a value above -1, also as numeric step events keyed by the
 * notice id. The shown event maps types 0, 1 and 2 to 200, 210 and 220. An action adds 1 to that
 * number, a choice adds 2, and confirmation reports 2020 whatever the type. Closing, dismissing
 * and skipping send a click event only.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeEventTracker implements NoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public NoticeEventTracker(MiCommplatform commPlatform) {
        this.commPlatform = commPlatform;
    }

    @Override
    public void trackNoticeShown(NoticeConfig config) {
        // The guard lets an installed patch replace the method; when it reports isSupported
        // nothing is tracked.
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class},
                void.class).isSupported) {
            return;
        }
        int noticeType = DialogUtils.getNoticeType(config);
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 142) + config);
        // ReportData.startEvent runs before either event is built, and only this tracker calls it.
        ReportData.startEvent();
        String curpageEventName = null;
        int num = -1;
        // The switch picks the event name and step number by type; for type 1 the name comes from
        // the second decoded constant and the number is 210.
        switch (noticeType) {
            case 0:
                curpageEventName = Base64DecryptUtils.decrypt(new byte[]{}, 55);
                num = 200;
                break;
            case 1:
                curpageEventName = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                num = 210;
                break;
            case 2:
                curpageEventName = Base64DecryptUtils.decrypt(new byte[]{}, 132);
                num = 220;
                break;
            default:
                break;
        }

        // The click event is sent for any type, so an unmatched type still reports the page and id
        // with a null event name.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 204))
                .curpageId(config.getId())
                .curpageEventName(curpageEventName).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        OneTrackNumBean numBean = new OneTrackNumBean.Builder()
                .num(num)
                .step(config.getId()).build();
        // The numeric event is built in every case but is sent only when the type is above -1.
        if (noticeType > -1) {
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void trackNoticeAction(NoticeConfig config, boolean silent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the proxy's
        // Object array.
        if (PatchProxy.proxy(new Object[]{config, new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204,
                new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        // A silent action and a visible one report under different page and event names, with the
        // same notice id.
        if (silent) {
            builder = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 195))
                    .curpageId(config.getId())
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 235));
        } else {
            builder = new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 4))
                    .curpageId(config.getId())
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 105));
        }
        OneTrackEventBean eventBean = builder.build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int num = -1;
        int noticeType = DialogUtils.getNoticeType(config);
        // Action numbers are the shown numbers plus one; type 2 reports 221.
        if (noticeType > -1) {
            switch (noticeType) {
                case 0:
                    num = 201;
                    break;
                case 1:
                    num = 211;
                    break;
                case 2:
                    num = 221;
                    break;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(config.getId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void trackNoticeConfirmed(NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class},
                void.class).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 16))
                .curpageId(config.getId())
                .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 72)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(config);
        // The type only gates the send here, since confirmation always reports 2020.
        if (noticeType > -1) {
            OneTrackNumBean numBean = new OneTrackNumBean.Builder()
                    .num(2020)
                    .step(config.getId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void trackNoticeChoice(NoticeConfig config, boolean isChosen) {
        // As in trackNoticeAction, the flag travels through the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{config, new Byte(isChosen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207,
                new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        // A chosen and a declined choice differ only in page and event names; both send the same
        // step number.
        if (isChosen) {
            builder = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 30))
                    .curpageId(config.getId())
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 137));
        } else {
            builder = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 146))
                    .curpageId(config.getId())
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 227));
        }
        OneTrackEventBean eventBean = builder.build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int num = -1;
        int noticeType = DialogUtils.getNoticeType(config);
        if (noticeType > -1) {
            // Choice numbers are the shown numbers plus two; type 0 reports 202.
            switch (noticeType) {
                case 0:
                    num = 202;
                    break;
                case 1:
                    num = 212;
                    break;
                case 2:
                    num = 222;
                    break;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(config.getId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void trackNoticeClosed(NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class},
                void.class).isSupported) {
            return;
        }
        // Closing sends neither an event name nor a numeric event, only the page name and the
        // notice id.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 105))
                .curpageId(config.getId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void trackNoticeDismissed(NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class},
                void.class).isSupported) {
            return;
        }
        // Dismissal reports the same way as closing, under its own page name, with no numeric
        // event.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 55))
                .curpageId(config.getId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void trackNoticeSkipped(NoticeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class},
                void.class).isSupported) {
            return;
        }
        // Skipping also sends only a click event with its page name and the notice id.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 242))
                .curpageId(config.getId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
