/*
 * An Android Activity that logs each lifecycle event under the tag held in msg, sets its array,
 * string and float fields in onCreate and sets the reference fields to null in onDestroy. Call
 * passes those fields through helpers: an in-place ascending bubble sort, a count of right-or-down
 * paths through zero cells of a grid, and string concatenation. Call depends on the fields being
 * non-null, so it must run after onCreate and before onDestroy.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BaseImageCtrlActivity extends Activity {
    /**
     * Used as the log tag by every lifecycle override.
     */
    String msg = "BaseImageCtrlActivity:";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(msg, "The onCreate() event");
        m_WebClientQueue = new int[]{92, 44, 65, 90, 36, 28, 87, 93, 55, 82, 25, 14, 73, 97, 73, 6, 74, 66, 90, 26, 76, 99, };
        m_effectByTimeScale = new int[][]{{56, 46, 71, 76, 83, }, {98, 79, 83, 57, 41, }, {54, 69, 73, 31, 51, }, {93, 12, 45, 19, 27, }, {60, 75, 63, 68, 62, }, };
        m_BaseDownloadingURL = "9>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, w";
        m_callTime = "ront targets within a range of <color=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is d";
        m_ExpandButtonY = new int[][]{{87, 7, }, {65, 73, }, };
        m_path = "xt <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore any shield ";
        m_Progress = "F76919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any ";
        m_anifestName = "you can hire mercenaries and exchange items at the first beginning according t";
        m_assets = 927;
        m_sampeRate = "n hire mercenari";
        m_isExpand = 384;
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
        // Once these are null, a later Call throws NullPointerException in Distance. The two float
        // fields are primitives and keep their values.
        m_WebClientQueue = null;
        m_effectByTimeScale = null;
        m_BaseDownloadingURL = null;
        m_callTime = null;
        m_ExpandButtonY = null;
        m_path = null;
        m_Progress = null;
        m_anifestName = null;
        m_sampeRate = null;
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

    private int[] m_WebClientQueue = {92, 44, 65, 90, 36, 28, 87, 93, 55, 82, 25, 14, 73, 97, 73, 6, 74, 66, 90, 26, 76, 99, } ;
	private int[][] m_effectByTimeScale = {{56, 46, 71, 76, 83, }, {98, 79, 83, 57, 41, }, {54, 69, 73, 31, 51, }, {93, 12, 45, 19, 27, }, {60, 75, 63, 68, 62, }, };
	private String m_BaseDownloadingURL = "9>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, w";
	private String m_callTime = "ront targets within a range of <color=#21A2EEFF>50</color> and deal <color=#21A2EEFF>137%</color> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is d";
	private int[][] m_ExpandButtonY = {{87, 7, }, {65, 73, }, };
	private String m_path = "xt <color=#F76919>7</color> sec. The next <color=#F76919>10</color> basic attacks will get black flame effects, which ignore any shield ";
	private String m_Progress = "F76919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any ";
	private String m_anifestName = "you can hire mercenaries and exchange items at the first beginning according t";
	private float m_assets = 927;
	private String m_sampeRate = "n hire mercenari";
	private float m_isExpand = 384;


	public static final String m_toSendBuffers = " stopping <color=#F76919>1</color> skill from ";
	public static final float m_fKeepTime = 819;
	public static final boolean m_size = false;
	public static void Init()
	{

	}

	public static void InvokeByManager()
	{

	}

	public void Init(String strSelection, float fCurLength)
	{

	}

	public void PCall(String strFullPath, float fCurLength)
	{

	}

	
	 public static void Release()
	{

	}
	public void Distance(int[] m_pCache)
	{
		// After pass i the largest i+1 values sit at the end, so the inner bound shrinks by one
		// each pass. Example: {3,1,2} becomes {1,3,2}, then {1,2,3} in pass 0, and pass 1 makes no
		// swaps. An empty array skips both loops; a null array throws.
		for(int i=0; i<m_pCache.length; i++)
		{
			for(int j=0; j<m_pCache.length-i-1; j++)
			{
				if(m_pCache[j] > m_pCache[j+1])
				{
					int tmp = m_pCache[j];
					m_pCache[j] = m_pCache[j+1];
					m_pCache[j+1] = tmp;
				}
			}
		}
	}
	/**
	 * Counts the paths from the top-left cell to the bottom-right cell that move only right or
	 * down and pass only through cells equal to 0. A non-zero cell keeps a count of 0 in the
	 * table, so it blocks every path through it.
	 */
	public int Open(int[][] m_pCache)
	{
		int rows = m_pCache.length;
        // The width comes from row 0, so a later row shorter than row 0 throws
        // ArrayIndexOutOfBoundsException.
        int cols = rows == 0 ? 0 : m_pCache[0].length;
        if (rows == 0 || cols == 0) return 0;
        int[][] m_pModelData = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
				if(m_pCache[i][j] == 0)
				{
					// The start cell gets one path. Edge cells copy their single neighbour, and
					// inner cells add the counts from the left and from above. Example: a 2x2 grid
					// of zeros fills as [1,1],[1,2] and returns 2.
					if (i == 0 && j == 0) m_pModelData[i][j] = 1;
					else if (i == 0) m_pModelData[i][j] = m_pModelData[i][j - 1];
					else if (j == 0) m_pModelData[i][j] = m_pModelData[i - 1][j];
					else m_pModelData[i][j] = m_pModelData[i][j - 1] + m_pModelData[i - 1][j];
				}
            }
        }
        // Returns 0 when the start or end cell is non-zero. Large open grids can overflow int.
        return m_pModelData[rows - 1][cols - 1];
	}
	public String GetInstance(String strFullPath, String strSelection)
	{
		// Java string concatenation turns a null argument into the text "null" rather than
		// throwing.
		return strFullPath + strSelection;
	}
	/**
	 * Uses the same path count as Open. The 2x2 grid in m_ExpandButtonY has no zero cells, so it
	 * yields 0.
	 */
	public int Flush(int[][] m_pCache)
	{
		int rows = m_pCache.length;
        int cols = rows == 0 ? 0 : m_pCache[0].length;
        if (rows == 0 || cols == 0) return 0;
        int[][] m_pModelData = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
				if(m_pCache[i][j] == 0)
				{
					if (i == 0 && j == 0) m_pModelData[i][j] = 1;
					else if (i == 0) m_pModelData[i][j] = m_pModelData[i][j - 1];
					else if (j == 0) m_pModelData[i][j] = m_pModelData[i - 1][j];
					else m_pModelData[i][j] = m_pModelData[i][j - 1] + m_pModelData[i - 1][j];
				}
            }
        }
        return m_pModelData[rows - 1][cols - 1];
	}
	public String GetByteCount(String strFullPath, String strSelection)
	{
		return strFullPath + strSelection;
	}
	public void Call()
	{
		// Sorts m_WebClientQueue in place, so the field stays in ascending order for the rest of
		// this instance's life.
		Distance(m_WebClientQueue);
		Open(m_effectByTimeScale);
		GetInstance(m_BaseDownloadingURL, m_callTime);
		Flush(m_ExpandButtonY);
		GetByteCount(m_path, m_Progress);
		// Resolves to the instance overload Init(String, float), not the static no-argument Init.
		Init(m_anifestName, m_assets);
		PCall(m_sampeRate, m_isExpand);
	}

}
