package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** A purchase: the game's order id, the product code and count, and the game's own data. */
public class MiBuyInfo implements Parcelable {
    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;

    public MiBuyInfo() {
    }

    protected MiBuyInfo(Parcel in) {
        cpOrderId = in.readString();
        productCode = in.readString();
        count = in.readInt();
        cpUserInfo = in.readString();
    }

    /** An order needs the game's order id and a product with a positive count. */
    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && !TextUtils.isEmpty(productCode) && count > 0;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderId);
        dest.writeString(productCode);
        dest.writeInt(count);
        dest.writeString(cpUserInfo);
    }

    public static final Creator<MiBuyInfo> CREATOR = new Creator<MiBuyInfo>() {
        @Override
        public MiBuyInfo createFromParcel(Parcel in) {
            return new MiBuyInfo(in);
        }

        @Override
        public MiBuyInfo[] newArray(int size) {
            return new MiBuyInfo[size];
        }
    };
}
