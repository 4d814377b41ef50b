/*
 * Stand-in for the vendor statistics SDK's game agent (com.umeng, outside code). It sends nothing:
 * it keeps every call it is given in {@link #calls}, in order.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent {

    /** Each call: its method name followed by its arguments. */
    public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public static void init(Context context) { keep("init", context); }

    public static void startLevel(String level) { keep("startLevel", level); }

    public static void finishLevel(String level) { keep("finishLevel", level); }

    public static void failLevel(String level) { keep("failLevel", level); }

    public static void pay(double money, double coin, int source) { keep("pay", money, coin, source); }

    public static void pay(double money, String item, int number, double price, int source) { keep("pay", money, item, number, price, source); }

    public static void buy(String item, int number, double price) { keep("buy", item, number, price); }

    public static void use(String item, int number, double price) { keep("use", item, number, price); }

    public static void bonus(double coin, int source) { keep("bonus", coin, source); }

    public static void bonus(String item, int number, double price, int source) { keep("bonus", item, number, price, source); }

    public static void setPlayerLevel(int level) { keep("setPlayerLevel", level); }
}
