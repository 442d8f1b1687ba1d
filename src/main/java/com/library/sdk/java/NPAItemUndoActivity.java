/*
 * An Android Activity that logs each lifecycle callback and holds int arrays, numbers and
 * rich-text strings as fields, which it feeds through small helper methods. onCreate sets the
 * instance fields to the values their declarations already give, and onDestroy nulls the
 * reference-typed ones, so Call only works between those two callbacks; afterwards its first array
 * helper throws NullPointerException. Call passes each instance field to a helper: the int-array
 * helpers sort their argument in place ascending, the two-string helpers concatenate, the
 * three-int helpers run empty loops, and GetFileLineNumber counts grid paths. The static side
 * mirrors this: Init overwrites the static fields, Release nulls two of them, and InvokeByManager
 * hands the statics to the static helpers.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class NPAItemUndoActivity extends Activity {
    /**
     * Tag passed to every Log.d call in the lifecycle methods, so all of this activity's log lines
     * can be filtered together.
     */
    String msg = "NPAItemUndoActivity:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(msg, "The onCreate() event");

        // These values equal the field initializers below; fresh arrays are allocated, so each
        // array starts in its declared, unsorted order before Call sorts it.
        downloadUrl = new int[]{19,49,91,32,28,20,64,52,92,99,25,48,63,73,66,28,91,94,21};
        keepTime = 905;
        cellInfos = 357;
        expandButtonX = 210;
        realReleaseText = "6919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from b";
        manifestType = 265.0f;
        langCursor = new int[]{21,56,90,47,76,14,32,7,88,94,89,64,96,57,42,99,45,81,21,45};
        includeEnds = "r> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack tar";
        expandText = "During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released\uff0cIf it doesnt in";
        expandButton = new int[]{24,53,44,59,97,71,89};
        sumByte = 451;
        unloadUnused = 307;
        dependObj = 48;
        audioSource = new int[]{49,90,16,57,15,6,32,4,58,16,45,83,99,26,38,56,97,25,78,53,95,29,78,76,21,2,32};
        initializeText = "ive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, whic";
        byteTimer = 581.0f;
        startTicks = new int[]{63,34,31,27,39,55,81,38,74,85,27,84,1,42,74,42,30};
        ainText = "Deal <color=#F76919>1547%</color> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore a";
        infos = " <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effect";
        assetNames = new int[]{95,58,91,5,73,65,14,45,26,18,86,93,60,100,40,86,65,68,22,95};
        playTickText = "> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind";
        lastByteText = "F>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2";
        callTimes = new int[][]{{72,97,9},{38,71,100},{7,54,2}};
        audioClips = new int[]{56,83,41,57,99,79,65};
        manifests = new int[]{92,19,54,36,78,30,89,44,48,13,23,32,45,74,36,83,93,99,7};
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(msg, "The onStart() event");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(msg, "The onDestroy() event");

        // Only reference fields are cleared; int and float fields keep their values. Once this
        // runs, Call throws NullPointerException at its first step, because SetCamera reads
        // downloadUrl.length.
        downloadUrl = null;
        realReleaseText = null;
        langCursor = null;
        includeEnds = null;
        expandText = null;
        expandButton = null;
        audioSource = null;
        initializeText = null;
        startTicks = null;
        ainText = null;
        infos = null;
        assetNames = null;
        playTickText = null;
        lastByteText = null;
        callTimes = null;
        audioClips = null;
        manifests = null;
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

    /******
     * 配置
     */
    public static final String m_lastReTime = "xt <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame e";
    public static final int[] m_UnloadCallback = {44, 61, 40, 11, 84};
    /**
     * final fixes only the array references, so elements of this and m_UnloadCallback can still be
     * assigned.
     */
    public static final int[][] m_HasAddRefInstanceID = {{54, 77, 19, 23}, {86, 3, 19, 1}, {27, 70, 26, 88}, {36, 78, 86, 19}};
    /**
     * Static, so it is shared by every instance; Init replaces it with a shorter string and
     * Release sets it to null, after which CreateDirectory still receives it without error.
     */
    private static String text = "lease and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released\uff0cIf it does";
    private static float progressLock = 628f;
    private static int dataPath = 336;
    private static int show = 274;
    private static int loadedBundles = 492;
    /**
     * Sorted in place by Dispose each time InvokeByManager runs, so the declared order is lost
     * after the first call. Init swaps in a new 23-element array in place of these 9.
     */
    private static int[] folderPaths = {76, 81, 65, 46, 72, 22, 61, 19, 95};
    private static int stream = 492;
    private static int centers = 263;
    private static int eventName = 626;
    /**
     * Instance fields from here to manifests are the arguments Call passes, one group per helper,
     * in declaration order.
     */
    private int[] downloadUrl = {19,49,91,32,28,20,64,52,92,99,25,48,63,73,66,28,91,94,21};
    private int keepTime = 905;
    private int cellInfos = 357;
    private int expandButtonX = 210;
    private String realReleaseText = "6919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from b";
    private float manifestType = 265.0f;
    private int[] langCursor = {21,56,90,47,76,14,32,7,88,94,89,64,96,57,42,99,45,81,21,45};
    private String includeEnds = "r> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack tar";
    private String expandText = "During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released\uff0cIf it doesnt in";
    private int[] expandButton = {24,53,44,59,97,71,89};
    private int sumByte = 451;
    private int unloadUnused = 307;
    private int dependObj = 48;
    private int[] audioSource = {49,90,16,57,15,6,32,4,58,16,45,83,99,26,38,56,97,25,78,53,95,29,78,76,21,2,32};
    private String initializeText = "ive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, whic";
    private float byteTimer = 581.0f;
    private int[] startTicks = {63,34,31,27,39,55,81,38,74,85,27,84,1,42,74,42,30};
    private String ainText = "Deal <color=#F76919>1547%</color> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore a";
    private String infos = " <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effect";
    private int[] assetNames = {95,58,91,5,73,65,14,45,26,18,86,93,60,100,40,86,65,68,22,95};
    private String playTickText = "> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind";
    private String lastByteText = "F>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2";
    /**
     * Grid for GetFileLineNumber. No cell is 0, so the start cell is blocked and the path count is
     * 0.
     */
    private int[][] callTimes = {{72,97,9},{38,71,100},{7,54,2}};
    private int[] audioClips = {56,83,41,57,99,79,65};
    private int[] manifests = {92,19,54,36,78,30,89,44,48,13,23,32,45,74,36,83,93,99,7};
    /**
     * Can run any number of times; it is also the only way shown to restore text and folderPaths
     * after Release.
     */
    public static void Init() {
        text = "n the next <color=#F7691";
        progressLock = 386.0f;
        dataPath = 911;
        show = 735;
        loadedBundles = 454;
        folderPaths = new int[]{90, 90, 83, 54, 30, 14, 79, 75, 38, 35, 36, 79, 63, 16, 37, 9, 74, 61, 35, 5, 75, 33, 83};
        stream = 924;
        centers = 419;
        eventName = 465;
    }

    /**
     * Leaves the int and float statics untouched. If InvokeByManager runs after this without Init,
     * Dispose throws NullPointerException on folderPaths.length.
     */
    public static void Release() {
        text = null;
        folderPaths = null;
    }

    /**
     * The array helpers sort the fields themselves, not copies, so a later Call sees already
     * sorted arrays; sorting them again changes nothing. The Strings returned by IsTrigger,
     * SetType and RemoveSearchPath are discarded.
     */
    public void Call() {
        SetCamera(downloadUrl);
        BeginPCall(keepTime,cellInfos,expandButtonX);
        SetSpeed(realReleaseText,manifestType);
        SetRectPos(langCursor);
        IsTrigger(includeEnds,expandText);
        Clear(expandButton);
        GetField(sumByte,unloadUnused,dependObj);
        GetValue(audioSource);
        BindStream(initializeText,byteTimer);
        GetShortSrcLen(startTicks);
        SetType(ainText,infos);
        SyncEffectScale(assetNames);
        RemoveSearchPath(playTickText,lastByteText);
        GetFileLineNumber(callTimes);
        AddPagePos(audioClips);
        ResumeTexture(manifests);
    }

    /**
     * Needs folderPaths non-null, since Dispose reads its length; text may be null because
     * CreateDirectory ignores its arguments.
     */
    public static void InvokeByManager() {
        CreateDirectory(text, progressLock);
        SetTexture(dataPath, show, loadedBundles);
        Dispose(folderPaths);
        SpawnEffect(stream, centers, eventName);
    }

    /******
     * 函数
     */
    public static void CreateDirectory(String url, float second) {
    }

    /**
     * A limit of zero or below falls back to 10; second and rating are not read. From
     * InvokeByManager the limit is loadedBundles, 492 as declared or 454 after Init.
     */
    public static void SetTexture(int second, int rating, int limit) {
        if (limit <= 0) {
            limit = 10;
        }
        for (int i = 0; i < limit; i++) {
        }
    }

    /**
     * Bubble sort, ascending and in place: after pass i the largest i+1 values sit at the end,
     * which is why the inner bound shrinks by one each pass. Example {3,1,2}: pass 0 swaps to
     * {1,3,2}, then {1,2,3}; pass 1 makes no swaps. An empty or one-element array is left as it
     * is.
     */
    public static void Dispose(int[] arr){
        for (int i = 0; i < arr.length; i++) {
                for (int j = 0; j < arr.length - 1 - i; j++) {
                // Strict comparison, so equal values are never swapped and their relative order is
                // kept.
                if (arr[j] > arr[j+ 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j+ 1];
                    arr[j+ 1] = temp;
                }
            }
        }
    }

    /**
     * Same fallback as SetTexture: a limit at or below zero becomes 10. InvokeByManager passes
     * eventName, 626 as declared or 465 after Init.
     */
    public static void SpawnEffect(int site, int num, int limit) {
        if (limit <= 0) {
            limit = 10;
        }
        for (int i = 0; i < limit; i++) {
        }
    }

    /**
     * Same in-place ascending bubble sort as Dispose, applied by Call to downloadUrl, which
     * therefore stays sorted for the rest of the instance's life.
     */
    public void SetCamera(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Only limit is read; Call passes expandButtonX, so the loop runs 210 times.
     */
    public void BeginPCall(int count, int time, int limit) {
        if (limit <= 0) {
            limit = 10;
        }
        for (int i = 0; i < limit; i++) {
        }
    }

    public void SetSpeed(String name, float percent) {
    }

    /**
     * Same sort as SetCamera; Call uses it on langCursor, which holds 20 values including repeats
     * such as 21 and 45 that end up next to each other.
     */
    public void SetRectPos(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Java string concatenation: a null argument contributes the text "null" instead of throwing.
     */
    public String IsTrigger(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Same in-place ascending sort; Call passes expandButton, 7 elements, so at most 21
     * comparisons.
     */
    public void Clear(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Only limit is used; from Call it is dependObj, 48 iterations. start and end are not read.
     */
    public void GetField(int start, int end, int limit) {
        if (limit <= 0) {
            limit = 10;
        }
        for (int i = 0; i < limit; i++) {
        }
    }

    /**
     * Same in-place ascending sort, used by Call on audioSource, the longest array here at 27
     * elements.
     */
    public void GetValue(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    public void BindStream(String sss, float finishTime) {
    }

    /**
     * Same sort, applied to startTicks.
     */
    public void GetShortSrcLen(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Concatenates s1 then s2, with the same null behaviour as IsTrigger.
     */
    public String SetType(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Same sort, applied to assetNames.
     */
    public void SyncEffectScale(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Concatenates s1 then s2; Call passes playTickText and lastByteText.
     */
    public String RemoveSearchPath(String s1, String s2) {
        return s1 + s2;
    }

    // Counts right/down paths from the top-left to the bottom-right cell through cells equal to 0
    public int GetFileLineNumber(int[][] grid) {
        int n = grid.length;//行
        // The column count comes from row 0 only, so every row must be at least that long; a
        // shorter later row throws ArrayIndexOutOfBoundsException.
        int m = n == 0 ? 0 : grid[0].length;//列
        if(n == 0 || m == 0){
            return 0;
        }

        // New int cells start at 0, so any cell whose grid value is not 0 stays 0 and adds no
        // paths to its right or lower neighbour.
        int[][] dp = new int[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if(grid[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        // The start contributes exactly one path when open; if grid[0][0] is not
                        // 0, every cell stays 0.
                        dp[i][j] = 1;
                    } else if (i == 0) {
                        // In the first row a cell can only be reached from the left, so one
                        // blocked cell zeroes the rest of that row.
                        dp[i][j] = dp[i][j - 1];
                    } else if (j == 0) {
                        dp[i][j] = dp[i - 1][j];
                    } else {
                        // Paths into a cell are the sum of paths into the cell to its left and the
                        // cell above. Example with a 2x2 grid of zeros: dp is {{1,1},{1,2}},
                        // giving 2. On large open grids the sum can exceed int range and wrap
                        // without error.
                        dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
                    }
                }
            }
        }
        // Zero when the bottom-right cell is blocked or cannot be reached.
        return dp[n - 1][m - 1];
    }

    /**
     * Same in-place ascending sort, applied to audioClips.
     */
    public void AddPagePos(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Same sort, applied to manifests; its duplicate 36s end up adjacent.
     */
    public void ResumeTexture(int[] arr){
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length - 1 - i; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }
}
