package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What a touch on the float ball does: {@link MiFloatView} reports, the manager's callback acts. */
public interface FloatViewListener {
    void onTouchStart();

    void onMoveEnd(int x, int y);

    void onEdgeTouched();

    void onClick();

    void onHideRequested();

    void onTouchEnd();
}
