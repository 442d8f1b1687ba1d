/*
 * An Android Activity that logs each lifecycle callback and holds static and instance arrays,
 * strings and numbers that two driver methods hand to helper methods. The helpers sort an int
 * array ascending in place with bubble sort, count right/down paths through the zero cells of a
 * grid, join two strings, or run loops and bodies that change no state. InvokeByManager feeds the
 * static fields to the static helpers; Init replaces those statics and Release nulls the four
 * static arrays, so InvokeByManager after Release throws unless Init runs in between. Call feeds
 * the instance fields to the instance helpers; onCreate resets those fields and onDestroy nulls
 * the reference ones.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AddDefendBuilderActivity extends Activity{

    public final static boolean m_assetType = true;
    public final static boolean m_isExpand  = false;

    /**
     * Static 7x7 grid that InvokeByManager passes to IsMoveEnd; Init swaps in another 7x7 grid and
     * Release nulls it. Its first cell is 1, not 0, so the path count over it is 0, and the same
     * holds for Init's grid, whose first cell is 69.
     */
    private static int[][] langCurGrid = {{1, 82, 14, 18, 62, 72, 33}, {68, 21, 45, 7, 7, 39, 89},
            {76, 72, 11, 83, 12, 83, 22}, {73, 56, 49, 41, 5, 82, 100}, {33, 35, 70, 80, 93, 74, 6},
            {66, 97, 16, 48, 78, 71, 21}, {16, 41, 84, 86, 54, 70, 86}};
    /**
     * Sorted in place by OnEndDrag on each InvokeByManager call, so later calls see it already
     * ascending; Init replaces it with a 4-element array.
     */
    private static int[] downloadCounts = {45, 62, 2, 94, 64, 80, 41, 52, 86, 91, 85, 92, 97, 23, 41, 67};
    /**
     * Passed to SetDelayTime by InvokeByManager; its first cell is 77, and the first cell of the
     * grid Init installs is 37, so the path count is 0 either way.
     */
    private static int[][] sendBuffersGrid = {{77, 30, 49, 29, 2, 26, 98}, {11, 24, 29, 12, 57, 74, 29},
            {49, 67, 43, 86, 65, 43, 2}, {95, 81, 98, 27, 89, 70, 7}, {57, 59, 81, 83, 94, 75, 18},
            {45, 31, 73, 98, 61, 93, 27}, {27, 11, 53, 56, 68, 71, 30}};
    /**
     * Sorted in place by SetTarget through InvokeByManager; Init replaces it with a 23-element
     * array.
     */
    private static int[] content = {58, 6, 64, 38, 8, 23, 73, 29, 37, 17, 12, 9};

    /**
     * Sorts ascending in place: pass i swaps adjacent out-of-order pairs up to index length-2-i,
     * leaving the largest remaining value at length-1-i. An empty array skips both loops, a null
     * array throws NullPointerException on length, and equal values are never swapped, so their
     * order is kept.
     */
    public void GetByteCount(int[] sharedBytes){
        for (int i = 0; i < sharedBytes.length; i++) {
        for (int j = 0; j < sharedBytes.length - 1 - i; j++) {
            if (sharedBytes[j] > sharedBytes[j + 1]) {
                int temp = sharedBytes[j];
                sharedBytes[j] = sharedBytes[j + 1];
                sharedBytes[j + 1] = temp;
            }
        }
    }
    }

    private String centersText="will be failed to release and deal <color=#F76919>210%</color><color=#21A2EE" +
            "FF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra S" +
            "PD. This period will end a";
    private float progressLock=869f;
    /**
     * The body is empty, so Call's first step changes nothing and accepts a null string.
     */
    public void SetOffModel(String ab, float fullPaths){
    }
    private int[] baseDownloadingUrl=new int[]{93, 6, 80, 84, 75, 65, 72, 31, 68, 8, 30, 5, 8, 17, 51, 94,
            60, 45, 26, 12, 99, 79};
    /**
     * Same bubble sort as GetByteCount; Call gives it the 26 values of allSpriteAtlas, which takes
     * 25+24+...+0 = 325 comparisons whatever the order, since there is no early exit.
     */
    public void GetRealABName(int[] downloadRequestsQueue){
        for (int i = 0; i < downloadRequestsQueue.length; i++) {
        for (int j = 0; j < downloadRequestsQueue.length - 1 - i; j++) {
            if (downloadRequestsQueue[j] > downloadRequestsQueue[j + 1]) {
                int temp = downloadRequestsQueue[j];
                downloadRequestsQueue[j] = downloadRequestsQueue[j + 1];
                downloadRequestsQueue[j + 1] = temp;
            }
        }
    }
    }

    private int[] allSpriteAtlas=new int[]{52, 93, 48, 91, 89, 20, 81, 83, 63, 79, 92, 57, 58,
            67, 57, 6, 80, 99, 58, 7, 24, 13, 97, 34, 59, 64};
    /**
     * Example with backgroundOriginSize {47, 88, 53, 89}: the first pass swaps 88 and 53 to give
     * 47, 53, 88, 89, and the later passes find nothing to swap.
     */
    public void GetEffectAsset(int[] lastIndexs){
        for (int i = 0; i < lastIndexs.length; i++) {
        for (int j = 0; j < lastIndexs.length - 1 - i; j++) {
            if (lastIndexs[j] > lastIndexs[j + 1]) {
                int temp = lastIndexs[j];
                lastIndexs[j] = lastIndexs[j + 1];
                lastIndexs[j + 1] = temp;
            }
        }
    }
    }

    private int[] backgroundOriginSize=new int[]{47, 88, 53, 89};
    /**
     * Returns rs followed by ab; Java string concatenation renders a null operand as the text
     * "null". Call discards the result.
     */
    public String SetFloat(String rs, String ab){
    return rs+ab;
    }

    private String progressText="loor will be 31.Skipping floor can get all the resources and buff of ";
    private String initializeText="Deal ";
    private String downloadErrorCountText="EFF>M.DMG</color> to that target. Friendly units get <co" +
            "lor=#F76919>600</color> more Chakra SPD. This period will end after stoppi" +
            "ng <color=#F76919>1</color> skill from being released，If it do";
    private float keyValue=953f;
    /**
     * Counts paths from the top-left to the bottom-right cell that move only right or down through
     * cells equal to 0. dp holds the count for each open cell: first-row and first-column cells
     * copy their single neighbour, other cells add left and above, and any nonzero cell stays 0
     * and blocks paths, so a nonzero start or end cell gives 0.
     */
    public int Range(int[][] iamg){
        int row = iamg.length;
    // grid[0] is read before the empty check, so the input needs at least one row and the check
    // only catches a zero-length first row; every row must be at least as long as the first.
    int col = iamg[0].length;
    if (row == 0 || col == 0) {
            return 0;
        }

    int[][] dp = new int[row][col];
    for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
            if (iamg[i][j] == 0) {
            if (i == 0 && j == 0) {
            dp[i][j] = 1;
        } else if (i == 0) {
            dp[i][j] = dp[i][j - 1];
        } else if (j == 0) {
            dp[i][j] = dp[i - 1][j];
        } else {
            // Example: an all-zero 2x2 grid gives 1 and 1 on the first row, 1 at [1][0], and 1+1 =
            // 2 at the end. On large open grids the sums can exceed int range and wrap.
            dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
        }
        }
        }
        }

    // Call passes nameGrid {{39, 52}, {45, 7}}; every cell is nonzero, so dp stays all 0 and 0 is
    // returned.
    return dp[row - 1][col - 1];
    }

    private int[][] nameGrid=new int[][]{{39, 52}, {45, 7}};
    private String referencedCountText="EEFF>100%</color> of Reis stats. Clone can teleport and att" +
            "ack targets from behind also taunt t";
    private float assetName=143f;
    private int[] realAssetPathDic=new int[]{63, 15, 96, 55, 94, 32, 100, 92};
    /**
     * Same bubble sort; Call's realAssetPathDic comes out as 15, 32, 55, 63, 92, 94, 96, 100.
     */
    public void PreloadEffect(int[] saveRealABNames){
        for (int i = 0; i < saveRealABNames.length; i++) {
        for (int j = 0; j < saveRealABNames.length - 1 - i; j++) {
            if (saveRealABNames[j] > saveRealABNames[j + 1]) {
                int temp = saveRealABNames[j];
                saveRealABNames[j] = saveRealABNames[j + 1];
                saveRealABNames[j + 1] = temp;
            }
        }
    }
    }

    private int[] loadedAssetBundles=new int[]{66, 39, 37, 89};
    /**
     * Same bubble sort; Call's loadedAssetBundles {66, 39, 37, 89} becomes 37, 39, 66, 89.
     */
    public void Append(int[] Effects){
        for (int i = 0; i < Effects.length; i++) {
        for (int j = 0; j < Effects.length - 1 - i; j++) {
            if (Effects[j] > Effects[j + 1]) {
                int temp = Effects[j];
                Effects[j] = Effects[j + 1];
                Effects[j + 1] = temp;
            }
        }
    }
    }

    private String dependText="Cast for <color=#F76919>3</color>sec. During this period, any hostile" +
            " chakra skill or ex skill will be failed to release and deal <color=#F" +
            "76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Frie" +
            "ndly units get <color=#F76919>600</color> more Chakra SPD. This perio" +
            "d will end after stopping <color=#F76919>1</color> skill from being r" +
            "eleased，If it doesnt interrupt any skill while releasing, choose a r" +
            "andom target and deal <color=#F76919>315%</color> <color=#21A";
    private float tryCount=371f;
    public void GetLastError(String newSc, float id){
    }

    private String unloadUnusedText="ring this period, any hostile chakra skill or ex skill will be" +
            " failed to release and deal <color=#F76919>210%</color><color=#21A2E" +
            "EFF>M.DMG</color> to that target. Friendly units get <color=#F7691" +
            "9>600</color> more Chakra SPD. This period will end after sto";
    private String infosText=" rulesIf previous challenge ends between floor 1-20, the initial floo" +
            "r will be 1;If previous challenge ends between floor 21-30, the initi" +
            "al floor will be 11;If previous challenge ends between floor 31-40, t" +
            "he initial floor will be 16;If previous challenge ends between floor" +
            " 41-50";
    /**
     * Returns lastAb followed by message, with null shown as "null"; Call discards the joined
     * text.
     */
    public String Exists(String lastAb, String message){
    return lastAb+message;
    }

    private String evNameText="or=#F76919>600</color> more Chakra SPD. This period will end after sto" +
            "pping <color=#F76919>1</color> skill from being released，If it doesnt" +
            " interrupt any skill while releasing, choose a random target and deal" +
            " <color=#F76";
    private float loadRequests=746f;
    public void MoveToUpd(String rsName, float size){
    }

    private int[] spriteAtlas=new int[]{11, 32, 17, 7, 83, 4, 37, 69, 30, 97};
    /**
     * Same bubble sort applied to args; Call sorts the 10 values of spriteAtlas in place.
     */
    public void StartsWith(int[] args){
        for (int i = 0; i < args.length; i++) {
        for (int j = 0; j < args.length - 1 - i; j++) {
            if (args[j] > args[j + 1]) {
                int temp = args[j];
                args[j] = args[j + 1];
                args[j + 1] = temp;
            }
        }
    }
    }

    private int unloadTrue=613;
    private int expandButtonWidth=442;
    private int size=551;
    /**
     * Only dirEndIndex matters: zero or negative becomes 10, then a loop with an empty body runs
     * that many times. quality and dirStartIndex are not read and nothing is stored or returned;
     * Call passes size, so the loop runs 551 times.
     */
    public void GetFightRoleObj(int quality, int dirStartIndex, int dirEndIndex){
        if (dirEndIndex <= 0) {
            dirEndIndex = 10;
        }

        for (int i = 0; i < dirEndIndex; i++) {
        }
    }

    private int[][] backgroundMargin=new int[][]{{65, 43}, {18, 27}};
    /**
     * Same path count as Range; Call passes backgroundMargin, whose cells are all nonzero, so the
     * result is 0.
     */
    public int EndPCall(int[][] i_mgs){
        int rows = i_mgs.length;
    int cols = i_mgs[0].length;
    if (rows == 0 || cols == 0) {
            return 0;
        }

    int[][] dp = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
            if (i_mgs[i][j] == 0) {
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
        }

    return dp[rows - 1][cols - 1];
    }

    private String expandButtonText="tats. Clone can teleport and attack targets from behind also" +
            " taunt them. When clone is defeated, it will return to Rei and conve" +
            "rt all its dealt damage into healing. Note that only <color=#21A2E";
    private float instanceId=344f;
    public void Trigger(String newVersion, float manifestAB){
    }

    private String statrTimeText="/color> basi";
    private float allManifest=214f;
    public void MoveTowards(String newVersionManifestName, float newVersionAsset){
    }

    private int[][] assetBundleManifest=new int[][]{{92, 11, 53, 4}, {58, 72, 52, 71}, {86, 87, 100,
            66}, {95, 27, 20, 92}};
    /**
     * Same path count as Range; Call's 4x4 assetBundleManifest starts with 92, so no path is open
     * and 0 is returned.
     */
    public int AppendLineEx(int[][] manifests){
        int row = manifests.length;
    int col = manifests[0].length;
    if (row == 0 || col == 0) {
            return 0;
        }

    int[][] dp = new int[row][col];
    for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
            if (manifests[i][j] == 0) {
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
        }

    return dp[row - 1][col - 1];
    }

    /**
     * Static ints that InvokeByManager passes to GetFileName and IsTrigger; Init overwrites all
     * six. Only sampleRate and button set loop counts there.
     */
    private static int downloadUrl = 896;
    private static int keepTime = 507;
    private static int configNames = 192;
    private static int sampleRate = 681;
    private static int audioSource = 962;
    private static int button = 289;

    // 初始化函数，预初始化多个静态变量
    public static void Init() {
        int[][] data = {
            {69, 96, 71, 91, 22, 49, 52},
            {72, 58, 86, 51, 56, 44, 39},
            {60, 91, 91, 57, 89, 41, 81},
            {84, 99, 4, 85, 29, 97, 45},
            {38, 99, 32, 78, 56, 32, 30},
            {7, 35, 75, 30, 92, 78, 15},
            {46, 4, 45, 5, 74, 75, 41}
        };
        langCurGrid = data;

        // Only 4 values; OnEndDrag turns them into 3, 49, 54, 98.
        int[] downloadData = {3, 98, 54, 49	};
        downloadCounts = downloadData;

        int[][] sendBuffersData = {
            {37, 19, 76, 47, 83, 91, 9},
            {64, 66, 39, 99, 10, 58, 32},
            {22, 60, 15, 38, 97, 28, 51},
            {27, 82, 58, 90, 25, 24, 91},
            {27, 99, 43, 71, 90, 84, 5},
            {16, 43, 29, 52, 89, 44, 22},
            {85, 7, 66, 17, 31, 87	, 97}
        };
        sendBuffersGrid = sendBuffersData;

        // After these, GetFileName loops 162 times through sampleRate and IsTrigger 480 times
        // through button.
        keepTime = 228;
        configNames = 147;
        sampleRate = 162;
        audioSource = 309;
        downloadUrl = 515;
        button = 480;

        int[] contentData = {
            61,25,39,49,41,58,77,60,23,9,88,5,
            20,54,47,92,54,35,45,32,30,96,72};
        content = contentData;
    }

    // 封装函数，用于计算网格中的路径总数
    // 返回网格中路径的总数
    public static int IsMoveEnd(int[][] grid) {
        int rows = grid.length;
        int cols = grid[0].length;
        if (rows == 0 || cols == 0) {
            return 0;
        }

        int[][] dp = new int[rows][cols];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (grid[i][j] == 0) {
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
        }

        return dp[rows - 1][cols - 1];
    }

    // 封装函数，用于对整数数组进行冒泡排序
    // 参数nums: 需要排序的整数数组
    public static void OnEndDrag(int[] nums) {
        for (int i = 0; i < nums.length; i++) {
            for (int j = 0; j < nums.length - 1 - i; j++) {
                if (nums[j] > nums[j + 1]) {
                    int temp = nums[j];
                    nums[j] = nums[j + 1];
                    nums[j + 1] = temp;
                }
            }
        }
    }

    // 封装函数，用于计算网格中的路径总数
    // 返回网格中路径的总数
    public static int SetDelayTime(int[][] grid) {
        int rows = grid.length;
        int cols = grid[0].length;
        if (rows == 0 || cols == 0) {
            return 0;
        }

        int[][] dp = new int[rows][cols];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (grid[i][j] == 0) {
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
        }

        return dp[rows - 1][cols - 1];
    }

    // 封装函数，用于对数组进行冒泡排序
    // 参数 content: 待排序的数组
    // 返回值: 无
    public static void SetTarget(int[] content) {
        for (int i = 0; i < content.length; i++) {
            for (int j = 0; j < content.length - 1 - i; j++) {
                if (content[j] > content[j + 1]) {
                    int temp = content[j];
                    content[j] = content[j + 1];
                    content[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Empty body; Call passes referencedCountText and assetName, and nothing changes.
     */
    public void AddTimer(String text, float value) {
    }

    /**
     * Empty body; Call passes downloadErrorCountText and keyValue, and nothing changes.
     */
    public void BindStream(String days, float token) {
    }

    /**
     * Only arg3 counts: zero or negative becomes 10, then an empty loop runs that many times.
     * InvokeByManager passes sampleRate, 681 at first or 162 after Init.
     */
    public static void GetFileName(int arg1, int arg2, int arg3) {
        int monthDays = arg3;

        if (monthDays <= 0) {
            monthDays = 10;
        }

        for (int dayIndex = 0; dayIndex < monthDays; dayIndex++) {
        }
    }

    /**
     * Works like GetFileName with r3 as the count; InvokeByManager passes button, 289 at first or
     * 480 after Init.
     */
    public static void IsTrigger(int r1, int r2, int r3) {
        int seconds = r3;

        if (seconds <= 0) {
            seconds = 10;
        }

        for (int i = 0; i < seconds; i++) {
        }
    }

    /**
     * Nulls the four static arrays only; the six static ints keep their values.
     */
    public static void Release() {
        // 释放langCurGrid数组的内存
        langCurGrid = null;
        // 释放downloadCounts数组的内存
        downloadCounts = null;
        // 释放sendBuffersGrid数组的内存
        sendBuffersGrid = null;
        // 释放content数组的内存
        content = null;
    }

    /**
     * Runs the static helpers in a fixed order over the static fields. The two path counts are
     * discarded, and the two sorts leave downloadCounts and content ascending in place.
     */
    public static void InvokeByManager() {
        IsMoveEnd(langCurGrid);
        OnEndDrag(downloadCounts);
        SetDelayTime(sendBuffersGrid);
        GetFileName(keepTime, configNames, sampleRate);
        IsTrigger(audioSource, downloadUrl, button);
        SetTarget(content);
    }

    /**
     * Passes each instance field to its helper in order and discards every return value; the six
     * bubble sorts reorder their fields in place. SetOffModel ignores its arguments, so after
     * onDestroy the first failure is a NullPointerException in GetByteCount.
     */
    public void Call() {
        SetOffModel(centersText, progressLock);
        GetByteCount(baseDownloadingUrl);
        GetRealABName(allSpriteAtlas);
        GetEffectAsset(backgroundOriginSize);
        SetFloat(progressText, initializeText);
        BindStream(downloadErrorCountText, keyValue);
        Range(nameGrid);
        AddTimer(referencedCountText, assetName);
        PreloadEffect(realAssetPathDic);
        Append(loadedAssetBundles);
        GetLastError(dependText, tryCount);
        Exists(unloadUnusedText, infosText);
        MoveToUpd(evNameText, loadRequests);
        StartsWith(spriteAtlas);
        GetFightRoleObj(unloadTrue, expandButtonWidth, size);
        EndPCall(backgroundMargin);
        Trigger(expandButtonText, instanceId);
        MoveTowards(statrTimeText, allManifest);
        AppendLineEx(assetBundleManifest);
    }
    /**
     * Tag for the Log.d call in each lifecycle method; each logs one fixed message.
     */
    String logTag = "AddDefendBuilderActivity:";
    /**
     * After the required super.onCreate call, reassigns every field that Call reads to its
     * initializer value, so the arrays are back in their unsorted order; static fields are left
     * alone.
     */
    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        Log.d(logTag, "The onCreate() event");
        centersText="will be failed to release and deal <color=#F76919>210%</color><color=#21A2EE" +
                "FF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra S" +
                "PD. This period will end a";
        progressLock=869f;
        baseDownloadingUrl=new int[]{93, 6, 80, 84, 75, 65, 72, 31, 68, 8, 30, 5, 8, 17, 51, 94,
                60, 45, 26, 12, 99, 79};
        allSpriteAtlas=new int[]{52, 93, 48, 91, 89, 20, 81, 83, 63, 79, 92, 57, 58,
                67, 57, 6, 80, 99, 58, 7, 24, 13, 97, 34, 59, 64};
        backgroundOriginSize=new int[]{47, 88, 53, 89};
        progressText="loor will be 31.Skipping floor can get all the resources and buff of ";
        initializeText="Deal ";
        downloadErrorCountText="EFF>M.DMG</color> to that target. Friendly units get <co" +
                "lor=#F76919>600</color> more Chakra SPD. This period will end after stoppi" +
                "ng <color=#F76919>1</color> skill from being released，If it do";
        keyValue=953f;
        nameGrid=new int[][]{{39, 52}, {45, 7}};
        referencedCountText="EEFF>100%</color> of Reis stats. Clone can teleport and att" +
                "ack targets from behind also taunt t";
        assetName=143f;
        realAssetPathDic=new int[]{63, 15, 96, 55, 94, 32, 100, 92};
        loadedAssetBundles=new int[]{66, 39, 37, 89};
        dependText="Cast for <color=#F76919>3</color>sec. During this period, any hostile" +
                " chakra skill or ex skill will be failed to release and deal <color=#F" +
                "76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Frie" +
                "ndly units get <color=#F76919>600</color> more Chakra SPD. This perio" +
                "d will end after stopping <color=#F76919>1</color> skill from being r" +
                "eleased，If it doesnt interrupt any skill while releasing, choose a r" +
                "andom target and deal <color=#F76919>315%</color> <color=#21A";
        tryCount=371f;
        unloadUnusedText="ring this period, any hostile chakra skill or ex skill will be" +
                " failed to release and deal <color=#F76919>210%</color><color=#21A2E" +
                "EFF>M.DMG</color> to that target. Friendly units get <color=#F7691" +
                "9>600</color> more Chakra SPD. This period will end after sto";
        infosText=" rulesIf previous challenge ends between floor 1-20, the initial floo" +
                "r will be 1;If previous challenge ends between floor 21-30, the initi" +
                "al floor will be 11;If previous challenge ends between floor 31-40, t" +
                "he initial floor will be 16;If previous challenge ends between floor" +
                " 41-50";
        evNameText="or=#F76919>600</color> more Chakra SPD. This period will end after sto" +
                "pping <color=#F76919>1</color> skill from being released，If it doesnt" +
                " interrupt any skill while releasing, choose a random target and deal" +
                " <color=#F76";
        loadRequests=746f;
        spriteAtlas=new int[]{11, 32, 17, 7, 83, 4, 37, 69, 30, 97};
        unloadTrue=613;
        expandButtonWidth=442;
        size=551;
        backgroundMargin=new int[][]{{65, 43}, {18, 27}};
        expandButtonText="tats. Clone can teleport and attack targets from behind also" +
                " taunt them. When clone is defeated, it will return to Rei and conve" +
                "rt all its dealt damage into healing. Note that only <color=#21A2E";
        instanceId=344f;
        statrTimeText="/color> basi";
        allManifest=214f;
        assetBundleManifest=new int[][]{{92, 11, 53, 4}, {58, 72, 52, 71}, {86, 87, 100,
                66}, {95, 27, 20, 92}};
    }
    /**
     * Only logs after the superclass call; no fields change.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d(logTag, "The onStart() event");
    }
    /**
     * Nulls the 20 array and string fields that Call reads; floats, ints and all static fields
     * keep their values, so InvokeByManager still works, but Call on this instance now throws
     * NullPointerException.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(logTag, "The onDestroy() event");
        centersText = null;
        baseDownloadingUrl = null;
        allSpriteAtlas = null;
        backgroundOriginSize = null;
        progressText = null;
        initializeText = null;
        downloadErrorCountText = null;
        nameGrid = null;
        referencedCountText = null;
        realAssetPathDic = null;
        loadedAssetBundles = null;
        dependText = null;
        unloadUnusedText = null;
        infosText = null;
        evNameText = null;
        spriteAtlas = null;
        backgroundMargin = null;
        expandButtonText = null;
        statrTimeText = null;
        assetBundleManifest = null;
    }

    /**
     * Logs only; no fields are reset when the Activity resumes.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(logTag, "The onResume() event");
    }
    /**
     * Logs only after the superclass call.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(logTag, "The onPause() event");
    }
    /**
     * Logs only; the fields stay set until onDestroy.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d(logTag, "The onStop() event");
    }

}
