/*
 * Question entity stored through LitePal and Serializable, so it can travel in a Bundle or Intent.
 * The server fields have only getters, so they are filled reflectively. Setters exist only for
 * result, answerResult and optionString, the local answer state.
 */
package com.dorremex.sukao.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A stored question of the bank. result, answerResult and optionString are local answer state
 * (null result = unanswered); the other fields come from the server as they are.
 */
public class QuestionData extends LitePalSupport implements Serializable {
    /**
     * Has no accessor here, so it is reached only through LitePal as a column.
     */
    private int subject;
    private int questionNum;
    private int questionType;
    private String question;
    /**
     * The options are four fixed columns rather than a list.
     */
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String answer;
    private String explanation;
    private String pic;
    private String result;
    private String answerResult;
    private String optionString;

    public int getQuestionNum() {
        return questionNum;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getPic() {
        return pic;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(String answerResult) {
        this.answerResult = answerResult;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }
}
