/*
 * Abstract adapter for a login and sharing platform, which callers drive through this one type:
 * login, user info, sharing, invites, prompts and the host activity's lifecycle callbacks. Each
 * platform must implement the abstract methods. The rest are optional hooks whose defaults do
 * nothing, return null, or report invites as disabled.
 */
package com.velletec.p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.bridge.ConfigStore;
import app.bridge.ResultListener;
import ads.sdk.splash.core.AdSdkController;

public abstract class Oino {
  public abstract void askPeopleForSomething(int paramInt, String[] paramArrayOfString, String paramString1, String paramString2, ResultListener paramResultListener);
  
  public String getAppid() {
    return null;
  }
  
  public HashMap<String, String> getBaseInfo() {
    return null;
  }
  
  public abstract ConfigStore getLoginResult();
  
  public abstract int getType();
  
  public abstract ConfigStore getUserInfo();
  
  /**
   * The default never runs paramRunnable, so a subclass whose callers wait for setup to finish
   * must override this and run it.
   */
  public void init(Context paramContext, Runnable paramRunnable) {}
  
  public void invite(HashMap<String, String> paramHashMap) {}
  
  /**
   * The default never calls the listener, so a caller waiting on it gets no result unless a
   * subclass overrides this.
   */
  public void invite(HashMap<String, String> paramHashMap, ResultListener paramResultListener) {}
  
  public Boolean inviteEnable() {
    return Boolean.valueOf(false);
  }
  
  public abstract boolean isInited();
  
  public abstract boolean isLogined();
  
  public abstract boolean isSupport();
  
  public void launchMiniProgram(String paramString1, String paramString2) {}
  
  /**
   * Unlike login(ResultListener), this overload has a silent default that never calls the
   * listener.
   */
  public void login(int paramInt, ResultListener paramResultListener) {}
  
  public abstract void login(ResultListener paramResultListener);
  
  public abstract void logout();
  
  public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);
  
  public void onConfigurationChanged(Activity paramActivity, Configuration paramConfiguration) {}
  
  public void onCreate(Activity paramActivity) {}
  
  public void onDestroy(Activity paramActivity) {}
  
  public void onNewIntent(Activity paramActivity, Intent paramIntent) {}
  
  public void onPause(Activity paramActivity) {}
  
  public void onRestart(Activity paramActivity) {}
  
  public void onResume(Activity paramActivity) {}
  
  public void onSaveInstanceState(Activity paramActivity, Bundle paramBundle) {}
  
  public void onStart(Activity paramActivity) {}
  
  public void onStop(Activity paramActivity) {}
  
  public void openApplication() {}
  
  public void openWxCustomer(String paramString1, String paramString2, ResultListener paramResultListener) {}
  
  public void setUserInfo(HashMap<String, String> paramHashMap) {}
  
  public abstract void share(HashMap<String, String> paramHashMap, ResultListener paramResultListener);
  
  /**
   * Uses the context from AdSdkController instead of an activity, so it needs no activity
   * argument; the toast shows for the short duration.
   */
  public void showText(String paramString) {
    Toast.makeText(AdSdkController.getInstance().getContext(), paramString, Toast.LENGTH_SHORT).show();
  }
  
  public abstract void updateUserInfo(ResultListener paramResultListener);
  
  public abstract void updateUserInfo(ResultListener paramResultListener, int paramInt);
}
