/*
 * Holds one task's summary of how students did on its subjective questions, plus a list of
 * per-student StuMarkInfo rows. Gson fills it from JSON, with each field's key set by its
 * @SerializedName. Every count, score and formatted string is a stored value: nothing here derives
 * one from another or from the list. A caller that changes one value must keep the related ones
 * consistent itself. The list is created empty at construction, exposed live through getList and
 * refilled in place by setList, so holders of that instance see every later setList.
 */
package com.zenreren.wordtrian.ui.main.outPrint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 学生主观题提交情况
 **/
public class TaskAnalysisMarkInfo {


    //未评阅主观题数量
    @SerializedName("notPingyue")
    private int NotPingyue;
    //平均分
    @SerializedName("avgScore")
    private double AvgScore;
    //满分
    @SerializedName("totalScore")
    private double TotalScore;
    /**
     * Nothing ties this count to the size of the list, so the two can differ; the class neither
     * checks nor adjusts either one.
     */
    @SerializedName("totalStuCount")
    private int TotalStuCount;
    @SerializedName("excellentCount")//优秀
    private int ExcellentCount;
    @SerializedName("goodCount")//良好
    private int GoodCount;
    @SerializedName("commonlyCount")//一般
    private int CommonlyCount;
    /**
     * Stored as received rather than computed, so the getter returns whatever was parsed or set,
     * even if it is not ExcellentCount plus GoodCount.
     */
    @SerializedName("rangeCount")//优秀良好都包括
    private int RangeCount;
    /**
     * Starts as an empty list because Gson runs a declared no-argument constructor, so JSON with
     * no list key still yields a non-null list.
     */
    @SerializedName("list")//任务分析学生提交主观题情况
    private ArrayList<StuMarkInfo> List=new ArrayList<>();
    //未提交
    @SerializedName("unSubmitCount")
    private int UnSubmitCount;
    /**
     * Text form of the average, kept apart from AvgScore: setting either leaves the other
     * untouched, so code that shows this string must set it too.
     */
    @SerializedName("sAvgScore")
    private String sAvgScore;
    /**
     * Like sAvgScore, this is independent of the numeric TotalScore and is not refreshed when
     * setTotalScore runs.
     */
    @SerializedName("sTotalScore")
    private String sTotalScore;
    //任务包含口语或录音题，这个值就为true
    @SerializedName("isSubjective")
    private boolean isSubjective;
    @SerializedName("isClassCloseHp")
    private boolean isClassCloseHp;//否开启学生互评功能

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    public boolean isClassCloseHp() {
        return isClassCloseHp;
    }

    public void setClassCloseHp(boolean classCloseHp) {
        isClassCloseHp = classCloseHp;
    }

    public TaskAnalysisMarkInfo(){
        // Trimming a newly created empty list sets its capacity to zero; the first add grows it
        // again in the normal ArrayList way.
        List.trimToSize();
    }


    public String getsTotalScore() {
        return sTotalScore;
    }

    public String getsAvgScore() {
        return sAvgScore;
    }

    public int getUnSubmitCount() {
        return UnSubmitCount;
    }

    public void setNotPingyue(int notPingyue) {
        NotPingyue = notPingyue;
    }

    public int getNotPingyue() {
        return NotPingyue;
    }

    public void setUnSubmitCount(int unSubmitCount) {
        UnSubmitCount = unSubmitCount;
    }

    public void setsTotalScore(String sTotalScore) {
        this.sTotalScore = sTotalScore;
    }

