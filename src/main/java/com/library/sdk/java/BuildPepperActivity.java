/*
 * An Android activity that logs each lifecycle callback under the msg tag, fills its instance
 * fields with fixed strings, floats, ints and int arrays in onCreate, and sets the reference-typed
 * ones back to null in onDestroy. Call passes those fields, in a fixed order, to helpers that sort
 * an int array ascending in place, count right/down paths through the zero cells of a grid, or
 * join two strings. A static group works on class-wide fields: Init assigns them, InvokeByManager
 * hands them to static helpers, and Release nulls the reference ones. After a Release, Init has to
 * run before InvokeByManager again.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Each instance field gets its value twice, first from its declaration and then again from
 * onCreate with the same value. The static fields are shared by every instance and change only
 * through Init and Release.
 */
public class BuildPepperActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(msg, "The onStart() event");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(msg, "The onDestroy() event");
		// Only the reference fields that onCreate fills are cleared; primitive fields and msg keep
		// their values. A Call after this throws NullPointerException at GetInstance, which reads
		// the length of the now-null refInstanceIds.
		tryCount = null;
		backgroundSize = null;
		refInstanceIds  = null;
		language  = null;
		unloadFlags  = null;
		assetName  = null;
		cellCounts  = null;
		downloadCount = null;
		initOk = null;
		isExpand = null;
		fileNames  = null;
		buttons  = null;
		assetType = null;
		expandFlag = null;
		langLoadedList = null;
		progress = null;
		manifestText = null;
		serverData = null;
		luaFunc = null;
		content = null;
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
		// Assigns fresh arrays and values to every instance field except msg, so arrays that an
		// earlier Call sorted in place start out unsorted again.
		super.onCreate(savedInstanceState);
		Log.d(msg, "The onCreate() event");
		tryCount = "ll be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous chall";
		spriteAtlas = 378.0F;
		backgroundSize = "initial floor will be 11;If previous";
		assetNames = 227.0F;
		refInstanceIds  = new int[]{27, 74, 8};
		language  = new int[][]{{44, 80, 35, 66, 39, 99}, {91, 62, 34, 95, 8, 40}, {27, 68, 39, 83, 34, 30}, {59, 38, 69, 3, 66, 77}, {100, 83, 47, 92, 3, 58}, {22, 66, 93, 3, 84, 10}};
		unloadFlags  = new int[]{23, 44, 49, 39};
		assetName  = new int[]{70};
		cellCounts  = new int[]{60, 36, 82, 15, 96, 7, 66, 83, 72, 31, 72, 72, 43, 86, 25};
		downloadCount = "76919>7</color> sec. The next <color=#F76919>10</color> ba";
		initOk = "next <color=#F76919>10</color> basic at";
		isExpand = "color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This";
		langKey = 271.0F;
		assetBundleManifest = 700;
		referencedCount = 457;
		baseUrl = 843;
		fileNames  = new int[][]{{25, 20}, {70, 60}};
		buttons  = new int[]{16, 39, 57};
		assetType = ">1547%</color> DMG and hit target won't receive any healing in the next <color=#F769";
		expandFlag = "e";
		langLoadedList = "ip rulesIf previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchan";
		progress = "tween floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchange items at the first begin";
		manifestText = "he next <color=#F76919>7</col";
		assetBundle = 762.0F;
		serverData = "r> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10<";
		luaFunc = " challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial flo";
		content = "s from behind also taunt them. When clone is defeated, it will return";
		loader = 330.0F;
	}
	/**
	 * Bubble sort, ascending and in place; the caller's array is changed and nothing is returned.
	 * The int[] parameter hides the float field of the same name. Example with {27, 74, 8}: pass 0
	 * swaps 74 and 8 to give {27, 8, 74}, and pass 1 swaps 27 and 8 to give {8, 27, 74}. An empty
	 * array skips both loops, and a null array throws at length.
	 */
	public void GetInstance(int[] assetNames) {
		for(int i = 0; i < assetNames.length; i++){
			// After pass i, the i+1 largest values already sit at the end of the array, so each
			// pass stops one slot earlier than the one before it.
			for (int k = 0; k < assetNames.length - 1 - i; k++) {
				// The strict > leaves equal neighbours where they are, so duplicates keep their
				// relative order.
				if (assetNames[k] > assetNames[k + 1]) {
					int t = assetNames[k];
					assetNames[k] = assetNames[k + 1];
					assetNames[k + 1] = t;
				}
			}
		}

	}

	// Counts right/down paths through the cells that are 0.
	public int OnEndDrag(int[][] assetName) {
		int res=0;
		int n = assetName.length;
		// The column count comes from row 0 only. A shorter later row throws
		// ArrayIndexOutOfBoundsException, and a longer one has its extra cells ignored. Checking n
		// first keeps an empty outer array from reading index 0.
		int m = n == 0 ? 0 : assetName[0].length;
		if(n == 0 || m == 0) {
			return res;
		}
		int[][] dp = new int[n][m];
		for(int i=0; i<n; i++) {
			for(int j=0; j<m; j++) {
				// A nonzero cell is blocked. Its dp entry keeps Java's default 0, so no path count
				// flows through it to the right or downward.
				if(assetName[i][j] != 0) continue;
				// The start cell counts one path, but only when it is 0 itself. A nonzero start
				// leaves every entry at 0, so the result is 0; the language grid starts with 44
				// and gives 0.
				if(i == 0 && j == 0) {
					dp[i][j] = 1;
				}else if(i == 0) {
					dp[i][j] = dp[i][j-1];
				}else if(j == 0) {
					dp[i][j] = dp[i-1][j];
				}else {
					// Paths reaching a cell arrive from the left or from above. The sum is plain
					// int and can wrap: an all-zero 18x18 grid needs C(34,17) = 2333606220, which
					// exceeds Integer.MAX_VALUE.
					dp[i][j] = dp[i][j-1] + dp[i-1][j];
				}
			}
		}
		// Worked case: for {{0,0},{0,0}}, row 0 becomes 1,1 and dp[1][0] becomes 1, so dp[1][1] =
		// 1 + 1 = 2.
		res = dp[n-1][m-1];
		return res;
	}
	/**
	 * Same in-place ascending bubble sort as GetInstance. For unloadFlags {23, 44, 49, 39}, pass 0
	 * gives {23, 44, 39, 49}, pass 1 gives {23, 39, 44, 49}, and the later passes make no swaps.
	 */
	public void Insert( int[] unloadFlags) {
		for( int i=0; i< unloadFlags.length; i++){
			for ( int k=0; k< unloadFlags.length - 1 - i; k++) {
				if ( unloadFlags[k] >  unloadFlags[k+1]) {
					 int t =  unloadFlags[k];
					 unloadFlags[k]  =  unloadFlags[k+1];
					 unloadFlags[k+1] = t;
				}
			}
		}
	}
	/**
	 * For the one-element field {70}, the inner bound is 1 - 1 - 0 = 0, so no comparison runs and
	 * the array is unchanged.
	 */
	public void NextAvailableObject( int[] assetName) {
		for( int i=0; i< assetName.length; i++){
			for ( int k=0; k< assetName.length - 1 - i; k++) {
				if ( assetName[k] >  assetName[k+1]) {
					 int t =  assetName[k];
					 assetName[k]  =  assetName[k+1];
					 assetName[k+1] = t;
				}
			}
		}
	}
	/**
	 * For the 15-element cellCounts, up to 105 comparisons run. The three 72s stay adjacent, and
	 * the result is {7, 15, 25, 31, 36, 43, 60, 66, 72, 72, 72, 82, 83, 86, 96}.
	 */
	public void SetOutLine( int[] cellCounts) {
		for( int i=0; i< cellCounts.length; i++){
			for ( int k=0; k< cellCounts.length - 1 - i; k++) {
				if ( cellCounts[k] >  cellCounts[k+1]) {
					 int t =  cellCounts[k];
					 cellCounts[k]  =  cellCounts[k+1];
					 cellCounts[k+1] = t;
				}
			}
		}
	}
	/**
	 * Plain Java concatenation: a null argument shows up as the text "null", so GetValue(null,
	 * "x") returns "nullx".
	 */
	public String GetValue(String bundleName, String config){
		return bundleName+config;
	}
	// Counts right/down paths through the cells that are 0.
	public int GetEffectAsset(int[][] assetName) {
		int res=0;
		int n = assetName.length;
		// Works like OnEndDrag. Every cell of fileNames {{25,20},{70,60}} is nonzero, so calling
		// it with that field yields 0.
		int m = n == 0 ? 0 : assetName[0].length;
		if(n == 0 || m == 0) {
			return res;
		}
		int[][] dp = new int[n][m];
		for(int i=0; i<n; i++) {
			for(int j=0; j<m; j++) {
				if(assetName[i][j] != 0) continue;
				if(i == 0 && j == 0) {
					dp[i][j] = 1;
				}else if(i == 0) {
					dp[i][j] = dp[i][j-1];
				}else if(j == 0) {
					dp[i][j] = dp[i-1][j];
				}else {
					dp[i][j] = dp[i][j-1] + dp[i-1][j];
				}
			}
		}
		res = dp[n-1][m-1];
		return res;
	}
	/**
	 * The loops have no early exit, so the already sorted buttons {16, 39, 57} still get all three
	 * comparisons, with no swaps.
	 */
	public void SetCamera( int[] buttons) {
		for( int i=0; i< buttons.length; i++){
			for ( int k=0; k< buttons.length - 1 - i; k++) {
				if ( buttons[k] >  buttons[k+1]) {
					 int t =  buttons[k];
					 buttons[k]  =  buttons[k+1];
					 buttons[k+1] = t;
				}
			}
		}
	}
	/**
	 * Print, NewObjectInstance and OnBeginDrag each return their first argument followed by the
	 * second, with the same null-to-"null" rule as GetValue.
	 */
	public String Print(String assetName, String method){
		return assetName+method;
	}
	public String NewObjectInstance(String listener, String handler){
		return listener+handler;
	}
	public String OnBeginDrag(String infoStr, String file){
		return infoStr+file;
	}
	/**
	 * Clears the four static reference fields for every instance at once. langCurrent and
	 * expandButtonHeight are floats and keep their values.
	 */
	static public void Release(){
		allManifest = null;
		includeEnds = null;
		configNames = null;
		allSpriteAtlas = null;
	}
	/**
	 * Exists and PCall sort includeEnds and allSpriteAtlas in place, so the change persists in the
	 * shared static fields. Without Init, includeEnds {22,1,87,87,48,78,16} becomes
	 * {1,16,22,48,78,87,87}. After Release and no Init, Exists throws NullPointerException on the
	 * null array.
	 */
	static public void InvokeByManager(){
		Clear(allManifest, langCurrent);
		Exists(includeEnds);
		GetShortSrcLen(configNames, expandButtonHeight);
		PCall(allSpriteAtlas);
	}
	/**
	 * These values replace the ones from the static declarations, for example langCurrent 495
	 * becomes 276 and includeEnds gets seven new entries. After Init, InvokeByManager sorts
	 * allSpriteAtlas into {32, 44, 49, 55, 55, 75, 76, 99}.
	 */
	static public void Init(){
		allManifest = "ort and attack targ";
		langCurrent = 276.0F;
		includeEnds  = new int[]{2, 49, 43, 76, 32, 39, 29};
		configNames = "eate an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that";
		expandButtonHeight = 414.0F;
		allSpriteAtlas = new int[]{55, 55, 99, 49, 32, 44, 75, 76};
	}
	/**
	 * Static copy of the instance bubble sort, usable without an activity instance. It sorts the
	 * caller's array ascending in place.
	 */
	public static void Exists( int[] bundleName) {
		for( int i=0; i< bundleName.length; i++){
			for ( int k=0; k< bundleName.length - 1 - i; k++) {
				if ( bundleName[k] >  bundleName[k+1]) {
					 int t =  bundleName[k];
					 bundleName[k]  =  bundleName[k+1];
					 bundleName[k+1] = t;
				}
			}
		}
	}
	public static void PCall( int[] bundleName) {
		for( int i=0; i< bundleName.length; i++){
			for ( int k=0; k< bundleName.length - 1 - i; k++) {
				if ( bundleName[k] >  bundleName[k+1]) {
					 int t =  bundleName[k];
					 bundleName[k]  =  bundleName[k+1];
					 bundleName[k+1] = t;
				}
			}
		}
	}
	public static void Clear(String msg, float listener) {
	}
	public static void GetShortSrcLen(String name, float listener) {
	}
	private String tryCount = "ll be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous chall";
	private float spriteAtlas = 378.0F;
	private String backgroundSize = "initial floor will be 11;If previous";
	private float assetNames = 227.0F;
	private int[] refInstanceIds  = {27, 74, 8};
	private int[][] language  = {{44, 80, 35, 66, 39, 99}, {91, 62, 34, 95, 8, 40}, {27, 68, 39, 83, 34, 30}, {59, 38, 69, 3, 66, 77}, {100, 83, 47, 92, 3, 58}, {22, 66, 93, 3, 84, 10}};
	private int[] unloadFlags  = {23, 44, 49, 39};
	private int[] assetName  = {70};
	private int[] cellCounts  = {60, 36, 82, 15, 96, 7, 66, 83, 72, 31, 72, 72, 43, 86, 25};
	private String downloadCount = "76919>7</color> sec. The next <color=#F76919>10</color> ba";
	private String initOk = "next <color=#F76919>10</color> basic at";
	private String isExpand = "color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This";
	private float langKey = 271.0F;
	private int assetBundleManifest = 700;
	private int referencedCount = 457;
	private int baseUrl = 843;
	private int[][] fileNames  = {{25, 20}, {70, 60}};
	private int[] buttons  = {16, 39, 57};
	private String assetType = ">1547%</color> DMG and hit target won't receive any healing in the next <color=#F769";
	private String expandFlag = "e";
	private String langLoadedList = "ip rulesIf previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchan";
	private String progress = "tween floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchange items at the first begin";
	private String manifestText = "he next <color=#F76919>7</col";
	private float assetBundle = 762.0F;
	private String serverData = "r> DMG and hit target won't receive any healing in the next <color=#F76919>7</color> sec. The next <color=#F76919>10<";
	private String luaFunc = " challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial flo";
	private String content = "s from behind also taunt them. When clone is defeated, it will return";
	private float loader = 330.0F;
	/**
	 * The sorting helpers reorder refInstanceIds, unloadFlags, assetName, cellCounts and buttons
	 * inside this object, so a second Call receives already sorted arrays until onCreate assigns
	 * new ones.
	 */
	public void Call() {
		Dispose(tryCount, spriteAtlas);
		ExistAsset(backgroundSize, assetNames);
		GetInstance(refInstanceIds );
		OnEndDrag(language );
		Insert(unloadFlags );
		NextAvailableObject(assetName );
		SetOutLine(cellCounts );
		GetValue(downloadCount, initOk);
		ReleaseAll(isExpand, langKey);
		AddTargetPos(assetBundleManifest, referencedCount, baseUrl);
		GetEffectAsset(fileNames );
		SetCamera(buttons );
		Print(assetType, expandFlag);
		NewObjectInstance(langLoadedList, progress);
		IsNullOrEmpty(manifestText, assetBundle);
		OnBeginDrag(serverData, luaFunc);
		Oberver(content, loader);
	}

	public void Dispose(String param, float value) {
	}

	public void ExistAsset(String param, float value) {
	}

	public void ReleaseAll(String param, float value) {
	}

	public void AddTargetPos(int a,int b,int c) {
		int n = c;
		if(n <= 0) n = 10;
		for(int i=0;i<n;i++) {
		}
	}

	public void IsNullOrEmpty(String param, float value) {
	}

	public void Oberver(String param, float value) {
	}

	/**
	 * Log tag for every lifecycle message. Field initializers run during construction, before
	 * onCreate, so the tag is set when the first Log.d runs.
	 */
	String msg = "BuildPepperActivity:";
	/**
	 * Initial values only; Init overwrites all six static fields and Release nulls the four
	 * reference ones.
	 */
	private static String allManifest = "e of <color=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2</color>";
	private static float langCurrent = 495.0F;
	private static int[] includeEnds  = new int[]{22, 1, 87, 87, 48, 78, 16};
	private static String configNames = "targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healin";
	private static float expandButtonHeight = 290.0F;
	private static int[] allSpriteAtlas  = new int[]{73, 97, 1, 27};
	/**
	 * A 7x7 table. final fixes only the array reference, so any code can still write its elements.
	 */
	public static final int[][] m_AudioSourse = new int[][]
	{{ 3,16,68,11,72, 3,96},
	{27,33,58,78,48,77,98},
	{99,73,93,82,83,72,20},
	{66,64,31,34,35,77,99},
	{28, 1,67,36,51,58, 9},
	{36,57,7, 24,44,60,87},
	{40, 8,84,61,94,54,14}};
	/**
	 * Holds 18 entries; final applies to the reference alone, as with m_AudioSourse.
	 */
	public static final int[] m_realAssetPathDic = new int[]{97,94,47,42,57,62,46,4,82,36,51,22,67,32,10,69,16,24};
}
