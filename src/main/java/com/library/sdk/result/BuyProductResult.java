/*
 * Result type that adds no keys of its own, so Get() yields only BaseResult's three enum indices.
 */
package com.library.sdk.result;

import com.plugin.a.BaseResult;
import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.e.enSDKType;

public class BuyProductResult extends BaseResult {
    public BuyProductResult(enSDKType type, enOperateType operate, enOperateResult result) {
        super(type, operate, result);
    }
}
