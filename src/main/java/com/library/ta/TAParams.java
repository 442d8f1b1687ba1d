/*
 * Holds key strings for properties passed with TA events.
 */
package com.library.ta;

/**
 * 所有上报数据的key取出来集中管理
 */
public class TAParams {
    public static final String account = "account";
    public static final String account_id = "account_id";
}
