/*
 * An Android activity that logs each lifecycle callback and holds a set of static and instance
 * fields, which two driver methods feed into helper routines. InvokeByManager passes the static
 * fields to static helpers, and Call passes the instance fields to instance helpers; both discard
 * every return value. The helpers take a few forms: in-place ascending bubble sorts, a grid path
 * counter, string concatenation, counted loops with empty bodies, and methods with empty bodies.
 * onCreate reassigns the instance fields and onDestroy nulls their references, while Init
 * reassigns the statics and Release nulls three static arrays. Each driver must therefore run
 * after its matching setup and before its matching teardown.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Every lifecycle override calls its superclass first, as the Activity contract requires, and then
 * logs under msg.
 */
public class NPATCPUActivity extends Activity {
    /**
     * InvokeByManager reads these static fields, which keep their load-time values until Init
     * replaces them; for example, expandState is 385 at class load and 57 after Init.
     */
    private static int manifestType = 896;
    private static int downloadSpeed = 644;
    private static int expandState = 385;
    /**
     * infos is 4x4 both at load and after Init. GetShortSrcLen reads it, and Release sets it to
     * null.
     */
    private static int [][] infos = {{67 , 33 , 18 , 26} , {36 , 84 , 6 , 73} , {28 , 53 , 89 , 50} , {90 , 61 , 60 , 41}};
    /**
     * callTimes grows from 10 to 15 elements when Init runs. SetSpeed sorts whichever array is
     * current in place, so a second InvokeByManager finds it already ascending.
     */
    private static int [] callTimes = {47 , 38 , 54 , 89 , 76 , 21 , 43 , 30 , 23 , 10};
    private static int realAssetPathDic = 853;
    private static int axDownloadErrorCount = 476;
    private static int lastReadByte = 871;
    /**
     * keepTimes is 2x2 at load and 5x5 after Init, and OnBeginDrag sizes its table from these
     * dimensions.
     */
    private static int [][] keepTimes = {{54 , 84} , {39 , 15}};
    private static int audioSource = 758;
    private static int noUnloadAssetBundle = 753;
    /**
     * sName starts at 0, so IsTrigger replaces its third argument with 10 until Init sets sName to
     * 108.
     */
    private static int sName = 0;
    private static int backgroundMargin = 288;
    private static int instanceId = 291;
    private static int cellInfos = 413;
    /**
     * Call reads the instance fields below. onCreate assigns each one the same value as its
     * initializer.
     */
    private int [][] buttons = {{2 , 74 , 14} , {71 , 61 , 94} , {14 , 8 , 29}};
    private int progressLock = 689;
    private int serverData = 937;
    private int key = 391;
    /**
     * Each string field is either passed in a pair to a concatenation helper or passed with a
     * float to an empty-bodied method. onDestroy nulls all of them.
     */
    private String unloadTrue = "r> of Reis stats. Clone can t";
    private float downloadCount = 684F;
    /**
     * SetTexture sorts cellCounts in place, so after the first Call the array stays ascending
     * until onCreate rebuilds it.
     */
    private int [] cellCounts = {79 , 90 , 40 , 96 , 94 , 67 , 68 , 79 , 3 , 33 , 43 , 82 , 27 , 53 , 62 , 36 , 32 , 75 , 42 , 72 , 85 , 25};
    private int assets = 666;
    private int sumByte = 815;
    private int isRealRelease = 133;
    private int [] assetBundleManifest = {92 , 94 , 81 , 50 , 93 , 65 , 30 , 11 , 47 , 66 , 39 , 91 , 26 , 48 , 3 , 71 , 43 , 2 , 20 , 73 , 38 , 72 , 25 , 72 , 47 , 15 , 89 , 76 , 61 , 80};
    private String ainText = "r=#F76919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from bein";
    private String content = "and deal <color=#21A2EEFF";
    private String configNames = "sic attacks will get black flame effects, which";
    private float sharpFunc = 523F;
    /**
     * folderPaths has a single element, so AddSearchBundle's inner loop never runs and the array
     * is left as is.
     */
    private int [] folderPaths = {41};
    private int [] expandButtons = {33 , 35 , 34 , 12 , 4 , 76 , 98 , 94 , 30 , 95 , 65 , 54 , 10 , 66 , 7 , 48 , 78 , 77 , 94 , 30 , 40 , 89 , 18 , 18 , 20 , 23 , 45};
    private int socket = 164;
    private int ipAddress = 744;
    private int expandButtonWidth = 512;
    private String assetName = "previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-5";
    private String toSendBuffers = "Deal <color=#F76919>1547%</color> DMG and hit target won't receive any healing in the n";
    private String baseDownloadingUrl = "0</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone ";
    private String assetType = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2</color> clones can be created simul";
    private int isUnloadUnusedAssets = 578;
    private int webClientQueue = 765;
    private int referencedCount = 838;
    private String sampleRate = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>";
    private float language = 27F;
    private int [] initializeValues = {90 , 11 , 33 , 23 , 33 , 5 , 70 , 59 , 64 , 78 , 27};
    /**
     * backgroundOriginSizes has no zero cell, so NextAvailableObject treats the start cell as
     * blocked and returns 0.
     */
    private int [][] backgroundOriginSizes = {{70 , 49} , {45 , 34}};
    private int langCurrent = 465;
    private int evName = 322;
    private int isExpand = 781;
    /**
     * downloadUrls also has no zero cell, so SetParent returns 0 for it.
     */
    private int [][] downloadUrls = {{90 , 73} , {9 , 61}};
    private String downloadErrorCount = "lor=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will";
    private float centers = 828F;
    private String loadRequests = "lor> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flam";
    private String assetBundle = "e can teleport and attack targets from behind also taunt them. When clone is defeated, it will return t";
    private int [] dependObjs = {82 , 63 , 56 , 31 , 12 , 93 , 59 , 13 , 43 , 87 , 62 , 80 , 70 , 29 , 95 , 25};
    public static final float m_ExpandButtonX = 7F;

