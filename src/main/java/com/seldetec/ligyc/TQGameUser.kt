/*
 * Holds a game role's identity: roleId is fixed after construction, while serverId, locale and
 * extra stay publicly writable. The three-argument constructor sets extra to an empty string.
 */
package com.seldetec.ligyc

class TQGameUser {
    var roleId:String = ""
        private set
        get() = field

    /**
     * Declared without initializers, so every constructor must assign these three; both do.
     */
    var serverId:String
    var locale:String
    var extra: String

    /*
    @param aRoleId      --游戏角色Id
    @param aServerId    --游戏服务器ID
    @param aLocale      --语言
    */
    constructor(aRoleId: String, aServerId: String, aLocale: String){
        this.roleId = aRoleId
        serverId = aServerId
        locale = aLocale
        extra = ""
    }

    constructor(aRoleId: String, aServerId: String, aLocale: String, aExtra: String) {
        this.roleId = aRoleId
        this.serverId = aServerId
        this.locale = aLocale
        this.extra = aExtra
    }

}
