/*
 * Extends the Parse user with a display name, an optional avatar file and a confirmation flag for
 * anonymous users. The avatar URL is derived from the file and is null whenever no file is set.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseUser
import com.lanvivex.parse.ParseExtensions

@ParseClassName("_User")
class User : ParseUser() {

    var displayName: String?
        get() = ParseExtensions.getString(this, "displayName")
        set(value) = put("displayName", value)

    var avatarImageFile: ParseFile?
        get() = if (has("avatarImageFile")) {
            getParseFile("avatarImageFile")
        } else {
            null
        }
        set(value) = put("avatarImageFile", value)

    val avatarImageUrl: String?
        get() = avatarImageFile?.url

    fun setConfirmedAnonymous(value: Boolean?) = put("confirmedAnonymous", value)

    /**
     * Removes the key, so avatarImageFile and avatarImageUrl then return null.
     */
    fun clearAvatarImageFile() = remove("avatarImageFile")

    companion object Factory
}
