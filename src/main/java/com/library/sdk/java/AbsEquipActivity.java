/*
 * Defines an Activity that logs each lifecycle callback and holds instance and static fields of
 * numbers, strings and arrays. onCreate resets the instance fields to their declared values, and
 * onDestroy nulls their strings and arrays. Call runs the instance fields through helper methods,
 * and InvokeByManager does the same for the static fields, which Init reassigns and Release nulls.
 * Neither method keeps any helper's return value.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsEquipActivity extends Activity {
    public static final boolean m_AssetName = true;
	public static final int[] m_assetType = {27,  
		91,  
		76,  
		20,  
		29,  
		43,  
		50, 
		68, 44, 62, 90, 25, 22, 29, 42, 80, 17, 37, 23, 40, 7, 100, 60};
    private static int m_Key = 788;
    private static int m_sName = 741;
    private static int m_cellCount = 267;
 
    private static String m_toSendBuffers = "lack flam";
 
    private static float m_AllSpriteAtlas = 521;
 
    private static int[][] m_IsUnloadUnusedAssets = {
		{70, 73, 10, 54, 13, 46, 76}, 
		{96, 56, 6, 87, 44, 28, 81}, 
		{12, 3, 88, 28, 32, 3, 8}, 
		{18, 38, 86, 45, 40, 1, 75}, 
		{94, 77, 37, 88, 57, 49, 51}, 
		{8, 73, 94, 60, 95, 76, 83}, 
		{61, 28, 98, 45, 80, 27, 89}};
    private String m_spriteAtlas = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2</color> clones c";
	private String m_ABName = "r 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor";
    private int[][] m_AssetBundleName = {
		{93, 63}, 
		{100, 17}};
	private int[] m_AX_TRY_COUNT = {68, 11, 33, 99, 68, 28, 59, 3, 62, 13, 28, 31, 16, 81, 72, 38, 49, 91, 91, 37, 88, 39};
    private int m_instanceID = 853;
    private int m_downloadErrorCount = 358;
    private int m_NoUnloadAssetBundle = 488;
    private int m_fStartTick = 991;
    private int m_UnloadTrue = 318;
    private int m_IP = 759;
	private String m_BackgroundMargin = "ring this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly ";
    private float m_assetNames = 331;  
	
	String msg = "AbsEquipActivity:";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(msg, "The onCreate() event");
		
     
        m_spriteAtlas = "k targets from behind also taunt them. When clone is defeated, it will return to Rei and convert all its dealt damage into healing. Note that only <color=#21A2EEFF>2</color> clones c" ;
		m_ABName = "r 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor";
		m_AssetBundleName = new int[][] {{93, 63}, {100, 17}} ;
		m_AX_TRY_COUNT = new int[] { 68, 11, 33, 99, 68, 28, 59, 3, 62, 13, 28, 31, 16, 81, 72, 38, 49, 91, 91, 37, 88,39 };
        m_instanceID = 853;
        m_downloadErrorCount = 358;
        m_NoUnloadAssetBundle = 488;
        m_fStartTick = 991;
        m_UnloadTrue = 318;
        m_IP = 759;
		m_BackgroundMargin = "ring this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly " ;
        m_assetNames = 331;  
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
		
       
		// Once these are null, Call throws NullPointerException in GetBytes, so Call works only
		// before onDestroy.
		m_spriteAtlas = null;
		m_ABName = null;
		m_AssetBundleName = null;
		m_AX_TRY_COUNT = null;
		m_BackgroundMargin = null;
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
     * Returns a followed by b; a null argument appears as the text "null".
     */
    public String OnBeginDrag(String a,String b){
		return a+b;
	}

    /**
     * Counts the paths from the top-left cell to the bottom-right cell that move only right or
     * down through cells equal to 0. Each table cell sums the ways in from the left and from
     * above. Example: {{0,0},{0,0}} fills {{1,1},{1,2}} and returns 2.
     */
    public int GetBytes(int[][] a){
		int m = a.length;
		// a[0] is read before the emptiness check, so a needs at least one row, and every row is
		// taken to be as long as row 0.
		int n = a[0].length;
		if(m==0 || n==0) return 0;
		int[][] loadAssetBundleByName = new int[m][n];
		for (int i=0; i<m; i++) {
			for (int j=0; j<n; j++) {
				// Nonzero input cells keep the default 0, which blocks paths through them; a
				// nonzero start makes the result 0.
				if (a[i][j]==0) {
					if (i==0 && j==0) {
						loadAssetBundleByName[i][j] = 1;
					} else if (i==0) {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i][j-1];
					} else if (j==0) {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i-1][j];
					} else {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i][j-1] + loadAssetBundleByName[i-1][j];
					}
				}
			}
		}
		return loadAssetBundleByName[m-1][n-1];
    }
		
	/**
	 * Bubble-sorts a ascending in place: pass i carries the largest unsorted value to index
	 * length-1-i. Example: {3,1,2} becomes {1,2,3} in the first pass.
	 */
	public void SetDelayTime(int[] a){
		for(int i = 0;i< a.length;i++){
				  for(int j = 0; j< (a.length-1-i);j++){
					 if(a[j]> a[j+1]){
						int b = a[j];
						a[j] = a[j+1];
						a[j+1] = b;
					}
				}
		}
	}
	
	/**
	 * Replaces every static field; InvokeByManager reads whichever values are current.
	 */
	public static void Init(){
		m_Key = 808;
        m_sName = 525;
        m_cellCount = 494;
        m_toSendBuffers = "o Rei and convert all its d";
        m_AllSpriteAtlas = 179;
        m_IsUnloadUnusedAssets = new int[][]{
		{25, 50, 76, 49, 27, 13, 74}, 
		{37, 83, 2, 17, 24, 73, 1}, 
		{47, 25, 40, 53, 94, 7, 82}, 
		{37, 51, 11, 22, 41, 18, 87}, 
		{36, 55, 40, 12, 41, 53, 63}, 
		{99, 86, 49, 44, 92, 80, 75}, 
		{22, 31, 94, 67, 84, 88, 58}
		};
	}
	
	/**
	 * Same path count as GetBytes, but static so that InvokeByManager can use it; the static grids
	 * contain no zeros, so it returns 0 for them.
	 */
	public static int MoveToUpd(int[][] a){
		int m = a.length;
		int n = a[0].length;
		if(m==0 || n==0) return 0;
		int[][] loadAssetBundleByName = new int[m][n];
		for (int i=0; i<m; i++) {
			for (int j=0; j<n; j++) {
				if (a[i][j]==0) {
					if (i==0 && j==0) {
						loadAssetBundleByName[i][j] = 1;
					} else if (i==0) {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i][j-1];
					} else if (j==0) {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i-1][j];
					} else {
						loadAssetBundleByName[i][j] = loadAssetBundleByName[i][j-1] + loadAssetBundleByName[i-1][j];
					}
				}
			}
		}
		return loadAssetBundleByName[m-1][n-1];		
	}
	
	/**
	 * After this, InvokeByManager throws NullPointerException in MoveToUpd until Init assigns a
	 * new grid.
	 */
	public static void Release(){
		m_toSendBuffers = null;
		m_IsUnloadUnusedAssets =null;
	}
	
	public static void InvokeByManager(){
		CompareRef (m_Key, m_sName, m_cellCount);
		CreateLog (m_toSendBuffers, m_AllSpriteAtlas);
		MoveToUpd(m_IsUnloadUnusedAssets);
	}
	
	/**
	 * The only lasting effect is SetDelayTime sorting the m_AX_TRY_COUNT field itself.
	 */
	public void Call(){
		OnBeginDrag(m_spriteAtlas, m_ABName);
		GetBytes(m_AssetBundleName);
		SetDelayTime(m_AX_TRY_COUNT);
		RemoveAt(m_instanceID, m_downloadErrorCount, m_NoUnloadAssetBundle);
		Clear(m_fStartTick, m_UnloadTrue, m_IP);
		SetOffModel(m_BackgroundMargin, m_assetNames);
		}
    
	/**
	 * Runs an empty loop c times, or 10 times when c is zero or negative, and returns nothing.
	 */
	public static void CompareRef(int a,int b,int c){
		int m = c;
		if(c<=0){
			m =10;
		}
		for(int i=0;i<m;i++){
		}
	}
	public static void CreateLog(String a,float b){
	}
	
	/**
	 * Same loop rule as CompareRef: Clear(991, 318, 759) from Call loops 759 times.
	 */
	public void Clear(int a,int b,int c){
		int m = c;
		if(c<=0){
			m =10;
		}
		for(int i=0;i<m;i++){
		}
	}
	
	/**
	 * Same loop rule; Call's RemoveAt(853, 358, 488) loops 488 times.
	 */
	public void RemoveAt(int a,int b,int c){
		int m = c;
		if(c<=0){
			m =10;
		}
		for(int i=0;i<m;i++){
		}
	}
	
	/**
	 * The body is empty, so Call's last step changes no state.
	 */
	public void SetOffModel(String a,float b){ 
	}
	
}
