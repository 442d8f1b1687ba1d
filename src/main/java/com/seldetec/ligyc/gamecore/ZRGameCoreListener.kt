package com.seldetec.ligyc.gamecore

import com.seldetec.ligyc.LTUser

/**
 * Receives the user after login, with a status telling small game from direct entry.
 */
interface ZRGameCoreListener {

    /**
     * 用户状态信息监听
     * @param user 用户信息
     * @param userStatus 0 小游戏 1 直接进入游戏
     */
    fun enterServerWithUserInfor(user: LTUser?, userStatus: Int)
}
