/*
 * Reads facts about a Parse-backed user: whether it is anonymous, which name to show, and which
 * sign-in provider its auth data names.
 */
package com.cyriro.util

import com.parse.ParseAnonymousUtils
import com.cyriro.model2.User
import com.lanvivex.parse.ParseUserHelper

object UserUtils {

    fun isAnonymous(user: User): Boolean {
        return ParseAnonymousUtils.isLinked(user)
    }

    fun getDisplayName(user: User): String {
        val displayName: String?
        if (user.displayName == null || user.displayName!!.isEmpty()) {
            displayName = user.username
        } else {
            displayName = user.displayName
        }
        // Throws if both displayName and the username are null.
        return displayName!!
    }

    fun getAuthProvider(user: User): String {
        val authData = ParseUserHelper.getAuthData(user)
        // Twitter is checked before Facebook, and with neither key present the provider is
        // reported as Email.
        return if (authData["twitter"] != null) {
            "Twitter"
        } else if (authData["facebook"] != null) {
            "Facebook"
        } else {
            "Email"
        }
    }
    
}
