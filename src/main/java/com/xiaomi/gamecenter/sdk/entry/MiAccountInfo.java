package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The signed-in platform account: user id, session id and nickname. */
public class MiAccountInfo implements Parcelable {
    private final String uid;
    private final String sessionId;
    private final String nikename;

    public MiAccountInfo(String uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    protected MiAccountInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNikename() {
        return nikename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(sessionId);
        dest.writeString(nikename);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            return new MiAccountInfo(in);
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
