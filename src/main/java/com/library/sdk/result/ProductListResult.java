/*
 * Reports a product list to Unity by writing one JSON key per product, its identifier mapped to
 * getPri()'s value, after the base enum indices.
 */
package com.library.sdk.result;

import com.plugin.a.BaseResult;
import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.e.enSDKType;
import com.seldetec.ligyc.BKProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResult extends BaseResult {
    private BKProduct[] Products;

    public ProductListResult(enSDKType type, enOperateType operate, enOperateResult result, BKProduct[] products) {
        super(type, operate, result);
        this.Products = products;
    }

    @Override
    public void decode(JSONObject json) throws JSONException {
        super.decode(json);
        // A null array adds no keys; a repeated identifier keeps the last product's value, since
        // put replaces the earlier entry.
        if (Products != null) {
            for (int i = 0; i < Products.length; i++) {
                BKProduct item = Products[i];
                json.put(item.getIdentifier(), item.getPri());
            }
        }
    }
}
