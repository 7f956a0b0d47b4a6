package com.cyriro.data.model;

import java.util.Date;

/**
 * A question of the day of the legacy database, with the day and the answer the user gave.
 */
@Deprecated
public class QuestionOfTheDay {
    public int id;
    public Question question;
    public Date date;
    public String answer;
}
