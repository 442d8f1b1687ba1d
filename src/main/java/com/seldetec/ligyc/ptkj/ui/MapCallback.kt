/*
 * Callback that receives a map of named parameters whose values may be null.
 */
package com.seldetec.ligyc.ptkj.ui

interface MapCallback
{
	fun handleParams(aParams: Map<String, Any?>)
}
