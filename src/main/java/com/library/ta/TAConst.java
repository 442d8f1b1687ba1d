/*
 * Holds the app id and receiver URL that TAHandle.init passes to TDConfig.
 */
package com.library.ta;

/**
 * 常量
 */
public class TAConst {
    public static final String TA_APP_ID = "YOUR_TA_APP_ID";
    public static final String TA_SERVER_URL = "https://receiver.ta.thinkingdata.cn";
}
