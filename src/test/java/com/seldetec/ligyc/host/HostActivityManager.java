package com.seldetec.ligyc.host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's answer to ActivityManager.getProcessMemoryInfo, which Robolectric leaves null: the
 * app's process is this JVM, so its private dirty memory is the heap in use.
 */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Runtime rt = Runtime.getRuntime();
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Bytes to KiB: 64 MiB in use gives 65536. Every pid gets the same figure.
            infos[i].dalvikPrivateDirty = (int) ((rt.totalMemory() - rt.freeMemory()) / 1024);
        }
        return infos;
    }
}
