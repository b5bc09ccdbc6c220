/*
 * Exam-type score response holding a score and a list of threshold strings. getRangeList fills in
 * a default threshold list when none is set and marks hasCognition false. The level, total and
 * max-score getters all derive from the same list.
 */
package com.zenreren.toclibrary.main.bean;

import java.util.ArrayList;
import java.util.List;

public class ExamTypeCodeFuncResponce {
    private String ActID;
    private String ExamTypeCode;
    private String ExamTypeName;
    private float AllCScore;
    private float AllCLeval;
    private List<String> RangeList;
    private boolean hasCognition = true;

    public String getActID() {
        return ActID;
    }

    public String getExamTypeCode() {
        return ExamTypeCode;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public float getAllCScore() {
        return AllCScore;
    }

    public List<String> getRangeList() {
        // Side effect: this replaces the null list, so getCurrentLevelInt, getTotalLevel and
        // getAllScore give different answers before and after it is called.
        if (RangeList == null) {
            hasCognition = false;
            List<String> list = new ArrayList<>();
            list.add("0");
            list.add("5986");
            list.add("7042");
            list.add("8451");
            list.add("9155");
            list.add("10000");
            RangeList = list;
            return list;
        }
        return RangeList;
    }

    /**
     * 认知等级
     */
    public int getCurrentLevelInt() {
        if (null == RangeList) {
            return 0;
        }
        int index = 0;
        // Counts the thresholds reached, skipping zeros. With the default list and score 7500, "0"
        // is skipped, 5986 and 7042 count, and 8451 breaks, giving 2. An unparsable entry still
        // counts.
        for (String s : RangeList) {
            try {
                float f = Float.parseFloat(s);
                if (f == 0) {
                    continue;
                }
                if (AllCScore < f) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            index++;
        }

        return index;
    }

    /**
     * 认知总等级
     */
    public int getTotalLevel() {
        // The default six-threshold list gives 5.
        if (RangeList != null && RangeList.size() >= 1) {
            return RangeList.size() - 1;
        }
        return 0;
    }

    public float getAllScore() {
        if (RangeList != null && RangeList.size() > 0) {
            try {
                return Float.parseFloat(RangeList.get(RangeList.size() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to AllCLeval when the list is null or empty, or its last entry cannot be
        // parsed.
        return AllCLeval;
    }

    public boolean isHasCognition() {
        return hasCognition;
    }

    public void setActID(String ActID) {
        this.ActID = ActID;
    }

    public void setExamTypeCode(String ExamTypeCode) {
        this.ExamTypeCode = ExamTypeCode;
    }

    public void setExamTypeName(String ExamTypeName) {
        this.ExamTypeName = ExamTypeName;
    }

    public void setAllCScore(float fAllCScore) {
        this.AllCScore = fAllCScore;
    }

    public void setAllCLeval(float allCLeval) {
        AllCLeval = allCLeval;
    }

    public void setRangeList(List<String> RangeList) {
        this.RangeList = RangeList;
    }

    public void setHasCognition(boolean hasCognition) {
        this.hasCognition = hasCognition;
    }
}
