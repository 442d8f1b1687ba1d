/*
 * Receives the outcomes of Facebook invite and share flows: success, cancel or error for each.
 */
package com.seldetec.ligyc.facebook

import com.facebook.FacebookException

public interface ShareListener {
    public fun onInviteSuccess(to:List<String>?)
    public fun onInviteCancel();
    public fun onInviteError(error: FacebookException?);
    public fun onShareSuccess();
    public fun onShareCancel();
    public fun onShareError();
}
