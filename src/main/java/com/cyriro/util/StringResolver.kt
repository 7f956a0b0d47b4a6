/*
 * Looks up a string resource by name, returning null when getIdentifier finds none and gives id 0.
 */
package com.cyriro.util

import android.content.Context

object StringResolver {

    fun getStringByName(context: Context, stringName: String): String? {
        val packageName = context.packageName
        val id = context.resources.getIdentifier(stringName, "string", packageName)
        if (id == 0) {
            return null
        }
        return context.getString(id)
    }

}
