/*
 * Login progress states that the gamecore plugin moves through during automatic login.
 */
package com.seldetec.ligyc.gamecore

enum class DlLoginState {

    Ready, Logining, Success, Failed

}
