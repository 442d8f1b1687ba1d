/*
 * An Android activity that logs each lifecycle callback and holds a set of int fields plus two
 * strings. onCreate assigns them and onDestroy sets the strings to null. Call joins the two
 * strings and passes int triples to helpers that loop a number of times set by their last
 * argument. The static Init and InvokeByManager work the same way on three shared static ints.
 */
package com.library.sdk.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class NewMPOperationActivity extends Activity
{
	/**
	 * Tag used by every Log.d call in this activity.
	 */
	String msg = "NewMPOperationActivity:";

	private int expandY = 691;
	private int sharpFunc = 949;
	private int luaFunc = 62;
	private int startTick = 738;
	private int socket = 61;
	private int ainValue = 136;
	private int downloadErrorCount = 456;
	private int serverData = 970;
	private int backgroundOriginSize = 594;
	private int langDef = 9;
	private int expandWidth = 704;
	private int language = 760;

	/*
	 * The onCreate() event method is fired when the activity is created
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(msg, "The onCreate() event");

		// These two string fields are declared further down the class. Java runs all field
		// initializers at construction, before onCreate, so they are already set here.
		ainFileName = "" +
			"ial floor will be 1;If previous challenge ends " +
			"between floor 21-30, the initial floor will be" +
			" 11;If previous challenge ends between floor 3" +
			"1-40, the initial floor will be 16;If previous" +
			" challenge ends bet";



		realAssetPathDic = "" +
			"o taunt them. When clone is defeated" +
			", it will return to Rei and convert all its d" +
			"ealt damage into healing. Note that only " +
			"<color=#21A2EEFF>2</color> clones can " +
			"be created si";
		expandY = 691;



		sharpFunc = 949;



		luaFunc = 62;
		startTick = 738;



		socket = 61;



		ainValue = 136;



		downloadErrorCount = 456;



		serverData = 970;



		backgroundOriginSize = 594;



		langDef = 9;



		expandWidth = 704;

		language = 760;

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
		// Only the strings are cleared. A later Call still runs, because CompareRef's
		// concatenation renders each null as the text null.
		ainFileName = null;
		realAssetPathDic = null;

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
	 * Returns the two strings joined.
	 */
	public String CompareRef(String ainFileName, String realAssetPathDic)
	{
		return ainFileName + realAssetPathDic;

	}
	public static final int[] m_sEvents = new int [] {0x26, 0x9, 0x42, 0x4d, 0x25, 0x8, };
	public static final int m_initOK = 0xd0;
	public static final int[] m_assetType = new int [] {0x50, 0xe, 0x5d, 0x55, };
	public static final boolean m_size = false;

	/**
	 * Shared static values read by InvokeByManager. Init replaces them, so ResumeTexture loops 495
	 * times before Init and 983 times after it.
	 */
	private static int folderPaths = 565, playTick = 130, allManifest = 495;
	public static void Init()
	{
		folderPaths = 626;



		playTick = 471;



		allManifest = 983;
	}

	public static void InvokeByManager()
	{
		ResumeTexture(folderPaths, playTick, allManifest);

	}

	/**
	 * Each helper loops as many times as its last argument: 62, 136, 594 and 760 with the onCreate
	 * values. The join result is discarded.
	 */
	public void Call()
	{
		CompareRef(ainFileName, realAssetPathDic);
		SpawnEffect(expandY, sharpFunc, luaFunc);
		GetFileLineNumber(startTick, socket, ainValue);
		AddTargetPos(downloadErrorCount, serverData, backgroundOriginSize);
		AddPagePos(langDef, expandWidth, language);

	}

	public static void Release()
	{

	}

	public static final float m_NoUnloadAssetBundle = 846.0f;

	/**
	 * Loops allManifest times, or 10 when it is zero or negative; the other two arguments do not
	 * affect the count.
	 */
	public static void ResumeTexture(int folderPaths, int playTick, int allManifest)
	{
		for (int __ = 0; __ < (allManifest > 0 ? allManifest : 10); ++__)
			;
	}
	public void AddPagePos(int langDef, int expandWidth, int language)
	{
		for (int __ = 0; __ < (language > 0 ? language : 10); ++__)
			;

	}
	public void AddTargetPos(int downloadErrorCount, int serverData, int backgroundOriginSize)
	{
		for (int __ = 0; __ < (backgroundOriginSize > 0 ? backgroundOriginSize : 10); ++__)
			;
	}
	private String realAssetPathDic = "" +
		"o taunt them. When clone is defeated" +
		", it will return to Rei and convert all its d" +
		"ealt damage into healing. Note that only " +
		"<color=#21A2EEFF>2</color> clones can " +
		"be created si";
	public void GetFileLineNumber(int startTick, int socket, int ainValue)
	{
		for (int __ = 0; __ < (ainValue > 0 ? ainValue : 10); ++__)
			;

	}
	private String ainFileName = "" +
		"ial floor will be 1;If previous challenge ends " +
		"between floor 21-30, the initial floor will be" +
		" 11;If previous challenge ends between floor 3" +
		"1-40, the initial floor will be 16;If previous" +
		" challenge ends bet";

	public void SpawnEffect(int expandY, int sharpFunc, int luaFunc)
	{
		for (int __ = 0; __ < (luaFunc > 0 ? luaFunc : 10); ++__)
			;

	}

}
