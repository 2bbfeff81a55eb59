/*
 * Listens for battery-change broadcasts and reads level, temperature and health from the intent
 * extras. It turns health into a Chinese status text and passes all three to
 * BilibiliDevice.setBatterInfo as strings, ignoring broadcasts with other actions.
 */
package com.bilibili.deviceutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatterReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

            // A missing level or temperature extra becomes the string "0".
            String level = "" + intent.getIntExtra("level", 0);
            String temperature = "" + intent.getIntExtra("temperature", 0);
            // The default BATTERY_HEALTH_UNKNOWN makes a missing extra map to the
            // unknown-error text.
            int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
            String strHealth;
            // Health codes without their own case, such as BATTERY_HEALTH_COLD, fall to the
            // default and give "unknown" rather than the Chinese unknown-error text.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    strHealth = "状态良好";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    strHealth = "电池过热";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    strHealth = "电池没有电";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    strHealth = "电池电压过高";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    strHealth = "未知错误";
                    break;
                default:
                    strHealth = "unknown";
            }
            BilibiliDevice.setBatterInfo(strHealth, level, temperature);
        }
    }
}
