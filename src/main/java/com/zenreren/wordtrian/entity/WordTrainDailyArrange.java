package com.zenreren.wordtrian.entity;

/**
 * One daily-amount option of a plan: words a day, minutes a day, and the days and date it takes to finish.
 */
public class WordTrainDailyArrange {

    private int dayTrainNum;
    private int dayTrainTimeLength;
    private int completeDayNum;
    private String completeDate;

    public void setDayTrainNum(int dayTrainNum) {
        this.dayTrainNum = dayTrainNum;
    }

    public void setDayTrainTimeLength(int dayTrainTimeLength) {
        this.dayTrainTimeLength = dayTrainTimeLength;
    }

    public void setCompleteDayNum(int completeDayNum) {
        this.completeDayNum = completeDayNum;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }
}
