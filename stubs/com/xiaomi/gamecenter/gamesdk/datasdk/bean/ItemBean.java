// Stand-in for the statistics data SDK's item record (outside code): a type only.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