    /**
     * Tag used by every Log.d call in this class.
     */
    String msg = "NPATCPUActivity:";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState goes only to the superclass and the assignments below ignore it, so a
        // recreated activity starts with the same values as a new one.
        super.onCreate(savedInstanceState);
        Log.d(msg, "The onCreate() event");
        // Each array is rebuilt with new, so the in-place sorts in Call act on arrays created here
        // rather than on those from the field initializers.
        buttons = new int[][]{{2 , 74 , 14} , {71 , 61 , 94} , {14 , 8 , 29}};
        progressLock = 689;
        serverData = 937;
        key = 391;
        unloadTrue = "r> of Reis stats. Clone can t";
        downloadCount = 684F;
        cellCounts = new int[]{79 , 90 , 40 , 96 , 94 , 67 , 68 , 79 , 3 , 33 , 43 , 82 , 27 , 53 , 62 , 36 , 32 , 75 , 42 , 72 , 85 , 25};
        assets = 666;
        sumByte = 815;
        isRealRelease = 133;
        assetBundleManifest = new int[]{92 , 94 , 81 , 50 , 93 , 65 , 30 , 11 , 47 , 66 , 39 , 91 , 26 , 48 , 3 , 71 , 43 , 2 , 20 , 73 , 38 , 72 , 25 , 72 , 47 , 15 , 89 , 76 , 61 , 80};
        ainText = "r=#F76919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from bein";
        content = "and deal <color=#21A2EEFF";
        configNames = "sic attacks will get black flame effects, which";
        sharpFunc = 523F;
        folderPaths = new int[]{41};
        expandButtons = new int[]{33 , 35 , 34 , 12 , 4 , 76 , 98 , 94 , 30 , 95 , 65 , 54 , 10 , 66 , 7 , 48 , 78 , 77 , 94 , 30 , 40 , 89 , 18 , 18 , 20 , 23 , 45};
        socket = 164;
        ipAddress = 744;
        expandButtonWidth = 512;
        assetName = "previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-5";
        toSendBuffers = "Deal <color=#F76919>1547%</color> DMG and hit target won't receive any healing in the n";
        baseDownloadingUrl = "0</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone ";
        assetType = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2</color> clones can be created simul";
        isUnloadUnusedAssets = 578;
        webClientQueue = 765;
        referencedCount = 838;
        sampleRate = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>";
        language = 27F;
        initializeValues = new int[]{90 , 11 , 33 , 23 , 33 , 5 , 70 , 59 , 64 , 78 , 27};
        backgroundOriginSizes = new int[][]{{70 , 49} , {45 , 34}};
        langCurrent = 465;
        evName = 322;
        isExpand = 781;
        downloadUrls = new int[][]{{90 , 73} , {9 , 61}};
        downloadErrorCount = "lor=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will";
        centers = 828F;
        loadRequests = "lor> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flam";
        assetBundle = "e can teleport and attack targets from behind also taunt them. When clone is defeated, it will return t";
        dependObjs = new int[]{82 , 63 , 56 , 31 , 12 , 93 , 59 , 13 , 43 , 87 , 62 , 80 , 70 , 29 , 95 , 25};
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
        // Only reference fields are cleared, and the int and float fields keep their values. After
        // this point Call throws NullPointerException at its first step, because Range reads
        // buttons.length.
        buttons = null;
        unloadTrue = null;
        cellCounts = null;
        assetBundleManifest = null;
        ainText = null;
        content = null;
        configNames = null;
        folderPaths = null;
        expandButtons = null;
        assetName = null;
        toSendBuffers = null;
        baseDownloadingUrl = null;
        assetType = null;
        sampleRate = null;
        initializeValues = null;
        backgroundOriginSizes = null;
        downloadUrls = null;
        downloadErrorCount = null;
        loadRequests = null;
        assetBundle = null;
        dependObjs = null;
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

