package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The game's platform registration (app id and key) and, once signed in, its account. */
public class MiAppInfo implements Parcelable {
    /** Version code of the platform service app, read when the service connects. */
    public static int sServiceVerCode;

    private String appId;
    private String appKey;
    private MiAccountInfo account;

    public MiAppInfo() {
    }

    protected MiAppInfo(Parcel in) {
        appId = in.readString();
        appKey = in.readString();
        account = in.readParcelable(MiAccountInfo.class.getClassLoader());
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeParcelable(account, flags);
    }

    public static final Creator<MiAppInfo> CREATOR = new Creator<MiAppInfo>() {
        @Override
        public MiAppInfo createFromParcel(Parcel in) {
            return new MiAppInfo(in);
        }

        @Override
        public MiAppInfo[] newArray(int size) {
            return new MiAppInfo[size];
        }
    };
}
