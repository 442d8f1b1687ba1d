/*
 * Hosts the Unity player and links it to native SDK code. Each overridden lifecycle callback after
 * attachBaseContext is forwarded to one SDKHandle made in onCreate, while GameSdk also gets the
 * base context, activity results and resume/stop notices. OnRecvMsgFromUnity hands JSON to
 * SDKHandle.HandleMessage, and replies go back to the GameManager object through
 * UnityPlayer.UnitySendMessage. Local notifications are scheduled and cancelled with AlarmManager.
 */
package com.library;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.plugin.Utils;
import com.plugin.i.iUnityActivity;
import com.unity3d.player.UnityPlayer;
import com.seldetec.ligyc.GameSdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;

public class MainActivity extends UnityPlayerActivity implements iUnityActivity {

    /**
     * Null until onCreate; the forwarding callbacks dereference it, which the activity lifecycle
     * allows because they all run after onCreate.
     */
    private SDKHandle mHandle;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        mHandle = new SDKHandle(this);
        mHandle.onCreate(bundle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, and the context GameSdk returns, not newBase
        // itself, becomes this activity's base context.
        super.attachBaseContext(GameSdk.shared().attachBaseContext(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHandle.onActivityResult(requestCode, resultCode, data);
        // SDKHandle always sees the result first; when GameSdk returns true it has consumed the
        // result and the superclass call is skipped.
        if (GameSdk.shared().onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish the activity; the only
        // handling is SDKHandle.onBackPressed, whose body is empty.
        mHandle.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHandle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHandle.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandle.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandle.onResume();

        GameSdk.shared().active(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHandle.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandle.onStop();
        GameSdk.shared().inactive(this);
    }

    @Override
    protected void onDestroy() {
        mHandle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandle.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHandle.onWindowFocusChanged(hasFocus);
    }

    public void OnRecvMsgFromUnity(String json) {
        mHandle.HandleMessage(json);
    }

    public String GetDeviceID() {
        return SDKHandle.GetDeviceID();
    }

    public String GetSDKType() {
        return SDKHandle.CurrentSDK.getSdkType();
    }

    public int GetUseMemory() {
        return (int) Utils.GetMemory(this);
    }

    /**
     * Delivers strMsg to the ReceiveMsgFromSDK method of the Unity GameObject named GameManager,
     * so both names must exist on the Unity side.
     */
    public static void SendMsg2Unity(String strMsg) {
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveMsgFromSDK", strMsg);
    }

    /**
     * Same route as SendMsg2Unity, but to the ReceiveExceptionFromSDK method.
     */
    public static void SendException2Unit(String strMsg) {
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveExceptionFromSDK", strMsg);
    }

    @Override
    public void SendMessage(String strMsg) {
        SendMsg2Unity(strMsg);
    }

    @Override
    public void SendException(String strMsg) {
        SendException2Unit(strMsg);
    }

    public boolean GetSDKExitBox() {
        return true;
    }

    /** Schedules local notification id for hour:minu, dayOffset days from today; NotifyReceiver posts it. */
    public void ShowNotify(int id, int hour, int minu, int dayOffset, String title, String content) {
        // Days are added before the clock time is fixed: dayOffset 1, hour 9, minu 30 gives
        // tomorrow at 09:30:00.000 local time; a time already past yields an alarm AlarmManager
        // fires at once.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, dayOffset);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minu);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // id is also the PendingIntent request code, so scheduling an id again replaces its
        // earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new title and content.
        Intent intent = new Intent(this, NotifyReceiver.class)
                .putExtra("id", id).putExtra("title", title).putExtra("content", content);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(),
                PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * This PendingIntent matches ShowNotify's by receiver class and request code, since extras are
     * ignored in that match; then any shown notification with the same id is removed.
     */
    public void ClearNotify(int id) {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, id,
                new Intent(this, NotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHandle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static, so it reads assets through UnityPlayer.currentActivity. Lines are joined with no
     * separator; on any exception it prints the trace and returns what was read so far.
     */
    public static String ReadFileText(String fileName) {
        StringBuilder text = new StringBuilder();
        try {
            AssetManager assetManager = UnityPlayer.currentActivity.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line = "";
                while ((line = bf.readLine()) != null) {
                    text.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