    /**
     * Bubble sort, ascending and in place: pass i swaps adjacent out-of-order pairs, which carries
     * the largest remaining value to index length-1-i. For {3,1,2}, pass 0 gives {1,3,2} and then
     * {1,2,3}, and pass 1 compares 1 and 2 without a swap. Equal values are never swapped, so
     * their order is kept. An empty array skips both loops. All passes run even when the data is
     * already sorted.
     */
    public void SetTexture(int[] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length - 1 - i; j++) {
                if (data[j] > data[j + 1]) {
                    int temp = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Uses the same in-place ascending sort as SetTexture. Call passes the 30-element
     * assetBundleManifest, whose two 72s and two 47s end up next to each other.
     */
    public void MoveTowards(int[] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length - 1 - i; j++) {
                if (data[j] > data[j + 1]) {
                    int temp = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Java concatenation builds a new string. A null argument appears as the text "null" rather
     * than causing an exception.
     */
    public String Near(String text, String addedText) {
        return text + addedText;
    }

    /**
     * Uses the same in-place ascending sort. With the one-element folderPaths from Call, the inner
     * loop has zero iterations.
     */
    public void AddSearchBundle(int[] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length - 1 - i; j++) {
                if (data[j] > data[j + 1]) {
                    int temp = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Uses the same in-place ascending sort on expandButtons, which has 27 elements including
     * repeated 94, 30 and 18.
     */
    public void SyncEffectScale(int[] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length - 1 - i; j++) {
                if (data[j] > data[j + 1]) {
                    int temp = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Concatenates in the same way as Near. Call ignores the result, so neither field changes.
     */
    public String GetParameters(String text, String addedText) {
        return text + addedText;
    }

    /**
     * Concatenates in the same way. Call passes baseDownloadingUrl and assetType and ignores the
     * result.
     */
    public String SpawnEffect(String text, String addedText) {
        return text + addedText;
    }

    /**
     * Uses the same in-place ascending sort. initializeValues has two 33s, which end adjacent.
     */
    public void Distance(int[] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data.length - 1 - i; j++) {
                if (data[j] > data[j + 1]) {
                    int temp = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Counts the paths that move only right or down from the top-left cell to the bottom-right
     * cell through cells equal to 0. Each grid entry is the sum of the entries to its left and
     * above it; the first row and first column take their value from their single neighbour. For
     * an all-zero 2x2 input the grid becomes {{1,1},{1,2}}, so the method returns 2. If the start
     * or end cell is nonzero, the result is 0.
     */
    public int NextAvailableObject(int[][] startPoints) {
        int size = startPoints.length;
        // The column count comes from the first row only, so every row must be at least this long;
        // a first row of length 0 returns 0.
        int len = startPoints[0].length;
        if (size == 0 || len == 0){
            return 0;
        }
        int[][] grid = new int[size][len];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < len; j++) {
                // A nonzero cell keeps its grid entry at 0, so it adds nothing to the cells below
                // it or to its right.
                if (startPoints[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        grid[i][j] = 1;
                    } else if (i == 0) {
                        grid[i][j] = grid[i][j - 1];
                    } else if (j == 0) {
                        grid[i][j] = grid[i - 1][j];
                    } else {
                        // In a large open grid the sums can exceed the int range and wrap
                        // silently, because Java int arithmetic does not trap overflow.
                        grid[i][j] = grid[i][j - 1] + grid[i - 1][j];
                    }
                }
            }
        }
        return grid[size - 1][len - 1];
    }

    /**
     * Counts paths in the same way as NextAvailableObject. Call passes downloadUrls, whose nonzero
     * start cell gives 0.
     */
    public int SetParent(int[][] startPoints) {
        int size = startPoints.length;
        int len = startPoints[0].length;
        if (size == 0 || len == 0){
            return 0;
        }
        int[][] grid = new int[size][len];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < len; j++) {
                if (startPoints[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        grid[i][j] = 1;
                    } else if (i == 0) {
                        grid[i][j] = grid[i][j - 1];
                    } else if (j == 0) {
                        grid[i][j] = grid[i - 1][j];
                    } else {
                        grid[i][j] = grid[i][j - 1] + grid[i - 1][j];
                    }
                }
            }
        }
        return grid[size - 1][len - 1];
    }

    /**
     * Concatenates in the same way as Near. Call passes loadRequests and assetBundle.
     */
    public String CreateLog(String text, String addedText) {
        return text + addedText;
    }

    /**
     * Uses the same in-place ascending sort as the other sort helpers, here on the 16-element
     * dependObjs.
     */
    public void BeginPCall(int[] arr) {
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
     * Replaces every non-final static field, and the arrays get new sizes. Calling it after
     * Release restores infos, callTimes and keepTimes, so InvokeByManager can run again.
     */
    public static void Init(){
        manifestType = 114;
        downloadSpeed = 35;
        expandState = 57;
        infos = new int[][]{{59 , 20 , 51 , 21} , {59 , 15 , 54 , 88} , {45 , 27 , 90 , 36} , {31 , 81 , 38 , 23}};
        callTimes = new int[]{30 , 38 , 75 , 79 , 98 , 58 , 83 , 22 , 39 , 20 , 85 , 71 , 34 , 27 , 71};
        realAssetPathDic = 137;
        axDownloadErrorCount = 365;
        lastReadByte = 116;
        keepTimes = new int[][]{{26 , 45 , 52 , 15 , 15} , {1 , 34 , 80 , 42 , 85} , {31 , 56 , 5 , 67 , 70} , {58 , 52 , 79 , 57 , 50} , {70 , 71 , 64 , 37 , 88}};
        audioSource = 698;
        noUnloadAssetBundle = 928;
        sName = 108;
        backgroundMargin = 782;
        instanceId = 645;
        cellInfos = 688;
    }

    /**
     * Static path counter that works like NextAvailableObject. Both the load-time and Init
     * versions of infos have no zero cell, so it returns 0 for them.
     */
    public static int GetShortSrcLen(int[][] startPoints) {
        int size = startPoints.length;
        int len = startPoints[0].length;
        if (size == 0 || len == 0){
            return 0;
        }
        int[][] grid = new int[size][len];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < len; j++) {
                if (startPoints[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        grid[i][j] = 1;
                    } else if (i == 0) {
                        grid[i][j] = grid[i][j - 1];
                    } else if (j == 0) {
                        grid[i][j] = grid[i - 1][j];
                    } else {
                        grid[i][j] = grid[i][j - 1] + grid[i - 1][j];
                    }
                }
            }
        }
        return grid[size - 1][len - 1];
    }

    /**
     * Static in-place ascending sort. Init's callTimes has two 71s, which end adjacent.
     */
    public static void SetSpeed(int[] arr) {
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
     * Static path counter that works like NextAvailableObject. keepTimes has no zero cell at load
     * or after Init, so it returns 0.
     */
    public static int OnBeginDrag(int[][] startPoints) {
        int size = startPoints.length;
        int len = startPoints[0].length;
        if (size == 0 || len == 0){
            return 0;
        }
        int[][] grid = new int[size][len];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < len; j++) {
                if (startPoints[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        grid[i][j] = 1;
                    } else if (i == 0) {
                        grid[i][j] = grid[i][j - 1];
                    } else if (j == 0) {
                        grid[i][j] = grid[i - 1][j];
                    } else {
                        grid[i][j] = grid[i][j - 1] + grid[i - 1][j];
                    }
                }
            }
        }
        return grid[size - 1][len - 1];
    }

    /**
     * Clears only the three static arrays and leaves the int statics unchanged. InvokeByManager
     * then completes TeleportUpd but throws NullPointerException at GetShortSrcLen(infos).
     */
    public static void Release(){
        infos = null;
        callTimes = null;
        keepTimes = null;
    }

    /**
     * The steps run in a fixed order. Only SetSpeed leaves a lasting change, because it reorders
     * callTimes; the other results are local or discarded.
     */
    public static void InvokeByManager() {
        TeleportUpd(manifestType, downloadSpeed, expandState);
        GetShortSrcLen(infos);
        SetSpeed(callTimes);
        RemoveSearchPath(realAssetPathDic, axDownloadErrorCount, lastReadByte);
        OnBeginDrag(keepTimes);
        IsTrigger(audioSource, noUnloadAssetBundle, sName);
        AddTargetPos(backgroundMargin, instanceId, cellInfos);
    }

    /**
     * Passes the instance fields in roughly their declaration order. SetTexture, MoveTowards,
     * AddSearchBundle, SyncEffectScale, Distance and BeginPCall reorder their arrays in place, and
     * every other result is discarded. Call must run after onCreate and before onDestroy.
     */
    public void Call() {
        Range(buttons);
        GetFightRoleObj(progressLock, serverData, key);
        SpwanEffectInFightRole(unloadTrue, downloadCount);
        SetTexture(cellCounts);
        CreateEffect(assets, sumByte, isRealRelease);
        MoveTowards(assetBundleManifest);
        Near(ainText, content);
        GetBytes(configNames, sharpFunc);
        AddSearchBundle(folderPaths);
        SyncEffectScale(expandButtons);
        CompareRef(socket, ipAddress, expandButtonWidth);
        GetParameters(assetName, toSendBuffers);
        SpawnEffect(baseDownloadingUrl, assetType);
        GetRealABName(isUnloadUnusedAssets, webClientQueue, referencedCount);
        Exists(sampleRate, language);
        Distance(initializeValues);
        NextAvailableObject(backgroundOriginSizes);
        Print(langCurrent, evName, isExpand);
        SetParent(downloadUrls);
        SetResetScale(downloadErrorCount, centers);
        CreateLog(loadRequests, assetBundle);
        BeginPCall(dependObjs);
    }

    /**
     * Counts paths in the same way as NextAvailableObject. buttons has a nonzero start cell (2),
     * so Call gets 0.
     */
    public int Range(int[][] startPoints) {
        int size = startPoints.length;
        int len = startPoints[0].length;
        if (size == 0 || len == 0){
            return 0;
        }
        int[][] grid = new int[size][len];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < len; j++) {
                if (startPoints[i][j] == 0) {
                    if (i == 0 && j == 0) {
                        grid[i][j] = 1;
                    } else if (i == 0) {
                        grid[i][j] = grid[i][j - 1];
                    } else if (j == 0) {
                        grid[i][j] = grid[i - 1][j];
                    } else {
                        grid[i][j] = grid[i][j - 1] + grid[i - 1][j];
                    }
                }
            }
        }
        return grid[size - 1][len - 1];
    }

    /**
     * Only the third argument is read: a value of 0 or less becomes 10, and the loop then counts
     * that many times with an empty body. Nothing is returned or stored. From Call, key gives 391
     * iterations.
     */
    public void GetFightRoleObj(int maxThreads, int maxRecursionDepth, int currentDepth) {
        if (currentDepth <= 0) {
            currentDepth = 10;
        }
        for (int i = 0; i < currentDepth; i++) {
        }
    }

    /**
     * The body is empty, so the arguments are accepted but never read.
     */
    public void SpwanEffectInFightRole(String exePath, float fixedFps) {
    }

    /**
     * Applies the same fallback to 10 when the third argument is 0 or less. From Call,
     * isRealRelease gives 133 iterations.
     */
    public void CreateEffect(int minNamespaceLength, int maxNamespaceLength, int currentDepth) {
        if (currentDepth <= 0) {
            currentDepth = 10;
        }
        for (int i = 0; i < currentDepth; i++) {
        }
    }

    /**
     * The body is empty, and neither argument is read.
     */
    public void GetBytes(String logLevel, float maxFileSize) {
    }

    /**
     * gcRatio sets the iteration count, with 10 used when it is 0 or less. From Call,
     * expandButtonWidth gives 512 iterations.
     */
    public void CompareRef(int maxMemoryUsage, int memoryThreshold, int gcRatio) {
        if (gcRatio <= 0) {
            gcRatio = 10;
        }
        for (int i = 0; i < gcRatio; i++) {
        }
    }

    /**
     * portRange sets the iteration count, with 10 used when it is 0 or less. From Call,
     * referencedCount gives 838 iterations.
     */
    public void GetRealABName(int minPort, int maxPort, int portRange) {
        if (portRange <= 0) {
            portRange = 10;
        }
        for (int i = 0; i < portRange; i++) {
        }
    }

    /**
     * The body is empty, and neither argument is read.
     */
    public void Exists(String networkInterface, float logSampleRate) {
    }

    /**
     * coreThreads sets the iteration count, with 10 used when it is 0 or less. From Call, isExpand
     * gives 781 iterations.
     */
    public void Print(int minPoolSize, int maxPoolSize, int coreThreads) {
        if (coreThreads <= 0) {
            coreThreads = 10;
        }
        for (int i = 0; i < coreThreads; i++) {
        }
    }

    /**
     * The body is empty, and neither argument is read.
     */
    public void SetResetScale(String gcLogPath, float heapSizeRatio) {
    }

    /**
     * threadCount sets the iteration count, with 10 used when it is 0 or less. From
     * InvokeByManager, cellInfos gives 413 iterations before Init and 688 after it.
     */
    public static void AddTargetPos(int maxHeight, int maxWidth, int threadCount) {
        if (threadCount <= 0) {
            threadCount = 10;
        }
        for (int i = 0; i < threadCount; i++) {
        }
    }

    /**
     * currentDepth sets the iteration count. InvokeByManager passes sName, which is 0 at load, so
     * the loop runs 10 times until Init sets sName to 108.
     */
    public static void IsTrigger(int cpuUsageThreshold, int memoryUsageThreshold, int currentDepth) {
        if (currentDepth <= 0) {
            currentDepth = 10;
        }
        for (int i = 0; i < currentDepth; i++) {
        }
    }

    /**
     * refreshInterval sets the iteration count, with 10 used when it is 0 or less. lastReadByte
     * gives 871 iterations before Init and 116 after it.
     */
    public static void RemoveSearchPath(int baseTimeout, int fileSizeFactor, int refreshInterval) {
        if (refreshInterval <= 0) {
            refreshInterval = 10;
        }
        for (int i = 0; i < refreshInterval; i++) {
        }
    }

    /**
     * gcStopInterval sets the iteration count, and a negative value also falls back to 10.
     * expandState gives 385 iterations at load and 57 after Init.
     */
    public static void TeleportUpd(int gcInterval, int gcThreshold, int gcStopInterval) {
        if (gcStopInterval <= 0) {
            gcStopInterval = 10;
        }
        for (int i = 0; i < gcStopInterval; i++) {
        }
    }

}
