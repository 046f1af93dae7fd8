/*
 * A mock-exam record stored through LitePal and also Serializable, so ExamRecordsFragment can put
 * it in a Bundle for the score page. Counts, score, time and dates are all kept as strings, and
 * type holds the subject code that ExamRecordsFragment filters by.
 */
package com.dorremex.sukao.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One finished mock exam (local only). time is the seconds used; answerResut is the exam's
 * questions as a JSON array.
 */
public class ExamRecordsData extends LitePalSupport implements Serializable {
    /**
     * Has only a setter here; it is read back only through LitePal queries on the type column.
     */
    private int type;
    /**
     * LitePal maps each field to a column of the same name, so renaming a field, spelling
     * included, changes the stored table.
     */
    private String questionsDoneNum;
    private String incorectQuestionNum;
    private String totalQuestionNum;
    private String score;
    private String time;
    private String startDate;
    private String endDate;
    /**
     * Holds the exam's questions as a JSON array in one text column, so a record needs no second
     * table.
     */
    private String answerResut;

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestionsDoneNum() {
        return questionsDoneNum;
    }

    public void setQuestionsDoneNum(String questionsDoneNum) {
        this.questionsDoneNum = questionsDoneNum;
    }

    public void setIncorectQuestionNum(String incorectQuestionNum) {
        this.incorectQuestionNum = incorectQuestionNum;
    }

    public String getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public void setTotalQuestionNum(String totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAnswerResut() {
        return answerResut;
    }

    public void setAnswerResut(String answerResut) {
        this.answerResut = answerResut;
    }
}
