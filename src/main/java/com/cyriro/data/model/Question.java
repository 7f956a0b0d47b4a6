package com.cyriro.data.model;

/**
 * A question of the legacy database. Version 1 kept its serial as a number (column "serial");
 * version 2 added the text serial (column "question_serial") that the cloud questions carry.
 */
@Deprecated
public class Question {
    public int id;
    public int oldSerial;
    public String serial;
}
