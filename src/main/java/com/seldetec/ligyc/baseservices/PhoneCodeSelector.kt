package com.seldetec.ligyc.baseservices

import android.app.AlertDialog
import com.seldetec.ligyc.R
import com.seldetec.ligyc.ui.QWActivity
import java.util.Locale

/**
 * Lets the user pick an international dialling code such as "+86" from a list of regions; the
 * region names are shown in the current language.
 */
class PhoneCodeSelector private constructor() {

    companion object {
        /**
         * One shared selector. It holds no state, so every show call builds its list afresh.
         */
        private val instance = PhoneCodeSelector()

        // region, dialling code
        private val CODES = arrayOf(
            "US" to "+1", "CA" to "+1", "RU" to "+7", "FR" to "+33", "ES" to "+34",
            "IT" to "+39", "GB" to "+44", "DE" to "+49", "MX" to "+52", "BR" to "+55",
            "MY" to "+60", "AU" to "+61", "ID" to "+62", "PH" to "+63", "SG" to "+65",
            "TH" to "+66", "JP" to "+81", "KR" to "+82", "VN" to "+84", "CN" to "+86",
            "IN" to "+91", "HK" to "+852", "MO" to "+853", "TW" to "+886"
        )

        @JvmStatic
        fun getInstance(): PhoneCodeSelector {
            return instance
        }
    }

    /**
     * The first region with aDefaultCode is pre-selected; a tap passes that region's code to
     * onSelected and closes the list.
     */
    fun show(activity: QWActivity, aDefaultCode: String, onSelected: (String) -> Unit) {
        // Locale with an empty language and only a region gives that region's name in the default
        // locale. Each row is the name, two spaces and the code, e.g. the "CN" row ends in "
        // +86".
        val names = CODES.map { Locale("", it.first).displayCountry + "  " + it.second }.toTypedArray()
        // A code shared by regions, such as +1 for US and CA, pre-selects the first one, US. An
        // unknown code gives -1, so no row is pre-selected.
        val checked = CODES.indexOfFirst { it.second == aDefaultCode }
        AlertDialog.Builder(activity)
            .setTitle(R.string.mosdk_forms_phone_code_title)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                dialog.dismiss()
                onSelected(CODES[which].second)
            }
            .create().show()
    }
}
