/*
 * Models a logged-in user built from server values: an identifier, a token and a name whose suffix
 * decides the account kind. Every constructor runs the same suffix check, so a name ending in
 * "@yk", "@google" or "@facebook" sets the matching flag and stores the part before the suffix as
 * device, Google ID or Facebook ID. The query methods at the end read those flags together with
 * bindAccount. Only bindAccount and modifiers can change after construction; the other properties
 * have private setters.
 */
package com.seldetec.ligyc

class LTUser {
    var iD: String = ""
        private set
        get() = field
    var token: String = ""
        private set
        get() = field
    var name: String = ""
        private set
        get() = field
    var account: String = ""
        private set
        get() = field
    var device: String = ""
        private set
        get() = field

    var facebookID: String = ""
        private set
        get() = field
    var googleID: String = ""
        private set
        get() = field
    /**
     * Nullable and publicly writable, unlike the other strings; the ten-parameter constructor may
     * store null here, which the binding checks read as length 0.
     */
    var bindAccount: String? = ""
    var thirdType: String = ""
        private set
        get() = field
    var modifiers: Int = 0
    var isGoogleAccount: Boolean = false
        private set
        get() = field
    var isGuestAccount: Boolean = false
        private set
        get() = field
    /**
     * Has no public accessor; it is only read by isThirdAccount.
     */
    private var isFacebookAccount: Boolean = false

    // Accessor forms Kotlin callers use; the JVM names keep clear of the property getters.
    @JvmName("userId") fun getID(): String = iD
    val id: String get() = iD
    @get:JvmName("userID") val ID: String get() = iD
    @JvmName("guestAccount") fun isGuestAccount(): Boolean = isGuestAccount
    @JvmName("googleAccount") fun isGoogleAccount(): Boolean = isGoogleAccount
    @JvmName("modifiersOf") fun getModifiers(): Int = modifiers
    @JvmName("modifiersTo") fun setModifiers(value: Int) { modifiers = value }

    /**
     * All-or-nothing: if any of aID, aName or aToken is null, nothing is assigned and every
     * property keeps its default, such as an empty name and false flags.
     */
    constructor(aID:String?,aName:String?, aBindAccount:String?, aThirdtype:String?, aToken: String?){
        aID?.let {
            aName?.let {
                aToken?.let {
                    this.iD = aID
                    this.token = aToken
                    //可能是游客账号,也可能是第三方账号
                    //游客账号,会以@yk结尾,第三方,会以@google,@facebook结尾

                    this.name = aName
                    this.account = aName

                    // A null or empty aBindAccount leaves the default empty string, so the binding
                    // checks report unbound.
                    if (aBindAccount != null && aBindAccount.isNotEmpty()){
                        this.bindAccount = aBindAccount
                    }
                    if (aThirdtype != null && aThirdtype.isNotEmpty()){
                        this.thirdType = aThirdtype
                    }

                    // Stripping uses the suffix length: for "abc@google", 10 - 7 = 3, so googleID
                    // becomes "abc". The branches are exclusive, so at most one kind flag is set
                    // here.
                    if (aName.endsWith("@yk")) {
                        this.isGuestAccount = true
                        this.device = aName.substring(0, aName.length - 3)
                    } else if (aName.endsWith("@google")) {
                        this.googleID = aName.substring(0, aName.length - 7)
                        this.isGoogleAccount = true
                    } else if (aName.endsWith("@facebook")) {
                        this.facebookID = aName.substring(0, aName.length - 9)
                        this.isFacebookAccount = true
                    }
                }
            }
        }

    }

    /**
     * Same null guard and suffix parsing as the five-argument constructor, but bindAccount and
     * thirdType keep their empty defaults.
     */
    constructor(aID: String?, aName: String?, aToken: String?) {
        aID?.let {
            aName?.let {
                aToken?.let {
                    this.iD = aID
                    this.token = aToken
                    this.account = aName
                    this.name = aName

                    if (aName.endsWith("@yk")) {
                        this.isGuestAccount = true
                        this.device = aName.substring(0, aName.length - 3)
                    } else if (aName.endsWith("@google")) {
                        this.googleID = aName.substring(0, aName.length - 7)
                        this.isGoogleAccount = true
                    } else if (aName.endsWith("@facebook")) {
                        this.facebookID = aName.substring(0, aName.length - 9)
                        this.isFacebookAccount = true
                    }
                }
            }
        }
    }

