/*
 * Serializable level and score data for an exam type. getTotalLevel clamps the level count to 4 or
 * 5, and getCurrentLevelStr turns the current level index into a letter grade. setLevalWeightList
 * converts a list of cumulative score thresholds into percentage widths between neighbouring
 * thresholds. setRangeListList parses threshold strings into ints.
 */
package com.zenreren.toclibrary.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamTypeBean implements Serializable {
    private String examtypeName;
    private String examtypeID;
    private float totalScore;
    private float currentCognitionScore;
    private int currentLeval;
    private int totalLevel;
    private List<Integer> levalWeightList;
    private List<Integer> rangeListList;
    private boolean hasCognition;

    public String getExamtypeName() {
        return examtypeName;
    }

    public void setExamtypeName(String examtypeName) {
        this.examtypeName = examtypeName;
    }

    public String getExamtypeID() {
        return examtypeID;
    }

    public void setExamtypeID(String examtypeID) {
        this.examtypeID = examtypeID;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getCurrentCognitionScore() {
        return currentCognitionScore;
    }

    public void setCurrentCognitionScore(float currentCognitionScore) {
        this.currentCognitionScore = currentCognitionScore;
    }

    public int getCurrentLeval() {
        return currentLeval;
    }

    public void setCurrentLeval(int currentLeval) {
        this.currentLeval = currentLeval;
    }

    public int getTotalLevel() {
        // Clamps the stored count to 4..5: 7 gives 5, 3 or an unset 0 gives 4.
        if (totalLevel > 5) {
            return 5;
        }
        if (totalLevel < 4) {
            return 4;
        }
        return totalLevel;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public List<Integer> getLevalWeightList() {
        return levalWeightList;
    }


    /**
     * Takes strings but stores integers; calling size() on a null list throws
     * NullPointerException.
     */
    public void setLevalWeightList(List<String> list) {
        // Fewer than 5 thresholds produce an empty weight list.
        if (list.size() < 5) {
            levalWeightList = new ArrayList<>();
            return;
        }

        if (list.size() == 5 || list.size() == 6) {
            try {
                List<Integer> newList = new ArrayList<>();
                // Each weight is the gap between neighbouring thresholds times 100 over the last
                // threshold, truncated. Example: 0,5986,7042,8451,9155,10000 gives [59,10,14,7,8],
                // which sums to 98 because of truncation.
                float total = Float.parseFloat(list.get(list.size() - 1));
                float last = Float.parseFloat(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    float today = Float.parseFloat(list.get(i));
                    // Float division never throws here: a total of 0 yields NaN or Infinity, which
                    // the int cast turns into 0 or Integer.MAX_VALUE.
                    int rate = (int) ((today - last) * 100 / total);
                    last = today;
                    newList.add(rate);
                }
                levalWeightList = newList;
            } catch (Exception e) {
                e.printStackTrace();
                levalWeightList = new ArrayList<>();
            }
        } else {
            try {
                List<Integer> newList = new ArrayList<>();
                float total = Float.parseFloat(list.get(list.size() - 1));
                float last = Float.parseFloat(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    float today = Float.parseFloat(list.get(i));
                    int rate = (int) ((today - last) * 100 / total);
                    last = today;
                    newList.add(rate);
                }
                // Example: 8 thresholds give 7 weights; the first five are kept and weights 6 and
                // 7 are summed into a sixth entry.
                if (newList.size() > 5) {
                    // weights beyond the fifth level are merged into one
                    int overSum = 0;
                    for (int i = 5; i < newList.size(); i++) {
                        overSum += newList.get(i);
                    }
                    List<Integer> sliceList = new ArrayList<>(newList.subList(0, 5));
                    sliceList.add(overSum);
                    newList = sliceList;
                }

                levalWeightList = newList;
            } catch (Exception e) {
                e.printStackTrace();
                levalWeightList = new ArrayList<>();
            }
        }

    }

    /**
     * With 5 levels, index 0 to 3 maps to E+ to B+; with 4 levels, 0 to 2 maps to D+ to B+. Higher
     * or negative indexes give A+ in both cases. Because of the clamp, one of the two branches
     * always runs.
     */
    public String getCurrentLevelStr() {
        String level = "A+";
        if (getTotalLevel() == 5) {
            switch (getCurrentLeval()) {
                case 0:
                    level = "E+";
                    break;
                case 1:
                    level = "D+";
                    break;
                case 2:
                    level = "C+";
                    break;
                case 3:
                    level = "B+";
                    break;
                default:
                    level = "A+";
                    break;
            }
        } else if (getTotalLevel() == 4) {
            switch (getCurrentLeval()) {
                case 0:
                    level = "D+";
                    break;
                case 1:
                    level = "C+";
                    break;
                case 2:
                    level = "B+";
                    break;
                default:
                    level = "A+";
                    break;
            }
        }
        return level;
    }

    public List<Integer> getRangeListList() {
        return rangeListList;
    }

    /**
     * A null list gives an empty result, and unparsable entries are skipped, which shifts later
     * indexes. Values are truncated, so "5986.7" becomes 5986.
     */
    public void setRangeListList(List<String> list) {
        List<Integer> result = new ArrayList<>();
        if (list != null) {
            for (String s : list) {
                try {
                    result.add((int) Float.parseFloat(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        rangeListList = result;
    }

    public boolean isHasCognition() {
        return hasCognition;
    }

    public void setHasCognition(boolean hasCognition) {
        this.hasCognition = hasCognition;
    }
}
