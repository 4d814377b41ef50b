package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** What the SDK's requests and screens carry of the game's registration. */
public class MiAppEntry implements Parcelable {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    protected MiAppEntry(Parcel in) {
        appInfo = in.readParcelable(MiAppInfo.class.getClassLoader());
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public String getAppId() {
        return appInfo == null ? null : appInfo.getAppId();
    }

    public String getAppKey() {
        return appInfo == null ? null : appInfo.getAppKey();
    }

    public MiAccountInfo getAccount() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appInfo, flags);
    }

    public static final Creator<MiAppEntry> CREATOR = new Creator<MiAppEntry>() {
        @Override
        public MiAppEntry createFromParcel(Parcel in) {
            return new MiAppEntry(in);
        }

        @Override
        public MiAppEntry[] newArray(int size) {
            return new MiAppEntry[size];
        }
    };
}
