/*
 * Contract for a social sharing module: init takes an optional parameter map and returns whether
 * it succeeded, share and invite act on an Activity with a Bundle, and the view methods also
 * receive the LTUser and TQGameUser.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.os.Bundle

interface MKShare {
    //初始化
    fun init(aParams: Map<String, Any>?): Boolean

    fun share(aActivity: Activity?, info: Bundle?)

    fun invite(aActivity: Activity?, info: Bundle?)

    fun closeSnsView()

    fun checkSnsView(): Boolean

    fun showModel2View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?)

    fun showModel3View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?)

    fun havRedDot(aActivity: Activity?): Boolean

    fun showActivityMode1View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?)

    fun showFB(aActivity: Activity?, aUser: LTUser?)
}
