package com.cyriro.data.model;

/**
 * A table of the legacy database whose rows the migration does not carry over.
 */
@Deprecated
public class QuestionImage {
    public int id;
}
