// Stand-in for Unity's exported UnityPlayerActivity (the host activity base class of MainActivity):
// a plain Activity that, like the real one creating its UnityPlayer, makes itself the current
// activity of the Unity bridge.
package com.library;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
