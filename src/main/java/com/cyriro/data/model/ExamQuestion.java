package com.cyriro.data.model;

/**
 * A question of a legacy exam with the answer the user chose; the answer is null when none was.
 */
@Deprecated
public class ExamQuestion {
    public int id;
    public Exam exam;
    public Question question;
    public String answer;
}
