/*
 * An Android activity that logs each lifecycle callback under the msg tag, assigns fixed ints,
 * floats, strings and int arrays to its instance fields in onCreate, and nulls the array and
 * string fields in onDestroy. Call passes those fields to helpers in a fixed order. IsTrigger and
 * PreloadEffect sort int arrays ascending in place, PCall counts right/down paths through the zero
 * cells of a grid, and the remaining helpers take three ints or a string and a float.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class CheckScrollViewActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(msg, "The onStart() event");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(msg, "The onDestroy() event");
        // Primitive fields keep their values. A later Call gets through GetShortSrcLen, then
        // throws NullPointerException in IsTrigger because serverData is null.
        serverData = null;
        loader = null;
        stream = null;
        baseUrl = null;
        playTick = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(msg, "The onResume() event");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(msg, "The onPause() event");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(msg, "The onStop() event");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigns fresh values to all sixteen instance fields except msg, so arrays sorted by an
        // earlier Call start unsorted again.
        super.onCreate(savedInstanceState);
        Log.d(msg, "The onCreate() event");
        expandButtonY = 12;
        downloadCount = 370;
        ip = 127;
        serverData = new int[]{2};
        loader = " this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt inte";
        realRelease = 227.0F;
        port = 818;
        key = 174;
        progressLock = 873;
        configs = 694;
        downloadErrorCount = 968;
        assetName = 755;
        stream = new int[]{43, 70, 50, 57, 14, 89, 42, 9, 71, 92, 43, 64};
        baseUrl = new int[][]{{73, 98, 35, 67}, {1, 45, 12, 54}, {73, 29, 15, 30}, {81, 100, 1, 38}};
        playTick = " skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any skill while releasin";
        events = 428.0F;
    }

    /**
     * Ascending bubble sort that changes the caller's array. For serverData {2}, the inner bound
     * is 0, so nothing is compared.
     */
    public void IsTrigger(int[] listener) {
        for (int i = 0; i < listener.length; i++) {
            for (int k = 0; k < listener.length - 1 - i; k++) {
                if (listener[k] > listener[k + 1]) {
                    int t = listener[k];
                    listener[k] = listener[k + 1];
                    listener[k + 1] = t;
                }
            }
        }
    }

    /**
     * Same sort; the parameter hides the int field of the same name. Applied to stream, the 12
     * values become {9, 14, 42, 43, 43, 50, 57, 64, 70, 71, 89, 92}, with the two 43s kept in
     * place relative to each other.
     */
    public void PreloadEffect(int[] assetName) {
        for (int i = 0; i < assetName.length; i++) {
            for (int k = 0; k < assetName.length - 1 - i; k++) {
                if (assetName[k] > assetName[k + 1]) {
                    int t = assetName[k];
                    assetName[k] = assetName[k + 1];
                    assetName[k + 1] = t;
                }
            }
        }
    }

    // Counts right/down paths through the cells that are 0.
    public int PCall(int[][] assetName) {
        int res = 0;
        int n = assetName.length;
        int m = n == 0 ? 0 : assetName[0].length;
        if (n == 0 || m == 0) {
            return res;
        }
        int[][] dp = new int[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Nonzero cells stay at 0 in dp and block paths. Every cell of baseUrl is nonzero,
                // starting with 73, so PCall(baseUrl) returns 0.
                if (assetName[i][j] != 0) continue;
                if (i == 0 && j == 0) {
                    dp[i][j] = 1;
                } else if (i == 0) {
                    dp[i][j] = dp[i][j - 1];
                } else if (j == 0) {
                    dp[i][j] = dp[i - 1][j];
                } else {
                    dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
                }
            }
        }
        res = dp[n - 1][m - 1];
        return res;
    }

    /**
     * Each helper call mutates or reads the current fields. After one Call, serverData and stream
     * stay sorted for the next Call until onCreate replaces them.
     */
    public void Call() {
        GetShortSrcLen(expandButtonY, downloadCount, ip);
        IsTrigger(serverData);
        GetRealABName(loader, realRelease);
        SetParent(port, key, progressLock);
        GetByteCount(configs, downloadErrorCount, assetName);
        PreloadEffect(stream);
        PCall(baseUrl);
        IsMoveEnd(playTick, events);
    }

    /**
     * A third argument of zero or less is replaced by 10; the first two arguments are not read.
     * GetShortSrcLen and GetByteCount follow the same rule.
     */
    public void SetParent(int a, int b, int c) {
        int n = c;
        if (n <= 0) n = 10;
        for (int i = 0; i < n; i++) {
        }
    }

    public void GetRealABName(String param, float value) {
    }

    public void GetShortSrcLen(int a, int b, int c) {
        int n = c;
        if (n <= 0) n = 10;
        for (int i = 0; i < n; i++) {
        }
    }

    public void IsMoveEnd(String param, float value) {
    }

    public void GetByteCount(int a, int b, int c) {
        int n = c;
        if (n <= 0) n = 10;
        for (int i = 0; i < n; i++) {
        }
    }

    static public void Release() {
    }

    static public void Init() {
    }

    static public void InvokeByManager() {
    }

    /**
     * Log tag for every lifecycle message, set during construction before onCreate runs.
     */
    String msg = "CheckScrollViewActivity:";
    private int expandButtonY = 12;
    private int downloadCount = 370;
    private int ip = 127;
    private int[] serverData = {2};
    private String loader = " this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt inte";
    private float realRelease = 227.0F;
    private int port = 818;
    private int key = 174;
    private int progressLock = 873;
    private int configs = 694;
    private int downloadErrorCount = 968;
    private int assetName = 755;
    private int[] stream = {43, 70, 50, 57, 14, 89, 42, 9, 71, 92, 43, 64};
    private int[][] baseUrl = {{73, 98, 35, 67}, {1, 45, 12, 54}, {73, 29, 15, 30}, {81, 100, 1, 38}};
    private String playTick = " skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any skill while releasin";
    private float events = 428.0F;
    /**
     * A static final boolean initialized from a literal is a compile-time constant, so other
     * classes inline false when they are compiled.
     */
    public static final boolean m_LoadedAssetBundles = false;
}