    /**
     * Stores the given values directly, then lets the name suffix override them: a suffixed name
     * replaces device, googleID or facebookID with the stripped name. The suffix check only ever
     * sets flags to true, so aIsGuest = true survives a non-guest name.
     */
    constructor(          aID: String,
                  aName: String,
                  aToken: String,
                  aDevice: String,
                  aIsGuest: Boolean,
                  aFacebook: String,
                  aGoogle: String,
                  aModifiers: Int) {
        this.iD = aID
        this.name = aName
        this.token = aToken
        this.device  = aDevice
        this.isGuestAccount  = aIsGuest
        this.facebookID  = aFacebook
        this.googleID  = aGoogle
        this.modifiers  = aModifiers

        //可能是游客账号,也可能是第三方账号
        //游客账号,会以@yk结尾,第三方,会以@google,@facebook结尾
        bindAccount = ""
        thirdType = ""

        if (aName.endsWith("@yk")) {
            this.isGuestAccount = true
            this.device = aName.substring(0, aName.length - 3)
        } else if (aName.endsWith("@google")) {
            this.googleID = aName.substring(0, aName.length - 7)
            this.isGoogleAccount = true
        } else if (aName.endsWith("@facebook")) {
            this.facebookID = aName.substring(0, aName.length - 9)
            this.isFacebookAccount = true
        } else {
            // For a plain name, a non-empty Google or Facebook ID marks that provider, and the
            // name itself becomes the bound account, so a non-empty name makes
            // isThirdAccountBounded true.
            if (aGoogle.isNotEmpty())
                this.isGoogleAccount = true

            if (aFacebook.isNotEmpty())
                this.isFacebookAccount = true

            this.bindAccount = aName
        }
    }

    /**
     * Like the eight-argument constructor, but bindAccount and thirdType come from the caller, and
     * in the plain-name branch the name is not copied into bindAccount.
     */
    constructor(          aID: String,
                  aName: String,
                  aBindAccount: String?,
                  aThirdType: String,
                  aToken: String,
                  aDevice: String,
                  aIsGuest: Boolean,
                  aFacebook: String,
                  aGoogle: String,
                  aModifiers: Int) {
        this.iD = aID
        this.name = aName
        this.token = aToken
        this.device  = aDevice
        this.isGuestAccount  = aIsGuest
        this.facebookID  = aFacebook
        this.googleID  = aGoogle
        this.modifiers  = aModifiers
        this.bindAccount = aBindAccount
        this.thirdType = aThirdType


        //可能是游客账号,也可能是第三方账号
        //游客账号,会以@yk结尾,第三方,会以@google,@facebook结尾

        if (aName.endsWith("@yk")) {
            this.isGuestAccount = true
            this.device = aName.substring(0, aName.length - 3)
        } else if (aName.endsWith("@google")) {
            this.googleID = aName.substring(0, aName.length - 7)
            this.isGoogleAccount = true
        } else if (aName.endsWith("@facebook")) {
            this.facebookID = aName.substring(0, aName.length - 9)
            this.isFacebookAccount = true
        } else {
            if (aGoogle.isNotEmpty())
                this.isGoogleAccount = true

            if (aFacebook.isNotEmpty())
                this.isFacebookAccount = true
        }
    }


    /**
     * True only for a guest whose bindAccount is non-empty; the elvis operator binds tighter than
     * >, so a null bindAccount counts as length 0.
     */
    fun getGuestAccountHadBeenBound(): Boolean {
        if(this.isGuestAccount && bindAccount?.length ?: 0 > 0 ){
            return true
        }

        return false
    }

    /**
     * Guest accounts count as third-party here, so a guest with no binding still returns true.
     */
    fun isThirdAccount(): Boolean {
        return isGuestAccount || isGoogleAccount || isFacebookAccount
    }

    fun isThirdAccountBounded(): Boolean {
        return bindAccount?.length ?: 0 > 0
    }

    /**
     * Excludes guests even when they carry a Google or Facebook ID; for example, a "x@yk" user
     * built with aGoogle = "g1" returns false.
     */
    fun isQuickAccount(): Boolean {
        return !isGuestAccount && (facebookID.isNotEmpty() || googleID.isNotEmpty())
    }

    /**
     * Reads only the stored ID, not the Facebook flag, so a guest name given a non-empty aFacebook
     * returns true while isFacebookAccount stays false.
     */
    fun isFacebookBound(): Boolean {
        return facebookID.isNotEmpty()
    }
}
