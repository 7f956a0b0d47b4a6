package com.cyriro.model2

import b.b.p
import com.parse.ParseObject
import java.util.concurrent.Callable

object PurgeInProgressExamCallable : Callable<p<Boolean>> {

    override fun call(): p<Boolean> {
        return purgeInProgressExam()
    }

    fun purgeInProgressExam(): p<Boolean> {
        // Same "InProgressExam" name that the exam and question queries read their pin from.
        ParseObject.D("InProgressExam")
        return p.a(true)
    }

}