    public void setsAvgScore(String sAvgScore) {
        this.sAvgScore = sAvgScore;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    public double getAvgScore() {
        return AvgScore;
    }


    public void setAvgScore(double avgScore) {
        AvgScore = avgScore;
    }

    public void setTotalStuCount(int totalStuCount) {
        TotalStuCount = totalStuCount;
    }

    public int getExcellentCount() {
        return ExcellentCount;
    }

    public void setExcellentCount(int excellentCount) {
        ExcellentCount = excellentCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getCommonlyCount() {
        return CommonlyCount;
    }

    public void setCommonlyCount(int commonlyCount) {
        CommonlyCount = commonlyCount;
    }

    public int getRangeCount() {
        return RangeCount;
    }

    public void setRangeCount(int rangeCount) {
        RangeCount = rangeCount;
    }

    /**
     * Returns the live list, not a copy: adding or removing rows through the result changes this
     * object, and a later setList clears and refills this same instance.
     */
    public ArrayList<StuMarkInfo> getList() {
        return List;
    }

    /**
     * This replaces the contents of the current list with the given students. Calling it twice with
     * two students each leaves two entries. A null argument throws NullPointerException.
     */
    public void setList(ArrayList<StuMarkInfo> stuMarkInfos) {
        // The copy is taken before clearing, so that setList(getList()) keeps its rows instead of
        // copying from a list that was just emptied.
        ArrayList<StuMarkInfo> items = new ArrayList<>(stuMarkInfos);
        List.clear();
        List.addAll(items);
        // Frees capacity left over from earlier, larger contents; after 50 rows are replaced by 3,
        // the backing array shrinks to hold 3.
        List.trimToSize();
    }

    /**
     * One student's row, built by Gson from each element of the list array. Like the outer class
     * it only stores values, with no checks between fields, for example between StuScore and
     * TotalScore or between GradeState and GradeType.
     */
    public static class StuMarkInfo{
        /**
         * Nothing in this class records which of the two meanings a value carries; a reader must
         * know the kind of task the row came from.
         */
        @SerializedName("classRank")//任务分析 排名,普通作业 评阅数
        private int ClassRank;
        @SerializedName("xh")
        private String XH;

        @SerializedName("stuName")
        private String StuName;
        @SerializedName("submitState")//提交状态
        private String SubmitState;

        @SerializedName("hpGoodCount")//已评阅数
        private int HpGoodCount;
        @SerializedName("evaCount")//已评价数
        private int EvaCount;
        /**
         * An int rather than a boolean, so a numeric JSON value maps onto it directly; the class
         * does not limit it to particular numbers.
         */
        @SerializedName("evaSubmit")//是否提交了互评
        private int  evaSubmit;
        @SerializedName("isSubmit")
        private boolean isSubmit;
        @SerializedName("submitStateA")//准确率
        private String SubmitStateA;
        @SerializedName("submitStateB")//完成率
        private String SubmitStateB;

        @SerializedName("answerSubmitTime")//答案提交时间
        private String AnswerSubmitTime;
        @SerializedName("firstDoTaskTime")//首次答题时间
        private String FirstDoTaskTime;
        @SerializedName("hpSubmitTime")//互评提交时间
        private String HpSubmitTime;

        /**
         * Held as a String although the listed codes are digits, so tests must compare with "0"
         * and "1" as strings, and any other string falls under the last case of the note.
         */
        @SerializedName("gradeType")//打分方式 0：不需要人工批阅 1：自动批阅 其他：人工批阅
        private String GradeType;

        /**
         * Unlike GradeType, this code is an int, so its states compare as numbers.
         */
        @SerializedName("gradeState")//评阅状态   0：未评阅  1：部分评阅  2：处理
        private int GradeState;

        @SerializedName("submitManualGrade")//学生是否提交了人工批阅
        private int SubmitManualGrade;

        @SerializedName("stuScore")//学生成绩
        private double StuScore;
        /**
         * Set on its own: setStuScore does not update this text, and this text does not update
         * StuScore.
         */
        @SerializedName("sStuScore")//格式化后学生成绩
        private String sStuScore;

        @SerializedName("classID")
        private String ClassID;
        @SerializedName("unStandAnswerStr")
        private String UnStandAnswerStr;
        @SerializedName("manualGradeScale")
        private String ManualGradeScale;
        /**
         * This row's own total, read from the element's totalScore key; it is separate from the
         * outer class's TotalScore, which uses the same key name one level up.
         */
        @SerializedName("totalScore")
        private double TotalScore;
        @SerializedName("hpTotalCount")//需互评数
        private int HpTotalCount;

        public void setHpGoodCount(int hpGoodCount) {
            HpGoodCount = hpGoodCount;
        }

        public void setEvaCount(int evaCount) {
            EvaCount = evaCount;
        }


        public int getHpGoodCount() {
            return HpGoodCount;
        }

        public int getEvaCount() {
            return EvaCount;
        }

        public void setEvaSubmit(int evaSubmit) {
            this.evaSubmit = evaSubmit;
        }

        public int getEvaSubmit() {
            return evaSubmit;
        }

        public int getSubmitManualGrade() {
            return SubmitManualGrade;
        }

        public void setSubmitManualGrade(int submitManualGrade) {
            SubmitManualGrade = submitManualGrade;
        }

        public String getManualGradeScale() {
            return ManualGradeScale;
        }

        public void setManualGradeScale(String manualGradeScale) {
            ManualGradeScale = manualGradeScale;
        }

        public String getSubmitStateA() {
            return SubmitStateA;
        }

        public void setSubmitStateA(String submitStateA) {
            SubmitStateA = submitStateA;
        }

        public String getSubmitStateB() {
            return SubmitStateB;
        }

        public void setSubmitStateB(String submitStateB) {
            SubmitStateB = submitStateB;
        }

        public int getClassRank() {
            return ClassRank;
        }

        public void setClassRank(int classRank) {
            ClassRank = classRank;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String XH) {
            this.XH = XH;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String stuName) {
            StuName = stuName;
        }

        public String getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(String submitState) {
            SubmitState = submitState;
        }

        public boolean isSubmit() {
            return isSubmit;
        }

        public void setSubmit(boolean submit) {
            isSubmit = submit;
        }

        public String getAnswerSubmitTime() {
            return AnswerSubmitTime;
        }

        public void setAnswerSubmitTime(String answerSubmitTime) {
            AnswerSubmitTime = answerSubmitTime;
        }

        public String getFirstDoTaskTime() {
            return FirstDoTaskTime;
        }

        public void setFirstDoTaskTime(String firstDoTaskTime) {
            FirstDoTaskTime = firstDoTaskTime;
        }

        public String getHpSubmitTime() {
            return HpSubmitTime;
        }

        public void setHpSubmitTime(String hpSubmitTime) {
            HpSubmitTime = hpSubmitTime;
        }

        public String getGradeType() {
            return GradeType;
        }

        public void setGradeType(String gradeType) {
            GradeType = gradeType;
        }

        public int getGradeState() {
            return GradeState;
        }

        public void setGradeState(int gradeState) {
            GradeState = gradeState;
        }

        public double getStuScore() {
            return StuScore;
        }

        public void setStuScore(double stuScore) {
            StuScore = stuScore;
        }

        public String getsStuScore() {
            return sStuScore;
        }

        public void setsStuScore(String sStuScore) {
            this.sStuScore = sStuScore;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String classID) {
            ClassID = classID;
        }

        public String getUnStandAnswerStr() {
            return UnStandAnswerStr;
        }

        public void setUnStandAnswerStr(String unStandAnswerStr) {
            UnStandAnswerStr = unStandAnswerStr;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(double totalScore) {
            TotalScore = totalScore;
        }

        public int getHpTotalCount() {
            return HpTotalCount;
        }

        public void setHpTotalCount(int hpTotalCount) {
            HpTotalCount = hpTotalCount;
        }

        @Override
        public String toString() {
            // Builds a debug string from rank, identity, submission, timing, grading and score
            // fields. HpGoodCount, EvaCount, evaSubmit, SubmitStateA, SubmitStateB,
            // SubmitManualGrade and ManualGradeScale do not appear in the text.
            return "StuMarkInfo{" +
                    "ClassRank=" + ClassRank +
                    ", XH='" + XH + '\'' +
                    ", StuName='" + StuName + '\'' +
                    ", SubmitState='" + SubmitState + '\'' +
                    ", isSubmit=" + isSubmit +
                    ", AnswerSubmitTime='" + AnswerSubmitTime + '\'' +
                    ", FirstDoTaskTime='" + FirstDoTaskTime + '\'' +
                    ", HpSubmitTime='" + HpSubmitTime + '\'' +
                    ", GradeType='" + GradeType + '\'' +
                    ", GradeState=" + GradeState +
                    ", StuScore=" + StuScore +
                    ", sStuScore='" + sStuScore + '\'' +
                    ", ClassID='" + ClassID + '\'' +
                    ", UnStandAnswerStr='" + UnStandAnswerStr + '\'' +
                    ", TotalScore=" + TotalScore +
                    ", HpTotalCount=" + HpTotalCount +
                    '}';
        }
    }
}
