/*
 * An Android Activity that logs each lifecycle callback under one tag and, in onCreate, gives its
 * instance fields their working values; onDestroy nulls most of the reference fields. Its helpers
 * come in a few repeated shapes: grid path counters, in-place ascending bubble sorts, two-string
 * concatenators, countdown loops that spin a parameter down to zero, and empty methods that ignore
 * their arguments. Call passes instance fields to the instance helpers in one fixed order.
 * InvokeByManager does the same with the static fields and static helpers. Init and Release set
 * and clear those static fields. Call must run between onCreate and onDestroy, because the sort
 * and grid helpers read the length of the arrays passed to them.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * The only lasting effect of the helper calls is the reordering of the arrays passed to the sorts;
 * other results are returned and dropped.
 */
public class AbstractAccComparatorActivity extends Activity {
	
    public static final boolean m_AllSpriteAtlas = true;
    public static final String m_cellInfos = "r=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt d";
    public static final String m_fStartTick = "olor=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from";
    /**
     * These final constants fix the array reference only; the elements can still be written.
     */
    public static final int[][] m_serverData = {{49, 37, 90, 29, 49, 81}, {31, 73, 23, 23, 74, 62}, {83, 11, 36, 27, 56, 73}, {11, 7, 17, 12, 24, 18}, {95, 26, 71, 56, 63, 98}, {30, 43, 88, 65, 91, 75}};
    public static final int[] m_assetType = {85, 83, 76, 30, 67, 91, 12, 75, 48, 79, 76, 93, 74};

