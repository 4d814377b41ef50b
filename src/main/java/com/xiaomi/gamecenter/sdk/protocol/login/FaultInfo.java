package com.xiaomi.gamecenter.sdk.protocol.login;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A fault notice of the platform: code 0 means one is in force; its title, text and page. */
public class FaultInfo implements Parcelable {
    private final int code;
    private final String title;
    private final String content;
    private final String url;

    public FaultInfo(JSONObject json) {
        this(json.optInt("code", -1), json.optString("title"), json.optString("content"), json.optString("url"));
    }

    private FaultInfo(int code, String title, String content, String url) {
        this.code = code;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
    }

    public static final Creator<FaultInfo> CREATOR = new Creator<FaultInfo>() {
        @Override
        public FaultInfo createFromParcel(Parcel in) {
            return new FaultInfo(in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public FaultInfo[] newArray(int size) {
            return new FaultInfo[size];
        }
    };
}
