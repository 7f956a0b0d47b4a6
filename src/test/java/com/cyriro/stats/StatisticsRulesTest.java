/*
 * Asserts four statistics rules on small objects built in the test. Answers are counted per
 * knowledge area, matched to questions by serial. Area summaries order by score, and question
 * metrics by experience count, most first. StudyData keeps each metric once. The question and
 * answer helpers build the inputs for the first test only.
 */
package com.cyriro.stats;

import static org.junit.Assert.assertEquals;

import com.cyriro.AppTest;
import com.cyriro.data.StudyData;
import com.cyriro.model2.AnswerRecord;
import com.cyriro.model2.DescendingExperienceComparator;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.rating.KnowledgeArea2;
import com.cyriro.rating.KnowledgeAreaSummary;
import com.cyriro.util.ScoreComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsRulesTest extends AppTest {

    /**
     * Question2 is filled through put under the "serial" and "knowledgeArea" keys, which the area
     * count is expected to match answers against.
     */
    private static Question2 question(String serial, String area) {
        Question2 question = new Question2();
        question.put("serial", serial);
        question.put("knowledgeArea", area);
        return question;
    }

    private static AnswerRecord answer(String serial, boolean correct) {
        AnswerRecord record = new AnswerRecord();
        record.setQuestionSerial(serial);
        record.setCorrectAnswer(correct);
        return record;
    }

    @Test
    public void anAreaCountsEachAnswerAndTheCorrectOnes() {
        List<KnowledgeArea2> areas = new ArrayList<>(StatsCalculator.INSTANCE.computeFromQuestions(
                Arrays.asList(question("q1", "A"), question("q2", "A"), question("q3", "B")),
                Arrays.asList(answer("q1", true), answer("q2", false), answer("q3", false))));
        // A null comparator sorts by KnowledgeArea2's natural order, which fixes the indexes
        // below: area A (q1 right, q2 wrong) is expected at 0 with 2 answers and 1 correct, and B
        // (q3 wrong) at 1 with 1 and 0.
        areas.sort(null);
        assertEquals(2, areas.get(0).getQuestionCount());
        assertEquals(1, areas.get(0).getCorrectCount());
        assertEquals(1, areas.get(1).getQuestionCount());
        assertEquals(0, areas.get(1).getCorrectCount());
    }

    @Test
    public void subjectsSortByTheirShareOfCorrectAnswers() {
        KnowledgeAreaSummary strong = new KnowledgeAreaSummary("strong", 4, 3, 6);
        KnowledgeAreaSummary weak = new KnowledgeAreaSummary("weak", 2, 1, 1);
        List<KnowledgeAreaSummary> subjects = new ArrayList<>(Arrays.asList(strong, weak));
        // The flag flips the order, as the two asserts show: true puts weak before strong, false
        // puts strong first.
        subjects.sort(new ScoreComparator(true));
        assertEquals(Arrays.asList(weak, strong), subjects);
        subjects.sort(new ScoreComparator(false));
        assertEquals(Arrays.asList(strong, weak), subjects);
    }

    @Test
    public void metricsSortByExperienceMostFirst() {
        QuestionMetrics less = new QuestionMetrics().setExperienceCount(2);
        QuestionMetrics more = new QuestionMetrics().setExperienceCount(5);
        List<QuestionMetrics> metrics = new ArrayList<>(Arrays.asList(less, more));
        metrics.sort(DescendingExperienceComparator.INSTANCE);
        assertEquals(Arrays.asList(more, less), metrics);
    }

    @Test
    public void studyDataKeepsNewMetricsAndMovesAnAddedOneToTheEnd() {
        StudyData data = new StudyData();
        QuestionMetrics first = new QuestionMetrics();
        QuestionMetrics second = new QuestionMetrics();
        data.addMetric(first);
        data.addMetric(second);
        // Adding first a second time is expected to leave a single copy, moved behind second,
        // rather than a duplicate at the end.
        data.addMetric(first);
        assertEquals(Arrays.asList(second, first), data.getMetrics());
    }
}