    /**
     * Log tag shared by every lifecycle log call.
     */
    String msg = "AbstractAccComparatorActivity:";
    /**
     * Call sorts this array in place, so after one Call it holds {14, 45, 45, 50, 64}.
     */
    private int[] assetName = {64, 14, 45, 45, 50};
    /**
     * Passed to GetFightRoleObj by Call; every cell is nonzero, so the start cell is blocked and
     * the count is 0.
     */
    private int[][] realAssetPathDic = {{17, 47, 55, 3, 83, 64, 82}, {65, 72, 61, 15, 89, 73, 55}, {97, 76, 10, 94, 60, 18, 68}, {31, 26, 38, 15, 38, 5, 67}, {50, 20, 89, 6, 1, 57, 79}, {35, 18, 99, 61, 15, 63, 61}, {68, 38, 11, 14, 88, 67, 6}};
    /**
     * Passed to Shake by Call; every cell is nonzero, so the result is 0.
     */
    private int[][] ainGrid = {{90, 91, 63, 81, 54, 6, 12}, {3, 9, 42, 56, 1, 8, 88}, {81, 68, 19, 74, 85, 75, 21}, {38, 40, 58, 26, 81, 83, 12}, {96, 51, 99, 4, 12, 72, 64}, {18, 3, 56, 27, 12, 72, 93}, {90, 75, 25, 9, 35, 59, 1}};
    /**
     * Passed to Near as its unused middle argument; isUnloadUnusedAssets, not this field, sets
     * that loop's length.
     */
    private int statrTime = 136;
    private String axDownloadErrorCount = "attack targets from behind also taunt them. When clone is defeated, it will ret";
    private String ipText = "r>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F7691";
    /**
     * Becomes timeLeft in IsFinished, so that loop runs 627 times.
     */
    private int axTryCount = 627;
    /**
     * Passed to GetCouning as recycled, which is ignored; toSendBuffers (952) is the counter
     * there.
     */
    private int isExpandFlag = 830;
    /**
     * Call sorts this in place via SetOutLine, ascending, with the duplicate 2s ending adjacent.
     */
    private int[] centers = {41, 35, 96, 92, 11, 2, 8, 2, 99, 82, 49, 21, 5, 15, 7};
    private String backgroundMargin = " <color=#F76919>1547%</color> DMG and hit target won't receive any";
    private String anifestType = "ra SPD. This peri";
    /**
     * Init sets this to 837; MoveToUpd receives it as an ignored argument.
     */
    private static int webClientQueue = 624;
    /**
     * Init replaces this and Release nulls it; SetDelayTime still accepts null, since Java string
     * concatenation turns null into the text "null".
     */
    private static String downloadErrorCount = "ial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends betwe";
    private static int baseDownloadingUrl = 873;
    private static int progressLock = 140;
    /**
     * The loop counter for BindStream: 265 iterations, or 199 after Init.
     */
    private static int downloadUrl = 265;
    /**
     * Ten elements here; Init swaps in an eleven-element array. InvokeByManager sorts whichever
     * array is current in place.
     */
    private static int[] key = {4, 81, 45, 28, 17, 78, 36, 6, 76, 45};
    private static int reByteTimer = 206;
    /**
     * The loop counter for NextAvailableObject: 559, or 89 after Init.
     */
    private static int isExpand = 559;
    @Override
    public void onCreate(Bundle savedInstanceState){ 
        // Android requires the super call; an Activity that skips it fails when the lifecycle
        // callback returns.
        super.onCreate(savedInstanceState);   
        Log.d(msg,"The onCreate() event");
         	// Gives every field that Call reads a fresh value, including new array objects, so the
         	// arrays Call sorts start from these listed orders.
         	assetName = new int[]{64, 14, 45, 45, 50}; loop = "skill will be failed t"; referencedCount = 267.0F; realAssetPathDic = new int[][]{{17, 47, 55, 3, 83, 64, 82}, {65, 72, 61, 15, 89, 73, 55}, {97, 76, 10, 94, 60, 18, 68}, {31, 26, 38, 15, 38, 5, 67}, {50, 20, 89, 6, 1, 57, 79}, {35, 18, 99, 61, 15, 63, 61}, {68, 38, 11, 14, 88, 67, 6}}; axDownloadErrorCount = "attack targets from behind also taunt them. When clone is defeated, it will ret"; initOk = 255.0F; port = new int[][]{{65, 11}, {50, 70}}; evName = new int[][]{{14, 58, 64, 55, 54, 19}, {59, 71, 43, 78, 77, 65}, {2, 83, 6, 32, 90, 48}, {35, 49, 83, 90, 96, 15}, {24, 94, 87, 45, 33, 47}, {39, 90, 6, 43, 85, 56}}; initialize = "al floor will be 26;If previous ch"; sEvents = 472.0F; dependObj = "lor=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and "; langDef = "chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F7"; show = "r 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previou"; audioClip = "color> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore any shield an"; anifestName = "l be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped"; ipText = "r>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F7691"; loadedAssetBundles = 98; sumByte = 318; axTryCount = 627; expandButtonWidth = new int[][]{{30, 20, 9, 54, 38, 45, 89}, {6, 24, 28, 67, 70, 22, 47}, {55, 11, 49, 81, 55, 49, 65}, {80, 93, 1, 8, 12, 83, 77}, {100, 100, 70, 33, 76, 61, 69}, {96, 13, 80, 39, 82, 16, 68}, {47, 11, 62, 51, 72, 81, 24}}; loadingDependList = 276; isExpandFlag = 830; toSendBuffers = 952; evParam = "s from behind also taunt them. When clone is defeated, it will return to Re"; dependencies = 362.0F; centers = new int[]{41, 35, 96, 92, 11, 2, 8, 2, 99, 82, 49, 21, 5, 15, 7}; backgroundMargin = " <color=#F76919>1547%</color> DMG and hit target won't receive any"; anifestType = "ra SPD. This peri"; loader = 822; statrTime = 136; isUnloadUnusedAssets = 311; ainGrid = new int[][]{{90, 91, 63, 81, 54, 6, 12}, {3, 9, 42, 56, 1, 8, 88}, {81, 68, 19, 74, 85, 75, 21}, {38, 40, 58, 26, 81, 83, 12}, {96, 51, 99, 4, 12, 72, 64}, {18, 3, 56, 27, 12, 72, 93}, {90, 75, 25, 9, 35, 59, 1}}; expandButtonHeight = "If previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous "; expandButtonX = 993.0F; lastReByte = "Attack front targets within a range of <color=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, i"; unloadTrue = 438.0F;}
    
	
    @Override
    protected void onStart() {
        	super.onStart();
        	Log.d(msg,"The onStart() event");
    }	
	
