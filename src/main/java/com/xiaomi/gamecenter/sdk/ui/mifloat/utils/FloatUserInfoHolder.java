package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** What the floating button's menu shows of the user: init info, level, login result, account props. */
public class FloatUserInfoHolder {
    private static final FloatUserInfoHolder instance = new FloatUserInfoHolder();

    private String userInfo;
    private UserLevelAndVipInfo userLevelAndVipInfo;
    private LoginResult loginResult;
    private MilinkAccountProps milinkAccountProps;

    public static FloatUserInfoHolder getInstance() {
        return instance;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public UserLevelAndVipInfo getUserLevelAndVipInfo() {
        return userLevelAndVipInfo;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }
}
