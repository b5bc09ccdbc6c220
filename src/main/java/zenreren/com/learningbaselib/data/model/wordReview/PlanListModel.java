/*
 * Holds one plan as data: four texts (ID, name, exam name, exam type code), twelve int counters
 * and an export state. Every value except the export state has only a getter. ExportStatus is the
 * one value a caller can change on an existing object, for example to track an export locally.
 */
package zenreren.com.learningbaselib.data.model.wordReview;

/**
 * A word-training plan of the user (getPlanList): its exam, progress counts and export state.
 */
public class PlanListModel {
    private String PlanID;
    private String PlanName;
    private String ExamName;
    private String ExamTypeCode;
    /**
     * Counters are ints and default to 0. Nothing here ties them together; for example,
     * NewAndRecLearn is not computed from NewLearnNum and RecLearnNum.
     */
    private int NewLearnTotal;
    private int PlanNum;
    private int WordCount;
    private int MasterAllNum;
    private int InsistNum;
    private int TTrainNum;
    private int TPassNum;
    private int NewLearnNum;
    private int IncLearningNum;
    private int RecLearnNum;
    private int NewAndRecLearn;
    private int AdjustNum;
    private int ExportStatus;

    public String getPlanID() {
        return PlanID;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getExamTypeCode() {
        return ExamTypeCode;
    }

    public int getNewLearnTotal() {
        return NewLearnTotal;
    }

    public int getPlanNum() {
        return PlanNum;
    }

    public int getWordCount() {
        return WordCount;
    }

    public int getMasterAllNum() {
        return MasterAllNum;
    }

    public int getInsistNum() {
        return InsistNum;
    }

    public int getTTrainNum() {
        return TTrainNum;
    }

    public int getTPassNum() {
        return TPassNum;
    }

    public int getNewLearnNum() {
        return NewLearnNum;
    }

    public int getIncLearningNum() {
        return IncLearningNum;
    }

    public int getRecLearnNum() {
        return RecLearnNum;
    }

    public int getNewAndRecLearn() {
        return NewAndRecLearn;
    }

    public int getAdjustNum() {
        return AdjustNum;
    }

    public int getExportStatus() {
        return ExportStatus;
    }

    /**
     * After this call, getExportStatus returns the new value on the same object.
     */
    public void setExportStatus(int ExportStatus) {
        this.ExportStatus = ExportStatus;
    }
}
