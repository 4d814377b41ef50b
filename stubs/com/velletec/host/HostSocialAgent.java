// Stand-in for a social platform's SDK agent (sign-in and sharing of the platform's app, a host
// that is not rebuilt): the one agent the asset list names. It inits at once, logs in as a fixed
// test user, shares and invites successfully, and answers its results as ConfigStores.
package com.velletec.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velletec.p.Oino;

import java.util.HashMap;

import app.bridge.ConfigStore;
import app.bridge.ResultListener;

public class HostSocialAgent extends Oino {

    /** A result of the platform: its values, how many, and a label ("login", "share", ...). */
    public static class Result extends ConfigStore {
        private final HashMap<String, String> values;
        private final String label;

        Result(String label, HashMap<String, String> values) {
            this.label = label;
            this.values = values;
        }

        @Override
        public void loadConfig(HashMap<String, String> map) {
            map.putAll(values);
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    private boolean inited;
    private boolean logined;
    private final HashMap<String, String> user = new HashMap<>();
    /** What the agent was handed last (lifecycle call or request), for a run to look at. */
    public static String lastCall = "";

    @Override
    public void init(Context context, Runnable done) {
        inited = true;
        done.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void login(ResultListener listener) {
        logined = true;
        user.put("uid", "host-user-1");
        user.put("nickname", "Host Player");
        listener.onResult(new Result("login", new HashMap<>(user)));
    }

    @Override
    public void logout() {
        logined = false;
        user.clear();
    }

    @Override
    public ConfigStore getLoginResult() {
        return logined ? new Result("login", new HashMap<>(user)) : null;
    }

    @Override
    public ConfigStore getUserInfo() {
        return logined ? new Result("userinfo", new HashMap<>(user)) : null;
    }

    @Override
    public void share(HashMap<String, String> params, ResultListener listener) {
        lastCall = "share " + params;
        listener.onResult(new Result("share", new HashMap<>(params)));
    }

    @Override
    public void updateUserInfo(ResultListener listener) {
        listener.onResult(new Result("userinfo", new HashMap<>(user)));
    }

    @Override
    public void updateUserInfo(ResultListener listener, int level) {
        listener.onResult(new Result("userinfo", new HashMap<>(user)));
    }

    @Override
    public void askPeopleForSomething(int callbackId, String[] permissions, String deniedTitle, String deniedMessage, ResultListener listener) {
        listener.onResult(new Result("permission", new HashMap<>()));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastCall = "onActivityResult " + requestCode;
    }

    @Override
    public void onCreate(Activity activity) {
        lastCall = "onCreate " + activity.getClass().getSimpleName();
    }

    @Override
    public void onResume(Activity activity) {
        lastCall = "onResume " + activity.getClass().getSimpleName();
    }

    @Override
    public void onPause(Activity activity) {
        lastCall = "onPause " + activity.getClass().getSimpleName();
    }
}
