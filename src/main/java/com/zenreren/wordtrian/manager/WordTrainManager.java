/*
 * Holds static state shared by the word-training screens and provides static methods that open
 * those screens. Any screen can read or replace the public static fields, which keep their values
 * until they are set again or the process ends. launch puts an "enterType" extra on its intent,
 * launchCreate and launchAdjust hand off to the activities' own static launchers, and launchResult
 * and launchTrain start their activities with no extras at all. clear resets only the result bean.
 */
package com.zenreren.wordtrian.manager;

import android.content.Context;
import android.content.Intent;

import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.ui.adjust.AdjustTrainActivity;
import com.zenreren.wordtrian.ui.create.WordTrianCreateActivity;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.result.WordTrainResultActivity;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

public class WordTrainManager {

    public static TrainDetailBean trainDetailBean;
    public  static List<TrainWordResponseBean> trainWordBeanLis;
    public  static WordTrainResultBean wordTrainResultBean;
    public static PlanListModel planListModel;
    /**
     * Starts at 0 and is a plain static int, so the count keeps growing across screens until some
     * caller resets it.
     */
    public static int collectionWordsTrainCount=0;
    /**
     * Starts at 0 and, like the counter above, is shared by every caller in the process.
     */
    public static int normalTrainCount=0;
    public static boolean isNeedRefreshUnStudy;//是否需要刷新待学习列表
    public static boolean isNeedRefreshStudy;//是否需要刷新学习记录列表

    public static boolean hasWordSumbit;//收词单元是否有提交记录


    public static List<WordBackReadTrainBean>resultList;//回读训练结果数据
    /**
     * Starts at 0, so the first comparison against it treats any earlier click time as long past.
     */
    public static long clickTime=0;
    public static WordBackReadExamTypeBean  wordBackReadExamTypeBean;//背诵回读按考试类型学习数据
    /**
     * 主页面跳转
     * @param context
     */
    public static void launch(Context context, int enterType) {
        Intent intent = new Intent(context, WordTrainMainActivity.class);
        // The receiving activity reads the entry mode from this "enterType" key.
        intent.putExtra("enterType", enterType);
        context.startActivity(intent);
    }
    /**
     * 创建任务页面
     * @param context
     */
    public static void launchCreate(Context context, int enterType) {
        WordTrianCreateActivity.launcher(context,enterType);
    }
    /**
     * 结果页面跳转
     * @param context
     */
    public static void launchResult(Context context) {
        Intent intent = new Intent(context, WordTrainResultActivity.class);
        context.startActivity(intent);
    }
    /**
     * 训练页面跳转
     * @param context
     */
    public static void launchTrain(Context context) {
        Intent intent = new Intent(context, WordTrainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 调整任务页面跳转
     * @param context
     */
    public static void launchAdjust(Context context) {
        AdjustTrainActivity.launch(context);
    }

    /**
     * Only the result bean is nulled; the lists, counters, flags and other beans keep their
     * values.
     */
    public static void clear(){
        wordTrainResultBean=null;
    }


}
