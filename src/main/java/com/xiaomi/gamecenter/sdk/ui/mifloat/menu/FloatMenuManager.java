package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The menu the float ball opens: the latest platform message, built for the activity it shows on. */
public class FloatMenuManager {
    static final int MENU_WIDTH_DP = 200;
    static final int MENU_HEIGHT_DP = 96;
    private static volatile FloatMenuManager instance;
    private Context context;
    private LinearLayout menuView;
    private TextView messageView;
    private MiMsgEntity lastMessage;

    public static FloatMenuManager getInstance() {
        if (instance == null) {
            synchronized (FloatMenuManager.class) {
                if (instance == null) {
                    instance = new FloatMenuManager();
                }
            }
        }
        return instance;
    }

    /** The menu view for this activity (made again when the activity changes). */
    public View getMenuView(Context context) {
        if (menuView == null || this.context != context) {
            this.context = context;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.VERTICAL);
            menuView.setBackgroundColor(0xEE303030);
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            menuView.addView(messageView);
            showMessage();
        }
        return menuView;
    }

    public void updateMessage(MiMsgEntity entity) {
        lastMessage = entity;
        showMessage();
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(lastMessage == null ? null : lastMessage.getMarqueeMsg());
        }
    }

    public int getMenuWidth() {
        return dp(MENU_WIDTH_DP);
    }

    public int getMenuHeight() {
        return dp(MENU_HEIGHT_DP);
    }

    private int dp(int value) {
        return context == null ? value : Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** On exit: the menu lets go of the activity. */
    public void release() {
        context = null;
        menuView = null;
        messageView = null;
    }
}
