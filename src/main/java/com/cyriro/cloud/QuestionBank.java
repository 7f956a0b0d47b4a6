/*
 * Gson model of a question bank: a version string plus question items. @SerializedName binds each
 * field to a JSON key, and many of these keys contain spaces, such as "Is Special" or "Distractor
 * 1". A key missing from the JSON leaves its field null.
 */
package com.cyriro.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionBank {

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "items")
    public List<QuestionItem> items;


    public static class QuestionItem {

        @SerializedName(value = "Serial")
        public String serial;

        @SerializedName(value = "Reference")
        public String reference;

        /**
         * Boxed so that an absent key stays null rather than 0. The same holds for archived.
         */
        @SerializedName(value = "Is Special")
        public Integer special;

        @SerializedName(value = "Question")
        public String question;

        @SerializedName(value = "Answer")
        public String answer;

        @SerializedName(value = "Type")
        public String type;

        @SerializedName(value = "Explanation")
        public String explanation;

        /**
         * The six distractor strings are read from separate numbered keys. Keys absent from an
         * item leave their fields null.
         */
        @SerializedName(value = "Distractor 1")
        public String distractor1;

        @SerializedName(value = "Distractor 2")
        public String distractor2;

        @SerializedName(value = "Distractor 3")
        public String distractor3;

        @SerializedName(value = "Distractor 4")
        public String distractor4;

        @SerializedName(value = "Distractor 5")
        public String distractor5;

        @SerializedName(value = "Distractor 6")
        public String distractor6;

        @SerializedName(value = "Knowledge Area")
        public String knowledgeArea;

        @SerializedName(value = "Sub Category")
        public String subCategory;

        @SerializedName(value = "Passage")
        public String passage;

        @SerializedName(value = "Archived")
        public Integer archived;

        /**
         * Nested object whose three strings use the same key names as the item's Question,
         * Explanation and Passage text fields.
         */
        @SerializedName(value = "images")
        public QuestionImages images;


        public static class QuestionImages {

            @SerializedName(value = "Question")
            public String question;

            @SerializedName(value = "Explanation")
            public String explanation;

            @SerializedName(value = "Passage")
            public String passage;

        }

    }

}
