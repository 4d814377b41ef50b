/*
 * Stand-in for the pay SDK's bridge (outside code): initBridge only counts that it was asked to
 * set up; no payment is ever made through it.
 */
package com.paybridge;

public class PaySdkBridge {

    public static int initCount;

    public static void initBridge() {
        initCount++;
    }
}
