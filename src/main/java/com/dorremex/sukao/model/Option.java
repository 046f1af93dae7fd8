package com.dorremex.sukao.model;

/**
 * One option of a question as shown and saved (Gson into QuestionData.optionString). isSelect is
 * "" when not marked; isResult is "正确", "错误" or "" (marked without a verdict).
 */
public class Option {
    /**
     * Field names are the keys of the saved optionString JSON; renaming them stops options already
     * stored from reading back.
     */
    private String option;
    private String optionMessage;
    private String isSelect;
    private String isResult;
    /**
     * Write-only here, but still serialized with the option.
     */
    private String questionNum;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionMessage() {
        return optionMessage;
    }

    public void setOptionMessage(String optionMessage) {
        this.optionMessage = optionMessage;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsResult() {
        return isResult;
    }

    public void setIsResult(String isResult) {
        this.isResult = isResult;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }
}