    @Override
    public void onDestroy()   { 
        	super.onDestroy();  
        	Log.d(msg,"The onDestroy() event");
         	// Only reference fields are cleared; the ints and floats keep their values. After
         	// this, a Call would reach IsMoveEnd with a null array and throw at arr.length.
         	assetName = null; loop = null; realAssetPathDic = null; axDownloadErrorCount = null; port = null; evName = null; initialize = null; dependObj = null; langDef = null; show = null; audioClip = null; anifestName = null; ipText = null; expandButtonWidth = null; evParam = null; centers = null; backgroundMargin = null; anifestType = null; ainGrid = null; expandButtonHeight = null; lastReByte = null;    }
    @Override
    protected void onResume() { 
        super.onResume(); 
        	Log.d(msg,"The onResume() event");   
    }       
    @Override
    protected void onPause() { 
        super.onPause(); 
        	Log.d(msg,"The onPause() event");   
    }      
    @Override
    protected void onStop() { 
        super.onStop(); 
        	Log.d(msg,"The onStop() event");   
    }  
/**
 * Counts the paths from the top-left cell to the bottom-right cell that move only right or down
 * and pass only through cells equal to 0. For example, {{0,0},{0,0}} gives 2 and {{0,1},{0,0}}
 * gives 1. A null grid throws, and large grids can overflow int.
 */
public int GetFightRoleObj(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    // The width comes from row 0. Every row must be at least that long, or indexing throws
    // ArrayIndexOutOfBoundsException.
    int n = m == 0 ? 0 : nums[0].length;
    // An empty grid, or one whose first row is empty, has no cells, so the count is 0.
    if (m == 0 || n == 0) return 0;

    // Each dp cell holds the number of paths that reach it. Java zero-fills the array, so blocked
    // cells stay at 0.
    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            // A nonzero cell is a wall: leaving its dp at 0 stops any path from passing through
            // it.
            if (nums[i][j] != 0) continue;
            if (i == 0 && j == 0) {
                dp[i][j] = 1;
            } else if (i == 0) {
                // The top row can only be entered from the left, so one wall cuts off every cell
                // to its right.
                dp[i][j] = dp[i][j - 1];
            } else if (j == 0) {
                // The left column can only be entered from above.
                dp[i][j] = dp[i - 1][j];
            } else {
                // A path reaches an inner cell from the left or from above, so the two counts add.
                // In the 2x2 all-zero grid, dp[1][1] = 1 + 1 = 2.
                dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
            }
        }
    }

    // If the start cell is nonzero, dp[0][0] stays 0, every later sum stays 0, and the result is
    // 0.
    return dp[m - 1][n - 1];
}
/**
 * Sorts the array ascending in place by bubble sort. Each outer pass carries the largest remaining
 * value to the end, for example {3, 1, 2} becomes {1, 2, 3}. An empty or single-element array
 * makes no swaps, and a null array throws.
 */
public void IsMoveEnd(int[] arr) {
	
     for (int i = 0; i < arr.length; i++) {
          // The bound shrinks by i because the last i slots already hold their final values.
          for (int j = 0; j < arr.length - 1 - i; j++) {
          	   // The strict comparison leaves equal values in their order, so the sort is stable.
          	   if (arr[j] > arr[j+1]) {
          	   	  int tmp = arr[j]; arr[j] = arr[j+1]; arr[j+1] = tmp;
          	   	  
          	   }
          }
     }
     
	
}
private String loop = "skill will be failed t";
/**
 * Its body is empty, so the arguments have no effect.
 */
