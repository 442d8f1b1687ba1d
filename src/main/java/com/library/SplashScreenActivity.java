/*
 * Startup screen that waits for GameSdk to initialize: onCreate registers this activity as the
 * init delegate, then starts the sync request. initSuccess and initFailure both record the outcome
 * in the static SDKHandle.InitSuc and open MainActivity, so the game starts either way. The Unity
 * send helpers repeat MainActivity's.
 */
package com.library;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.library.sdk.SDKHandle;
import com.unity3d.player.UnityPlayer;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.QKInitCallBack;
import com.seldetec.ligyc.ZRError;
import com.seldetec.ligyc.baseservices.RTPermissionManager;

public class SplashScreenActivity extends Activity implements QKInitCallBack, ActivityCompat.OnRequestPermissionsResultCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The delegate is set before the request starts so neither init callback can arrive with
        // no delegate in place.
        GameSdk.shared().setInitDelegate(this);
        GameSdk.shared().startSyncRequest(this);
    }

    public void requestPermission()
    {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.READ_LOGS,
                android.Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW};

        // Request code 109 goes to RTPermissionManager; the dialog click listener has an empty
        // body.
        new RTPermissionManager().requestMultiplyPermissions(permissions, SplashScreenActivity.this
                , 109, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public static void SendMsg2Unity(String strMsg) {
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveMsgFromSDK", strMsg);
    }

    public static void SendException2Unit(String strMsg) {
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveExceptionFromSDK", strMsg);
    }

    public void SendMessage(String strMsg) {
        SendMsg2Unity(strMsg);
    }

    public void SendException(String strMsg) {
        SendException2Unit(strMsg);
    }

    @Override
    public void initFailure(ZRError error) {
        // InitSuc is a static field of SDKHandle, which loginCancelled also clears.
        SDKHandle.InitSuc = false;
        Intent intent = new Intent(this, MainActivity.class);
        // This activity does not call finish after launching MainActivity.
        startActivity(intent);
    }

    @Override
    public void initSuccess(GameSdk sdk) {
        SDKHandle.InitSuc = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Empty, so permission results are not acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
