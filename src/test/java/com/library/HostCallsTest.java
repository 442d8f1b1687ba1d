/*
 * Exercises the host calls Unity makes on MainActivity, using the host and main() prepared by
 * AppSession. After the simple getters and asset reads, it follows a notification through
 * Robolectric's shadow AlarmManager and NotificationManager. It schedules the notification, fires
 * the alarm, idles the host until the notification is posted, then schedules it again and clears
 * it.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.library.ta.TAHandle;
import com.seldetec.ligyc.host.AppSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class HostCallsTest extends AppSession {
    @Test
    public void unityCallsMainActivity() throws Exception {
        MainActivity main = main();
        assertEquals(TAHandle.Get().getDeviceId(), main.GetDeviceID());
        assertEquals("enSDKType_Moya", main.GetSDKType());
        assertTrue(main.GetUseMemory() > 0);
        assertTrue(main.GetSDKExitBox());
        try (InputStream in = main.getAssets().open("mosdk_aas.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // ReadFileText returns the asset with its line breaks removed, so the expected text
            // strips "\r?\n" from the raw UTF-8 bytes.
            assertEquals(text.replaceAll("\r?\n", ""), MainActivity.ReadFileText("mosdk_aas.json"));
        }
        // A missing asset yields an empty string rather than an exception.
        assertEquals("", MainActivity.ReadFileText("no_such_asset.txt"));

        // ShowNotify schedules notification 7 for tomorrow at 20:30; when due it is posted.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notes = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        main.ShowNotify(7, 20, 30, 1, "Energy full", "Come back and play");
        // The expected trigger comes from the current clock: one day ahead, then the time of day
        // set with seconds and milliseconds zeroed. An exact millisecond match therefore needs
        // ShowNotify to zero them as well.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, 20);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Exactly one pending alarm, so the peek below is the one just scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        // Lets work queued by the fired alarm run before the notification is looked up.
        host.idle();
        Notification n = notes.getNotification(7);
        assertEquals("Energy full", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("game", n.getChannelId());

        // ClearNotify drops both the posted notification and a pending one.
        main.ShowNotify(7, 8, 0, 2, "Again", "Later");
        main.ClearNotify(7);
        // An empty alarm list shows that the second, still-pending schedule for id 7 was cancelled
        // too.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(notes.getNotification(7));
    }
}
