/*
 * Runs the static InvokeByManager entry point of ten activity classes in a fixed order. No Init
 * method is called here, so each class uses its static values as declared or as last set
 * elsewhere.
 */
package com.library.sdk.java;

public class StartConst
{
	public static void Start()
	{
		AbsEquipActivity.InvokeByManager();
		BuildPepperActivity.InvokeByManager();
		AbstractAccComparatorActivity.InvokeByManager();
		AddDefendBuilderActivity.InvokeByManager();
		BaseImageCtrlActivity.InvokeByManager();
		NewMPOperationActivity.InvokeByManager();
		CheckScrollViewActivity.InvokeByManager();
		NPATCPUActivity.InvokeByManager();
		NPAItemUndoActivity.InvokeByManager();
		NPTPurchaseOriginatorActivity.InvokeByManager();

	}
	public static final int[] m_AIN_FILE_NAME = new int[] {0x16, 0x2, 0x2c, 0xf, 0x46, 0x39, 0x5, 0x36, 0x2f, };
	public static final float m_callTime = 183.0f;
	public static final int[] m_DataPath = new int [] {0x45, 0x1f, 0x5a, 0x4f, 0xc, 0x5b, 0x4e, 0x8, 0x21, 0x20, 0x4b, 0x44, 0x19, 0x23, 0x38, 0x12, 0x15, 0x59, 0xf, 0x48, 0xb, };
}
