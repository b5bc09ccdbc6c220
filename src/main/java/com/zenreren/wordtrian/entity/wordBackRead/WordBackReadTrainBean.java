/*
 * Describes one word in a back-read exercise. The weak-word and wrong-word exercise requests
 * return lists of these beans. During practice the client fills the recording, evaluation, score,
 * time and answer fields. The same beans then go back inside WordBackReadSubmitBean.trainResult.
 * trainType, wordOptions, klgText and mitp have getters but no setters, so client code can only
 * read them.
 */
package com.zenreren.wordtrian.entity.wordBackRead;

import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import java.util.List;

public class WordBackReadTrainBean {

    //词id
    private String wordID;
    //词
    private String word;
    //词解释
    private String cxSPmean;
    //词能力
    private String abilityCode;
    //背诵视频地址
    private String videoPath;
    //口语评测详细打分结果
    private List<RealTimeEvalResultWordDetails> evalWordBeanList;
    //最终背诵结果
    private int trainResultType;
    //得分
    private float score;
    //学习时长
    private int studyTime;
    //学习重复次数
    private int trainTimes;
    //词背诵类型
    private int trainType = 0;
    //词选择选项
    private List<String> wordOptions;
    //学生的选择答案
    private String silenceAns;
    //临时录音的分数
    private float tempScore;
    //临时录音的操作次数
    private int tempLearnTims = 0;
    //录音的max intensity percentage 最大强度百分比
    private float mitp = 1f;
    //录音结果(选择)
    private boolean isPass;
    //语音评测识别结果
    private String evalContent;
    //识别结果
    private String klgText;

    public String getWordID() {
        return wordID;
    }

    public void setWordID(String wordID) {
        this.wordID = wordID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCxSPmean() {
        // Turns a null meaning into empty text so display code needs no null check; unlike
        // OutPutWordBean it leaves any '|' separators in place.
        if (cxSPmean == null) {
            return "";
        }
        return cxSPmean;
    }

    public void setCxSPmean(String cxSPmean) {
        this.cxSPmean = cxSPmean;
    }

    public String getAbilityCode() {
        return abilityCode;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public List<RealTimeEvalResultWordDetails> getEvalWordBeanList() {
        return evalWordBeanList;
    }

    public void setEvalWordBeanList(List<RealTimeEvalResultWordDetails> evalWordBeanList) {
        this.evalWordBeanList = evalWordBeanList;
    }

    public int getTrainResultType() {
        return trainResultType;
    }

    public void setTrainResultType(int trainResultType) {
        this.trainResultType = trainResultType;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    /**
     * trainType starts at 0 and no method here changes it, so it reads 0 unless the bean is
     * populated some other way.
     */
    public int getTrainType() {
        return trainType;
    }

    /**
     * May return null, since no method here assigns the options list.
     */
    public List<String> getWordOptions() {
        return wordOptions;
    }

    public String getSilenceAns() {
        return silenceAns;
    }

    public void setSilenceAns(String silenceAns) {
        this.silenceAns = silenceAns;
    }

    public float getTempScore() {
        return tempScore;
    }

    public void setTempScore(float tempScore) {
        this.tempScore = tempScore;
    }

    /**
     * Read together with tempScore for the temporary recording; it starts at 0, and callers raise
     * it through the setter.
     */
    public int getTempLearnTims() {
        return tempLearnTims;
    }

    public void setTempLearnTims(int tempLearnTims) {
        this.tempLearnTims = tempLearnTims;
    }

    /**
     * The getter and setter follow the bean convention for a boolean field named isPass; an unset
     * field reads false.
     */
    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public String getKlgText() {
        return klgText;
    }

    /**
     * mitp starts at 1f and has no setter, so it stays 1f unless the bean is populated some other
     * way.
     */
    public float getMitp() {
        return mitp;
    }
}
