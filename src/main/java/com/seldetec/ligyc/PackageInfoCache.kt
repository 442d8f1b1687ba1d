package com.seldetec.ligyc

/**
 * This app's package name and version, filled by GameSdk.ApplicationInit.
 */
class PackageInfoCache private constructor() {
    var packageName: String? = null
    var versionCode: String? = null
    var versionName: String? = null

    companion object {
        /**
         * One instance for the whole process. Its fields stay null until ApplicationInit fills
         * them.
         */
        private val gInstance = PackageInfoCache()

        @JvmStatic
        fun getInstance(): PackageInfoCache = gInstance
    }
}
