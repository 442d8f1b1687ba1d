/*
 * An Android activity that logs each lifecycle callback, keeps fixed strings, numbers, grids and
 * arrays in fields, and hands them to helper methods when Call runs. The helpers join strings,
 * count monotone paths through a grid whose nonzero cells are blocked, bubble-sort int arrays in
 * place, or loop a counted number of times. onCreate assigns the instance fields and onDestroy
 * sets the reference fields to null. Init, Release and InvokeByManager do the same for the static
 * fields, so what Call and InvokeByManager compute depends on which of these ran last.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class NPTPurchaseOriginatorActivity extends Activity
{
	/**
	 * Tag passed to Log.d by every lifecycle callback of this activity.
	 */
	String msg = "NPTPurchaseOriginatorActivity:";

	public static final int m_AssetBundleName = 827;
	public static final int[][] m_evName = new int[][] {{37, 50, 80},{43, 66, 6},{67, 1, 53},};

	private String path = "hich has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from b";
	private String lastRead = " end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any skill while releasing, choose a random t";
	private int[][] dependObjects = new int[][] {{92, 20, 82},{3, 79, 6},{83, 91, 68},};
	private int downloadCount = 600;
	private int manifestType = 830;
	private int playTick = 61;
	private String socket = "fter stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any skill while releasing, choose a random target and deal <color=#F769";
	private float assetType = 534.0f;
	private int[][] callTimes = new int[][] {{33, 3, 3, 64, 42},{82, 19, 62, 54, 24},{84, 56, 81, 71, 27},{12, 64, 7, 74, 24},{51, 14, 91, 38, 14},};
	private String expandX = "sIf previous challenge ends between floor 1-20, the initial floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 4";
	private float showValue = 922.0f;
	private String ainFileName = "rget and deal <color=#F76919>315%</color> <color=#21A2";
	private float configs = 34.0f;
	private String loadingDependList = "l floor will be 1;If previous challenge ends between floor 21-30, the initial floor will be 11;If previous challenge ends between floor 31-40, the initial floor wi";
	private float port = 821.0f;
	private int allSpriteAtlas = 362;
	private int unloadCallback = 785;
	private int centers = 340;
	private int[][] stream = new int[][] {{48, 93, 67, 100, 80},{99, 85, 93, 10, 84},{21, 42, 88, 25, 33},{38, 44, 62, 74, 89},{62, 91, 77, 42, 61},};
	private int[][] initOk = new int[][] {{5, 24, 74, 22},{77, 27, 28, 44},{30, 30, 50, 50},{65, 73, 51, 67},};
	private int cellInfos = 158;
	private int langLoadedList = 239;
	private int startTick = 719;
	private String sharpFunc = "1;If previous challenge ends between floor 31-40, the initial floor will be 16;If previous challenge ends between floor 41-50, the initial floor will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floor can get all the resources and buff of the skipped floors. And you can hire mercenaries and exchange items at t";
	private float unloadTrue = 771.0f;
	private int[] audioClips = new int[] {77, 81, 91, 75, 34, 43, 2, 6, 8, 29, 10, 77, 53, 73, 30, 84, 13, 74, 8, 56, 10, 5, 36, 95, 67, 15, 33, 47, 72,};
	private int[] assetBundleManifest = new int[] {54, 39, 67, 72, 1, 2, 56, 20, 86, 9, 76, 87,};
	private int[] allManifest = new int[] {43, 52, 60, 92, 1, 38, 75, 92, 98, 74,};
	private String assetName = "r> DMG. Create an ice clone which has <color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and attack targets from behind also taunt them. When clone is";
	private String expandWidth = "Cast for <color=#F76919>3</color>sec. During this period, any hostile chakra skill or ex skill will be failed to release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. This period will end after stopping <color=#F76919>1</color> skill from being released，If it doesnt interrupt any skill while re";

	/*
	 * The onCreate() event method is fired when the activity is created
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Activity requires each lifecycle override to call its super method, and the framework
		// throws if it is skipped, so the super call comes before the logging.
		super.onCreate(savedInstanceState);
		Log.d(msg, "The onCreate() event");

		// The instance fields already hold values from their declarations, so Call works even
		// before onCreate runs; onCreate assigns them again here.
		path = "" +
			"hich has " +
			"<color=#21A2EEFF>100%</color> of Reis stats. Clone can teleport and" +
			" attack targets from b";



		lastRead = "" +
			" end after stopping " +
			"<color=#F76919>1</color> skill" +
			" from being released，If it doesnt interrupt any" +
			" skill while releasing, choose a random t";



		dependObjects = new int[][] {{92, 20, 82},{3, 79, 6},{83, 91, 68},};



		downloadCount = 600;



		manifestType = 830;



		playTick = 61;
socket = "" +
			"fter stopping " +
			"<color=#F76919>1</color> skill" +
			" from being released，If it doesnt interrupt any" +
			" skill while releasing, choose a random target " +
			"and deal <color=#F769";



		assetType = 534.0f;



		callTimes = new int[][] {{33, 3, 3, 64, 42},{82, 19, 62, 54, 24},{84, 56, 81, 71, 27},{12, 64, 7, 74, 24},{51, 14, 91, 38, 14},};
expandX = "" +
			"sIf previous challenge ends betwee" +
			"n floor 1-20, the initial floor wil" +
			"l be 1;If previous challenge ends " +
			"between floor 21-30, the initial f" +
			"loor will be 11;If previous challen" +
			"ge ends between floor 31-40, the in" +
			"itial floor will be 16;If previous " +
			"challenge ends between floor 4";



		showValue = 922.0f;
ainFileName = "" +
			"rget and deal " +
			"<color=#F76919>315%</color> " +
			"<color=#21A2";



		configs = 34.0f;
loadingDependList = "" +
			"l floor will be 1;If previous challenge ends b" +
			"etween floor 21-30, the initial floor will be" +
			" 11;If previous challenge ends between floor 3" +
			"1-40, the initial floor wi";



		port = 821.0f;



		allSpriteAtlas = 362;



		unloadCallback = 785;



		centers = 340;



		stream = new int[][] {{48, 93, 67, 100, 80},{99, 85, 93, 10, 84},{21, 42, 88, 25, 33},{38, 44, 62, 74, 89},{62, 91, 77, 42, 61},};



		initOk = new int[][] {{5, 24, 74, 22},{77, 27, 28, 44},{30, 30, 50, 50},{65, 73, 51, 67},};



		cellInfos = 158;



		langLoadedList = 239;



		startTick = 719;
sharpFunc = "" +
			"1;If previous challenge ends between floor " +
			"31-40, the initial floor will be 16;If previ" +
			"ous challenge ends between floor 41-50, the " +
			"initial floor will be 21;If previous challen" +
			"ge ends between floor 51-59, the initial flo" +
			"or will be 26;If previous challenge ends at " +
			"floor 60, the initial floor will be 31.Skipp" +
			"ing floor can get all the resources and buff" +
			" of the skipped floors. And you can hire merc" +
			"enaries and exchange items at t";



		unloadTrue = 771.0f;



		audioClips = new int[] {77, 81, 91, 75, 34, 43, 2, 6, 8, 29, 10, 77, 53, 73, 30, 84, 13, 74, 8, 56, 10, 5, 36, 95, 67, 15, 33, 47, 72,};



		assetBundleManifest = new int[] {54, 39, 67, 72, 1, 2, 56, 20, 86, 9, 76, 87,};
allManifest = new int[] {43, 52, 60, 92, 1, 38, 75, 92, 98, 74,};



		assetName = "" +
			"r> DMG. Create an ice clone which has " +
			"<color=#21A2EEFF>100%</color> of Reis s" +
			"tats. Clone can teleport and attack targ" +
			"ets from behind also taunt them. When cl" +
			"one is";
expandWidth = "" +
			"Cast for <color=#F76919>3</color>sec. During this perio" +
			"d, any hostile chakra skill or ex skill will be" +
			" failed to release and deal <color=#F76919>210" +
			"%</color><color=#21A2EEFF>M.DMG</color> to tha" +
			"t target. Friendly units get <color=#F76919>600</c" +
			"olor> more Chakra SPD. This period will end " +
			"after stopping <color=#F76919>1</color> skill from being r" +
			"eleased，If it doesnt interrupt any skill while re";


		
	}

	/*
	 * The onStart() event method is fired when the activity is started
	 */

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(msg, "The onStart() event");

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(msg, "The onDestroy() event");

		// Only reference fields are cleared and the int and float fields keep their values. A
		// later Call would throw NullPointerException in SetActive when it reads the length of the
		// null grid. SetFloat would not throw, because string concatenation turns each null into
		// the text null.
		path = null;

		lastRead = null;

		dependObjects = null;

		socket = null;

		callTimes = null;
		expandX = null;

		ainFileName = null;
		loadingDependList = null;

		stream = null;

		initOk = null;

		sharpFunc = null;

		audioClips = null;

		assetBundleManifest = null;

		allManifest = null;

		assetName = null;
		expandWidth = null;

	}

	/*
	 * The onResume() event method is fired when the activity is resumed
	 */

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(msg, "The onResume() event");
	}

	/*
	 * The onPause() event method is fired when the activity is paused
	 */

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(msg, "The onPause() event");
	}

	/*
	 * The onStop() event method is fired when the activity is stopped
	 */

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(msg, "The onStop() event");
	}

	/**
	 * Returns the two strings joined; a null argument appears as the text null rather than
	 * throwing.
	 */
	public String SetFloat(String path, String lastRead)
	{
		return path + lastRead;
	}

	/**
	 * Counts right-and-down paths from the top-left to the bottom-right cell, where only cells
	 * equal to 0 can be entered. Example {{0,0},{0,0}} gives dp rows 1,1 and 1,2, so 2. With
	 * {{0,1},{0,0}} the blocked cell stays 0 and the result is 1. Each grid Call passes has a
	 * nonzero start cell, so every later dp entry stays 0 and the result is 0.
	 */
	public int SetActive(int[][] dependObjects)
	{
		// 获取网格的行数和列数
		int height = dependObjects.length;
		// The width comes from row 0, so every row must be at least that long or indexing throws;
		// longer rows have their extra cells ignored.
		int width = height == 0 ? 0 : dependObjects[0].length;

		// 如果网格为空，返回0
		if (height == 0 || width == 0)
		{
			return 0;
		}

		// 初始化dp数组，用于记录到达每个格子的路径数
		int[][] dp = new int[height][width];

		// 遍历网格，计算到达每个格子的路径数
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{

				// 如果当前格子是障碍物，则跳过
				if (dependObjects[i][j] != 0)
				{
					// Skipping leaves this cell at 0, which cuts every path through it.
					continue;
				}
				// 起点的路径数为1
				if (i == 0 && j == 0)
				{
					dp[i][j] = 1;
				}
				// 第一行的路径数只能来自左侧格子
				else if (i == 0)
				{
					dp[i][j] = dp[i][j - 1];
				}
				// 第一列的路径数只能来自上方格子
				else if (j == 0)
				{
					dp[i][j] = dp[i - 1][j];
				}
				// 其他格子的路径数为上方和左侧格子路径数之和
				else
				{
					// Row-major order guarantees the left and upper cells are final before they
					// are summed. On an all-zero grid the result is C(h+w-2, h-1), which exceeds
					// int range from 18x18 onward and wraps.
					dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
				}
			}
		}

		// 返回右下角格子的路径数
		return dp[height - 1][width - 1];
	}

	/**
	 * Same blocked-grid path count as SetActive. Call passes the 5x5 callTimes grid, whose start
	 * cell is 33, so it returns 0.
	 */
	public int Append(int[][] callTimes)
	{
		// 获取网格的行数和列数
		int height = callTimes.length;
		int width = height == 0 ? 0 : callTimes[0].length;

		// 如果网格为空，返回0
		if (height == 0 || width == 0)
		{
			return 0;
		}

		// 初始化dp数组，用于记录到达每个格子的路径数
		int[][] dp = new int[height][width];

		// 遍历网格，计算到达每个格子的路径数
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				// 如果当前格子是障碍物，则跳过
				if (callTimes[i][j] != 0)
				{
					continue;
				}

				// 起点的路径数为1
				if (i == 0 && j == 0)
				{
					dp[i][j] = 1;
				}
				// 第一行的路径数只能来自左侧格子
				else if (i == 0)
				{
					dp[i][j] = dp[i][j - 1];
				}
				// 第一列的路径数只能来自上方格子
				else if (j == 0)
				{
					dp[i][j] = dp[i - 1][j];
				}
				// 其他格子的路径数为上方和左侧格子路径数之和
				else
				{
					dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
				}
			}
		}

		// 返回右下角格子的路径数
		return dp[height - 1][width - 1];
	}

	/**
	 * Same path count as SetActive. The stream grid Call passes starts with 48, so it returns 0.
	 */
	public int SetOutLine(int[][] stream)
	{
		// 获取网格的行数和列数
		int height = stream.length;
		int width = height == 0 ? 0 : stream[0].length;

		// 如果网格为空，返回0
		if (height == 0 || width == 0)
		{
			return 0;
		}

		// 初始化dp数组，用于记录到达每个格子的路径数
		int[][] dp = new int[height][width];

		// 遍历网格，计算到达每个格子的路径数
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				// 如果当前格子是障碍物，则跳过
				if (stream[i][j] != 0)
				{
					continue;
				}

				// 起点的路径数为1
				if (i == 0 && j == 0)
				{
					dp[i][j] = 1;
				}
				// 第一行的路径数只能来自左侧格子
				else if (i == 0)
				{
					dp[i][j] = dp[i][j - 1];
				}
				// 第一列的路径数只能来自上方格子
				else if (j == 0)
				{
					dp[i][j] = dp[i - 1][j];
				}
				// 其他格子的路径数为上方和左侧格子路径数之和
				else
				{
					dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
				}
			}
		}

		// 返回右下角格子的路径数
		return dp[height - 1][width - 1];
	}

	/**
	 * Same path count as SetActive. The initOk grid starts with 5, so Call gets 0.
	 */
	public int Distance(int[][] initOk)
	{
		// 获取网格的行数和列数
		int height = initOk.length;
		int width = height == 0 ? 0 : initOk[0].length;

		// 如果网格为空，返回0
		if (height == 0 || width == 0)
		{
			return 0;
		}

		// 初始化dp数组，用于记录到达每个格子的路径数
		int[][] dp = new int[height][width];

		// 遍历网格，计算到达每个格子的路径数
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				// 如果当前格子是障碍物，则跳过
				if (initOk[i][j] != 0)
				{
					continue;
				}
				// 起点的路径数为1
				if (i == 0 && j == 0)
				{
					dp[i][j] = 1;
				}
				// 第一行的路径数只能来自左侧格子
				else if (i == 0)
				{
					dp[i][j] = dp[i][j - 1];
				}
				// 第一列的路径数只能来自上方格子
				else if (j == 0)
				{
					dp[i][j] = dp[i - 1][j];
				}
				// 其他格子的路径数为上方和左侧格子路径数之和
				else
				{
					dp[i][j] = dp[i][j - 1] + dp[i - 1][j];
				}
			}
		}

		// 返回右下角格子的路径数
		return dp[height - 1][width - 1];
	}

	/**
	 * Sorts the caller's array ascending in place, so the audioClips field itself stays sorted for
	 * later calls. Example {3,1,2}: the first pass swaps to {1,3,2} and then {1,2,3}, and later
	 * passes find nothing to swap. An empty array returns at once.
	 */
	public void SpawnEffect(int[] audioClips)
	{
		// 冒泡排序（升序）
		for (int i = 0; i < audioClips.length; i++)
		{
			// After pass i the largest i+1 values are already at the end, so the inner loop stops
			// short of them; j+1 never passes the last index.
			for (int j = 0; j < audioClips.length - 1 - i; j++)
			{
				if (audioClips[j] > audioClips[j + 1])
				{
					int temp = audioClips[j];
					audioClips[j] = audioClips[j + 1];
					audioClips[j + 1] = temp;
				}

			}
		}
	}

	/**
	 * Same in-place ascending bubble sort as SpawnEffect, here applied by Call to the
	 * assetBundleManifest field.
	 */
	public void Flush(int[] assetBundleManifest)
	{
		// 冒泡排序（升序）
		for (int i = 0; i < assetBundleManifest.length; i++)
		{
			for (int j = 0; j < assetBundleManifest.length - 1 - i; j++)
			{
				if (assetBundleManifest[j] > assetBundleManifest[j + 1])
				{
					int temp = assetBundleManifest[j];
					assetBundleManifest[j] = assetBundleManifest[j + 1];
					assetBundleManifest[j + 1] = temp;
				}

			}
		}
	}

	/**
	 * Same in-place ascending bubble sort, applied by Call to allManifest.
	 */
	public void MoveToUpd(int[] allManifest)
	{
		// 冒泡排序（升序）
		for (int i = 0; i < allManifest.length; i++)
		{
			for (int j = 0; j < allManifest.length - 1 - i; j++)
			{
				if (allManifest[j] > allManifest[j + 1])
				{
					int temp = allManifest[j];
					allManifest[j] = allManifest[j + 1];
					allManifest[j + 1] = temp;
				}

			}
		}
	}

	/**
	 * Returns the two strings joined, with null shown as the text null.
	 */
	public String SetDelayTime(String assetName, String expandWidth)
	{
		return assetName + expandWidth;
	}

	/**
	 * Static fields are shared by every instance and by the static methods. They keep these
	 * declared values until Init overwrites them.
	 */
	private static int loopCount = 206, manifestName = 751, languageId = 663;
	private static String instanceId ="eated, it ", langDefault = " will be 21;If previous challenge ends between floor 51-59, the initial floor will be 26;If previous challenge ends at floor 60, the initial floor will be 31.Skipping floo",
	loadedBundles = "release and deal <color=#F76919>210%</color><color=#21A2EEFF>M.DMG</color> to that target. Friendly units get <color=#F76919>600</color> more Chakra SPD. Thi";
	private static float assetNameScale = 870.0f;

	/**
	 * Replaces the static values that InvokeByManager reads, for example languageId changes from
	 * 663 to 298.
	 */
	public static void Init()
	{

		loopCount = 744;



		manifestName = 398;



		languageId = 298;
		instanceId = "" +
			"F76919>1547%</color> DMG and hit target won't r" +
			"eceive any healing in the next <color=#F76919>" +
			"7</color> sec. The next <color=#F76919>10</colo" +
			"r> basic attacks will get black flame effects," +
			" which ignore any shield and armo";
		langDefault = "" +
			", the initial floor will be 16;If previous cha" +
			"llenge ends between floor 41-50, the initial f" +
			"loor will be 21;If previous challenge ends bet" +
			"ween floor 51-59, the initial floor will be 26" +
			";If previous challenge ends at floor 60, the i" +
			"nitial floor will be 31.Skipping floor can get" +
			" all the resources and buff of the skipped flo" +
			"ors. And you can hire mercenaries and exchang" +
			"e items at the first beginning according to t" +
			"he";
loadedBundles = "" +
			">1</color> skill from being released，If it doesnt i" +
			"";

		assetNameScale = 168.0f;
	}

	public static String SetScale(String instanceId, String langDefault)
	{
		return instanceId + langDefault;
	}

	/**
	 * Clears only the static strings. InvokeByManager still runs afterwards because SetScale's
	 * concatenation tolerates nulls and SetSpeed does not read its arguments.
	 */
	public static void Release()
	{
		instanceId = null;
		langDefault = null;
		loadedBundles = null;

	}

	/**
	 * Feeds the current static values into the static helpers. OnBeginDrag loops 663 times before
	 * Init and 298 times after it.
	 */
	public static void InvokeByManager()
	{
		OnBeginDrag(loopCount, manifestName, languageId);
		SetScale(instanceId, langDefault);
		SetSpeed(loadedBundles, assetNameScale);

	}

	/**
	 * Passes each instance field group to its helper in declaration order and discards every
	 * result. The sorts are the only calls that change state, since they reorder the three array
	 * fields in place.
	 */
	public void Call()
	{
		SetFloat(path, lastRead);
		SetActive(dependObjects);
		Dispose(downloadCount, manifestType, playTick);
		Initialize(socket, assetType);
		Append(callTimes);
		Shake(expandX, showValue);
		SyncEffectScale(ainFileName, configs);
		BeginPCall(loadingDependList, port);
		GetEffectAsset(allSpriteAtlas, unloadCallback, centers);
		SetOutLine(stream);
		Distance(initOk);
		SetTarget(cellInfos, langLoadedList, startTick);
		PreloadEffect(sharpFunc, unloadTrue);
		SpawnEffect(audioClips);
		Flush(assetBundleManifest);
		MoveToUpd(allManifest);
		SetDelayTime(assetName, expandWidth);

	}

	/**
	 * Loops languageId times, or 10 times when languageId is zero or negative; the loop body is
	 * empty.
	 */
	public static void OnBeginDrag(int loopCount, int manifestName, int languageId)
	{
		for (int __ = 0; __ < (languageId > 0 ? languageId : 10); ++__)
			;
	}

	/**
	 * Loops startTick times, or 10 when it is not positive. Call passes 719.
	 */
	public void SetTarget(int cellInfos, int langLoadedList, int startTick)
	{
		for (int __ = 0; __ < (startTick > 0 ? startTick : 10); ++__)
			;

	}
	/**
	 * Loops centers times, or 10 when it is not positive. Call passes 340.
	 */
	public void GetEffectAsset(int allSpriteAtlas, int unloadCallback, int centers)
	{
		for (int __ = 0; __ < (centers > 0 ? centers : 10); ++__)
			;

	}
	public void Shake(String expandX, float showValue)
	{

	}
	public void SyncEffectScale(String ainFileName, float configs)
	{

	}
	public void BeginPCall(String loadingDependList, float port)
	{

	}
	public void PreloadEffect(String sharpFunc, float unloadTrue)
	{

	}
	public void Initialize(String socket, float assetType)
	{

	}
	/**
	 * Loops playTick times, or 10 when it is not positive. Call passes 61.
	 */
	public void Dispose(int downloadCount, int manifestType, int playTick)
	{
		for (int __ = 0; __ < (playTick > 0 ? playTick : 10); ++__)
			;

	}
	public static void SetSpeed(String loadedBundles, float assetNameScale)
	{

	}
}
