package com.cyriro.data.model;

import java.util.Collection;
import java.util.Date;

/**
 * An exam the user took with the legacy database: when, how long (in seconds) and its questions.
 */
@Deprecated
public class Exam {
    public int id;
    public Date date;
    public long duration;
    public Collection<ExamQuestion> questions;
}
