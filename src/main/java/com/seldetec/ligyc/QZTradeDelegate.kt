/*
 * Purchase callbacks paired as success and failure for buying, consuming and requesting products;
 * buy success receives a mutable map, while the consume map and product array may be null.
 */
package com.seldetec.ligyc

interface QZTradeDelegate {
    fun buyProductSuccess(aArgs: MutableMap<String, Any?>)
    fun buyProductFailure(aError: ZRError?)
    fun consumeSuccess(aArgs: Map<String, Any?>?)
    fun consumeFailure(aError: ZRError?)
    fun requestProductsSuccess(aProducts: Array<BKProduct?>?)
    fun requestProductsFailure( aError: ZRError?)
    
}
