/*
 * Holds the most recent battery health, level and temperature strings in static fields shared
 * across the process, written together by setBatterInfo and read back as one snapshot.
 */
package com.bilibili.deviceutils;

/**
 * 设备信息，保存 BatterReciever 收到的电池信息
 */
public class BilibiliDevice {
    private static String batterHealth;
    private static String batterLevel;
    private static String batterTemperature;

    /**
     * Synchronized with the getter, so a reader never sees a mix of old and new values from two
     * calls; getBatterInfo builds a fresh array each time.
     */
    public static synchronized void setBatterInfo(String health, String level, String temperature) {
        batterHealth = health;
        batterLevel = level;
        batterTemperature = temperature;
    }

    /**
     * @return {health, level, temperature}，最后一次 setBatterInfo 的值
     */
    public static synchronized String[] getBatterInfo() {
        return new String[]{batterHealth, batterLevel, batterTemperature};
    }
}
