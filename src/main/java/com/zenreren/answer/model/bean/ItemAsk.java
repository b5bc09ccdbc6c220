/*
 * Mutable holder for one ask of an entry: a field per value with plain getters and setters and no
 * checks. Every field is a String that starts empty instead of null, so reads return null only
 * after null has been set.
 */
package com.zenreren.answer.model.bean;

/**
 * One ask of an answer entry, with the student's answer to it.
 */
public class ItemAsk {
    private String ask = "";
    private String askTip = "";
    private String answer = "";
    private String stuAnswer = "";
    private String imagePath = "";
    private String audioPath = "";
    private String audioHttpPath = "";
    private String imgRecognitionTxt = "";

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAskTip() {
        return askTip;
    }

    public void setAskTip(String askTip) {
        this.askTip = askTip;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Unlike Item.setAnswer, which sets a boolean flag, this sets the String field answer.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioHttpPath() {
        return audioHttpPath;
    }

    public void setAudioHttpPath(String audioHttpPath) {
        this.audioHttpPath = audioHttpPath;
    }

    public String getImgRecognitionTxt() {
        return imgRecognitionTxt;
    }

    public void setImgRecognitionTxt(String imgRecognitionTxt) {
        this.imgRecognitionTxt = imgRecognitionTxt;
    }
}
