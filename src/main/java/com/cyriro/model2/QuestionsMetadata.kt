/*
 * Wraps a Parse object of class QuestionsMetadata that holds a content version string, a question
 * count and a list of knowledge area names. The second constructor writes all three, and the
 * getters read them back. The factory query is limited to the local pin named QuestionsMetadata,
 * so it finds only objects pinned under that name.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions
import java.util.Date

/**
 * Metadata about the questions and knowledge areas
 */
@ParseClassName("QuestionsMetadata")
class QuestionsMetadata : ParseObject {

    /**
     * The version of the questions and knowledge areas
     */
    fun getVersion(): String = getString("version")

    /**
     * Reads the same key that the constructor fills from knowledgeAreaNames.
     */
    fun getKnowledgeAreas(): List<String> = getList("knowledgeAreas")

    /**
     * The number of questions
     */
    fun getNumberOfQuestions(): Int = getInt("numberOfQuestions")

    /**
     * This is the only field here that can be changed after construction, and it reads through
     * ParseExtensions.getDate instead of a plain getter.
     */
    var lastVersionCheckDate: Date?
        get() = ParseExtensions.getDate(this, "lastVersionCheckDate")
        set(value) = put("lastVersionCheckDate", value)

    companion object Factory {
        fun queryAll(): ParseQuery<QuestionsMetadata> {
            return ParseQuery.getQuery<QuestionsMetadata>("QuestionsMetadata")
                    .apply { fromPin("QuestionsMetadata") }
        }
    }

    constructor()
    constructor(version: String, numberOfQuestions: Int, knowledgeAreaNames: List<String>) {
        put("version", version)
        put("numberOfQuestions", numberOfQuestions)
        put("knowledgeAreas", knowledgeAreaNames)
    }

}