public void AddTimer(String sign, float reGenPotion) {    	
	
}
private float referencedCount = 267.0F;
/**
 * Returns the two strings joined in order. A null operand is written as "null" rather than
 * throwing.
 */
public String AddSearchPath(String source, String buffName) {
	return source + buffName;
}
private String dependObj = "lor=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and ";
public String Oberver2(String source, String appendStr) {
	return source + appendStr;
}
private String show = "r 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previou";
public String PreloadEffect(String source, String axShake) {
	return source + axShake;
}
/**
 * Same path count as GetFightRoleObj; from Call it receives expandButtonWidth, which has no zero
 * cells, so it returns 0.
 */
public int Trigger(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
private int loadedAssetBundles = 98;
/**
 * Returns nothing and ignores prevValue and sample; it only spends timeLeft iterations of an empty
 * loop.
 */
public void IsFinished(int prevValue, int sample, int timeLeft) {    	
		// A zero or negative count is replaced by 10, so the loop always runs at least ten times.
		if (timeLeft <= 0) timeLeft = 10;
	
		// The condition compares before decrementing, so a value of 3 is tested as 3, 2, 1 (true)
		// and then 0 (false): three iterations.
		while (timeLeft --> 0) {
		}	
}
/**
 * Same path count as GetFightRoleObj; from Call it receives port {{65,11},{50,70}}, whose start
 * cell is nonzero, so it returns 0.
 */
public int Clear(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
private String langDef = "chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F7";
public void SetFightObjId(String fightObjId, float detailId) {    	
	
}
private float sEvents = 472.0F;
public void RepelUpd(String subType, float isExtends) {    	
	
}
private int isUnloadUnusedAssets = 311;
/**
 * Static copy of the path count, used by InvokeByManager on configs. With the declared
 * {{79,57},{97,40}} it returns 0.
 */
public static int PCall(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
/**
 * Static copy of the in-place ascending bubble sort; InvokeByManager applies it to key.
 */
public static void GetLuaState(int[] arr) {
	
     for (int i = 0; i < arr.length; i++) {
          for (int j = 0; j < arr.length - 1 - i; j++) {
          	   if (arr[j] > arr[j+1]) {
          	   	  int tmp = arr[j]; arr[j] = arr[j+1]; arr[j+1] = tmp;
          	   	  
          	   }
          }
     }
     
	
}
/**
 * Same countdown as IsFinished, driven by startTime; the other two arguments are ignored.
 */
public void GetCouning(int slideDuration, int recycled, int startTime) {    	
		if (startTime <= 0) startTime = 10;
	
		while (startTime --> 0) {
		}	
}
/**
 * Static copy of the path count; InvokeByManager passes playTicks, which has no zero cells in
 * either its declared or its Init form, so it returns 0.
 */
public static int Print(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
private String audioClip = "color> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore any shield an";
/**
 * Overwrites most of the static fields with new values. Both configs and playTicks become 7x7
 * grids with no zero cells, and key gains an eleventh element.
 */
public static void Init() {
	
	unloadCallback = 195;webClientQueue = 837;assetNames = 604;ainFileName = "ween floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchange items at the first beginnin";cellCount = "loors. And you can hire mercenaries and exchange items at the first beg";langKey = "ease and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill";downloadErrorCount = "en floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the ";baseDownloadingUrl = 703;progressLock = 747;downloadUrl = 199;configs = new int[][]{{33, 82, 93, 69, 68, 82, 18}, {21, 45, 53, 43, 26, 18, 35}, {87, 53, 20, 10, 28, 61, 30}, {86, 41, 76, 43, 38, 17, 35}, {74, 13, 64, 72, 85, 82, 58}, {13, 59, 12, 74, 93, 28, 61}, {72, 52, 29, 66, 38, 91, 70}};key = new int[]{80, 78, 88, 15, 71, 95, 33, 71, 64, 78, 85};playTicks = new int[][]{{97, 18, 8, 45, 52, 11, 68}, {75, 63, 40, 10, 22, 84, 38}, {11, 68, 58, 3, 13, 56, 59}, {23, 35, 68, 56, 58, 88, 95}, {16, 36, 17, 9, 12, 99, 92}, {89, 29, 98, 59, 91, 89, 13}, {87, 100, 100, 42, 92, 43, 24}};spriteAtlas = 556;reByteTimer = 703;isExpand = 89;refPanels = "0%</color><color=#21A2EEFF";configNames = 789.0F;
	
}
/**
 * Nulls only the static reference fields. Once it has run, InvokeByManager reaches PCall with a
 * null configs and throws, unless Init runs again first.
 */
public static void Release() {
	
	ainFileName = null;cellCount = null;langKey = null;downloadErrorCount = null;configs = null;key = null;playTicks = null;refPanels = null;
	
}
/**
 * Each helper receives the fields named here in this fixed order. Grid counts and joined strings
 * are returned and dropped; the sorts of assetName and centers persist.
 */
public void Call() {
	IsMoveEnd(assetName); AddTimer(loop, referencedCount); GetFightRoleObj(realAssetPathDic); Remove(axDownloadErrorCount, initOk); Clear(port); Insert(evName); RepelUpd(initialize, sEvents); AddSearchPath(dependObj, langDef); Oberver2(show, audioClip); PreloadEffect(anifestName, ipText); IsFinished(loadedAssetBundles, sumByte, axTryCount); Trigger(expandButtonWidth); GetCouning(loadingDependList, isExpandFlag, toSendBuffers); SetFightObjId(evParam, dependencies); SetOutLine(centers); CompareRef(backgroundMargin, anifestType); Near(loader, statrTime, isUnloadUnusedAssets); Shake(ainGrid); StartsWith(expandButtonHeight, expandButtonX); Add(lastReByte, unloadTrue);
}
/**
 * Instance copy of the ascending bubble sort; Call uses it to reorder centers in place.
 */
public void SetOutLine(int[] arr) {
	
     for (int i = 0; i < arr.length; i++) {
          for (int j = 0; j < arr.length - 1 - i; j++) {
          	   if (arr[j] > arr[j+1]) {
          	   	  int tmp = arr[j]; arr[j] = arr[j+1]; arr[j+1] = tmp;
          	   	  
          	   }
          }
     }
     
	
}
private String initialize = "al floor will be 26;If previous ch";
/**
 * Countdown driven by isFull, replaced by 10 when it is not positive; win and trend are ignored.
 */
public void Near(int win, int trend, int isFull) {    	
		if (isFull <= 0) isFull = 10;
	
		while (isFull --> 0) {
		}	
}
private float initOk = 255.0F;
/**
 * Empty body; both arguments have no effect.
 */
public void Remove(String trigger, float dashpad) {    	
	
}
private int sumByte = 318;
/**
 * Static countdown driven by dataId; the first two arguments are ignored.
 */
public static void MoveToUpd(int start, int entity, int dataId) {    	
		if (dataId <= 0) dataId = 10;
	
		while (dataId --> 0) {
		}	
}
/**
 * Static two-string join; null operands appear as "null".
 */
public static String ExistAsset(String source, String buffName) {
	return source + buffName;
}
private int[][] evName = {{14, 58, 64, 55, 54, 19}, {59, 71, 43, 78, 77, 65}, {2, 83, 6, 32, 90, 48}, {35, 49, 83, 90, 96, 15}, {24, 94, 87, 45, 33, 47}, {39, 90, 6, 43, 85, 56}};
private static int unloadCallback = 875;
private static String langKey = " of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defea";
public static String SetDelayTime(String source, String gEvent) {
	return source + gEvent;
}
public String CompareRef(String source, String action) {
	return source + action;
}
private float unloadTrue = 438.0F;
/**
 * Static countdown driven by redirect; hwLimit and enqueueAfterLoading are ignored.
 */
public static void BindStream(int hwLimit, int enqueueAfterLoading, int redirect) {    	
		if (redirect <= 0) redirect = 10;
	
		while (redirect --> 0) {
		}	
}
/**
 * Static counterpart of Call. It needs configs, key and playTicks to be non-null, which holds at
 * class load or after Init, but not after Release.
 */
public static void InvokeByManager() {
	
	// GetLuaState leaves key sorted in place; each later call starts from that sorted order.
	MoveToUpd(unloadCallback, webClientQueue, assetNames);ExistAsset(ainFileName, cellCount);SetDelayTime(langKey, downloadErrorCount);BindStream(baseDownloadingUrl, progressLock, downloadUrl);PCall(configs);GetLuaState(key);Print(playTicks);NextAvailableObject(spriteAtlas, reByteTimer, isExpand);Range(refPanels, configNames);
	
}
public void Add(String src, float spaceToDeposit) {    	
	
}
private float dependencies = 362.0F;
/**
 * Same path count as GetFightRoleObj; from Call it receives ainGrid and returns 0.
 */
public int Shake(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
private float expandButtonX = 993.0F;
public void StartsWith(String contentLabel, float touchUpMotion) {    	
	
}
private static String cellCount = "#F76919>1547%</color> DMG and hit target won't receive any healing i";
private static String refPanels = "sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping ";
private String evParam = "s from behind also taunt them. When clone is defeated, it will return to Re";
private String expandButtonHeight = "If previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous ";
private int[][] expandButtonWidth = {{30, 20, 9, 54, 38, 45, 89}, {6, 24, 28, 67, 70, 22, 47}, {55, 11, 49, 81, 55, 49, 65}, {80, 93, 1, 8, 12, 83, 77}, {100, 100, 70, 33, 76, 61, 69}, {96, 13, 80, 39, 82, 16, 68}, {47, 11, 62, 51, 72, 81, 24}};
/**
 * Declared as a 2x2 grid; Init replaces it with a 7x7 grid.
 */
private static int[][] configs = {{79, 57}, {97, 40}};
/**
 * Declared as a 5x5 grid with no zero cells; Init replaces it with a 7x7 grid.
 */
private static int[][] playTicks = {{77, 56, 41, 37, 24}, {21, 51, 5, 39, 27}, {46, 10, 29, 74, 32}, {15, 74, 20, 68, 32}, {24, 39, 6, 96, 25}};
/**
 * Same path count as GetFightRoleObj; Call passes evName, a 6x6 grid with no zero cells, so the
 * result is 0.
 */
public int Insert(int[][] nums) {
	
    // 动态规划
    int m = nums.length;
    int n = m == 0 ? 0 : nums[0].length;
    if (m == 0 || n == 0) return 0;

    int[][] dp = new int[m][n];
    for (int i = 0; i < m; i++) {
        for (int j = 0; j < n; j++) {
            if (nums[i][j] != 0) continue;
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

    return dp[m - 1][n - 1];
}
private String anifestName = "l be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped";
/**
 * Its start cell is 65, which is nonzero, so Clear counts no paths through it.
 */
private int[][] port = {{65, 11}, {50, 70}};
/**
 * Static countdown driven by stringCount; the other two arguments are ignored.
 */
public static void NextAvailableObject(int activeCountAndJobs, int needItem, int stringCount) {    	
		if (stringCount <= 0) stringCount = 10;
	
		while (stringCount --> 0) {
		}	
}
private int loader = 822;
/**
 * Empty static method; both arguments are ignored.
 */
public static void Range(String filePath, float queueIndex) {
	
}
private static String ainFileName = "76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill fro";
private int loadingDependList = 276;
private static float configNames = 704.0F;
private static int spriteAtlas = 824;
private String lastReByte = "Attack front targets within a range of <color=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, i";
private int toSendBuffers = 952;
private static int assetNames = 350;
}
