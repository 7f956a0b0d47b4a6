// Plain stand-in for the feedback service's configuration (UserVoice, not served by any
// registry; a feedback service is not rebuilt). It holds what the app sets. Written from its
// caller (util/UserVoiceHelper.kt).
package com.uservoice.uservoicesdk

class a_2(val site: String) {
    var userId: String? = null
    var userName: String? = null
    var userEmail: String? = null
    var forumId = 0
    var topicId = 0
    val shown = ArrayList<Boolean>()
    var customFields: Map<String, String> = HashMap()

    fun a(id: String?, name: String?, email: String?) {
        userId = id
        userName = name
        userEmail = email
    }

    fun b(forumId: Int) {
        this.forumId = forumId
    }

    fun a(topicId: Int) {
        this.topicId = topicId
    }

    fun a(show: Boolean) {
        shown.add(show)
    }

    fun b(show: Boolean) {
        shown.add(show)
    }

    fun a(fields: Map<String, String>) {
        customFields = fields
    }
}
