/*
 * Carries one exam target as read from the server, plus choice state that the screens fill in
 * later: the daily amount, the picker's options and selected index, and the arranged daily
 * options. AdjustTrainActivity matches beans by examTypeCode, writes studyNumOneDay and
 * choiceTrainIndex, and reads studyNumOneDay back when the learner confirms.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

/**
 * An exam target that a word-review plan can be created for (GetCPLists). The daily options are filled in by the presenters after loading.
 */
public class CreateBean {

    private String examName;
    private String examTypeCode;
    private int wordCount;
    private int mustMaster;
    private int notMustMaster;
    private int newLearnTotal;
    /**
     * This is an index into datePickerList. AdjustTrainActivity sets it to 0 when the plan's
     * amount is not among the options.
     */
    private int choiceTrainIndex;
    /**
     * The daily new-word count currently chosen. AdjustTrainActivity seeds it from the plan and
     * sends this value in AlterPlan.
     */
    private int studyNumOneDay;
    /**
     * The options are held as text, so AdjustTrainActivity looks up a numeric amount with
     * String.valueOf. It calls indexOf on this list, so the list must be filled before the bean
     * reaches that screen.
     */
    private List<String> datePickerList;
    private List<Integer> dateCompleteList;
    private List<WordTrainDailyArrange> examTrainDailyArrangeList;

    public String getExamName() {
        return examName;
    }

    public String getExamTypeCode() {
        return examTypeCode;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getMustMaster() {
        return mustMaster;
    }

    public int getNotMustMaster() {
        return notMustMaster;
    }

    public int getNewLearnTotal() {
        return newLearnTotal;
    }

    public int getChoiceTrainIndex() {
        return choiceTrainIndex;
    }

    public void setChoiceTrainIndex(int choiceTrainIndex) {
        this.choiceTrainIndex = choiceTrainIndex;
    }

    public int getStudyNumOneDay() {
        return studyNumOneDay;
    }

    public void setStudyNumOneDay(int studyNumOneDay) {
        this.studyNumOneDay = studyNumOneDay;
    }

    public List<String> getDatePickerList() {
        return datePickerList;
    }

    public void setDatePickerList(List<String> datePickerList) {
        this.datePickerList = datePickerList;
    }

    public List<Integer> getDateCompleteList() {
        return dateCompleteList;
    }

    public void setDateCompleteList(List<Integer> dateCompleteList) {
        this.dateCompleteList = dateCompleteList;
    }

    public List<WordTrainDailyArrange> getExamTrainDailyArrangeList() {
        return examTrainDailyArrangeList;
    }

    public void setExamTrainDailyArrangeList(List<WordTrainDailyArrange> examTrainDailyArrangeList) {
        this.examTrainDailyArrangeList = examTrainDailyArrangeList;
    }
}
