package com.cyriro.migration

import com.parse.ParseObject

class InProgressExamMigration {

    fun run() {
        // Passes the string "InProgressExam" to ParseObject.unpinAll. No result is returned or checked.
        ParseObject.unpinAll("InProgressExam")
    }
}
