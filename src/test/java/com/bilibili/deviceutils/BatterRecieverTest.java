/*
 * Drives BatterReciever through real battery-changed broadcasts and checks what it stores in
 * BilibiliDevice. Each test resets that static state, registers a fresh receiver and delivers an
 * intent. The main looper is then idled before the stored strings are read back.
 */
package com.bilibili.deviceutils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatterRecieverTest {
    private Context context;

    @Before
    public void register() {
        // The battery fields are static and outlive each test, so they are cleared first; the last
        // test relies on this to see all nulls.
        BilibiliDevice.setBatterInfo(null, null, null);
        context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new BatterReciever(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        // Robolectric queues the broadcast on the main looper; idling it runs onReceive before the
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    private static Intent battery(int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80)
                .putExtra("temperature", 312)
                .putExtra("health", health);
    }

    @Test
    public void batteryBroadcastStoresInfo() {
        send(battery(BatteryManager.BATTERY_HEALTH_GOOD));
        assertArrayEquals(new String[]{"状态良好", "80", "312"}, BilibiliDevice.getBatterInfo());
    }

    @Test
    public void unlistedHealthGivesUnknown() {
        send(battery(BatteryManager.BATTERY_HEALTH_COLD));
        assertArrayEquals(new String[]{"unknown", "80", "312"}, BilibiliDevice.getBatterInfo());
    }

    @Test
    public void missingExtrasGiveZeroAndUnknownErrorText() {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // With no extras, level and temperature come back as "0". Health maps to the error text,
        // not "unknown", which only covers unlisted health codes.
        assertArrayEquals(new String[]{"未知错误", "0", "0"}, BilibiliDevice.getBatterInfo());
    }

    @Test
    public void otherActionChangesNothing() {
        // Calling onReceive directly skips the intent filter, so this shows the receiver checks
        // the action itself.
        new BatterReciever().onReceive(context, battery(BatteryManager.BATTERY_HEALTH_GOOD).setAction(Intent.ACTION_BATTERY_LOW));
        assertArrayEquals(new String[]{null, null, null}, BilibiliDevice.getBatterInfo());
    }
}
