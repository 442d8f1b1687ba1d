package com.seldetec.ligyc

/**
 * Receives the messages sent with GameSdk.slotMessage to the slot it registered, on the thread of
 * the SDK's slot handler.
 */
interface SlotCallback {
    /**
     * aArgs may be null; AlCallbacks sends null.
     */
    fun slotHandled(aId: String?, aArgs: Map<String, Any?>?)
}
