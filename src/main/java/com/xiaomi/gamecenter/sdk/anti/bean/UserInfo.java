package com.xiaomi.gamecenter.sdk.anti.bean;

/** The player the anti-addiction module watches: ids, whether the real name is verified, and the server's hint. */
public class UserInfo {
    private final String uid;
    private final String openId;
    private final String session;
    private String hint;
    private boolean verified;

    public UserInfo(String uid, String openId, String session) {
        this.uid = uid;
        this.openId = openId;
        this.session = session;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
