/*
 * Serializable quiz configuration that can only be built through the three companion factories,
 * because the constructor is private. fromMetadata takes knowledge areas from question metadata,
 * fromPreferences reads page size, shuffle, areas and page from App.instance.prefs, and
 * fromQuestionSerials fixes an explicit list of questions. Only fromQuestionSerials sets
 * questionSerials, so the other two leave it null.
 */
package com.cyriro.settings

import com.cyriro.App
import com.cyriro.model2.QuestionsMetadata
import java.io.Serializable

class QuizSettings private constructor() : Serializable {

    var pageSize: Int = 10
    var page: Int = 1
    var knowledgeAreas: List<String>? = null
    var showExplanations: Boolean = true
    var questionSerials: List<String>? = null
    var shuffled: Boolean = false

    companion object {
        fun fromMetadata(metadata: QuestionsMetadata): QuizSettings {
            val settings = QuizSettings()
            settings.pageSize = 10
            settings.page = 1
            settings.knowledgeAreas = metadata.getKnowledgeAreas()
            settings.shuffled = false
            return settings
        }

        fun fromPreferences(): QuizSettings {
            val settings = QuizSettings()
            settings.pageSize = App.instance.prefs.getExamQuestionCount()
            settings.shuffled = App.instance.prefs.isShuffled
            settings.knowledgeAreas = App.instance.prefs.getKnowledgeAreas()
            settings.page = App.instance.prefs.page
            return settings
        }

        fun fromQuestionSerials(page: Int, questionSerials: List<String>): QuizSettings {
            val settings = QuizSettings()
            // Page size equals the number of serials, so the whole list forms one page: five
            // serials give pageSize 5, with explanations turned off.
            settings.pageSize = questionSerials.size
            settings.page = page
            settings.knowledgeAreas = null
            settings.shuffled = false
            settings.questionSerials = questionSerials
            settings.showExplanations = false
            return settings
        }
    }

}
