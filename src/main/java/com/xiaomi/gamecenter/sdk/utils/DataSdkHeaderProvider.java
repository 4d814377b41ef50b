package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Before each event the data SDK asks {@link ReportData} to refresh the header's time, network, fuid and SDK type. */
class DataSdkHeaderProvider implements DataSDK.HeaderProvider {
    @Override
    public void updateHeader() {
        if (ReportData.header == null) {
            ReportData.header = DataSDK.getHeader();
        }
        if (ReportData.header != null) {
            ReportData.initHeader();
        }
    }
}
