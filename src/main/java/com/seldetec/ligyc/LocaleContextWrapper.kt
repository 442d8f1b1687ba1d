/*
 * Builds a context whose resources resolve for a chosen locale, by copying the base configuration
 * and changing only its locale.
 */
package com.seldetec.ligyc

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use a given locale.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(base: Context, locale: Locale): Context? {
            // Copying leaves the base context's configuration unchanged.
            val configuration = Configuration(base.resources.configuration)
            configuration.setLocale(locale)
            return LocaleContextWrapper(base.createConfigurationContext(configuration))
        }
    }
}
