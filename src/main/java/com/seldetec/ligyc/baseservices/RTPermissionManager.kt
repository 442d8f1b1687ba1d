package com.seldetec.ligyc.baseservices

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions; the answer arrives in the activity's onRequestPermissionsResult
 * under the given request code.
 */
class RTPermissionManager {

    /**
     * Requests the permissions not granted yet, or nothing when all are granted. The cancel
     * listener is accepted for callers that pass one, but no dialog of this class uses it.
     */
    fun requestMultiplyPermissions(permissions: Array<String>, activity: Activity, requestCode: Int, onCancel: DialogInterface.OnClickListener?) {
        // Only the missing permissions are requested, so the result lists just these, not the
        // whole array passed in.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When everything is already granted, no result arrives in onRequestPermissionsResult, so
        // callers must not wait for one.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }
}
