// Stand-in for com.unity3d.player.UnityPlayer (Unity engine bridge): there is no Unity engine here, so
// messages sent to Unity objects are printed and kept in a list that tests read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** The live host activity; set by com.library.UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;

    /** Every message sent, as "<obj>.<method> <msg>", oldest first. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("unity " + gameObject + "." + methodName + " " + message);
        messages.add(gameObject + "." + methodName + " " + message);
    }
}
