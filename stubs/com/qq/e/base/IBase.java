/*
 * Stand-in for the ad network SDK's marker interface of its own screens (com.qq.e, outside code).
 */
package com.qq.e.base;

public interface IBase {
}
