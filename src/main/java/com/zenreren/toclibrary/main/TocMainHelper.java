/*
 * Static helpers that wire the main screen to the rest of the app. initHeadView fills the header
 * and the module grid, then calls updateRecognitionLevel; getPersonFragment builds the
 * personal-center fragment; and the two launch methods turn knowledge-point and message events
 * into screen launches. The level data comes from a JSON string in the "zenreren_freeStudy_sp"
 * preferences, with a built-in default JSON when that key is empty. The user and class data comes
 * from the static fields of CurrentUser and TocManager.
 */
package com.zenreren.toclibrary.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenreren.answer.model.eventBean.KlgEventBean;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.personalcenter.entity.PersonalCenterConfig;
import com.zenreren.personalcenter.personalCenter.PersonCenterFragment;
import com.zenreren.personalcenter.personalCenter.sub.message.entity.MsgControlBean;
import com.zenreren.personalcenter.personalCenter.widget.PersonalConfig;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.toclibrary.R;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterFragment;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.manager.ActivityJumpManager;
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TocMainHelper {

    /**
     * Builds a fresh fragment on each call, so counts such as TocManager.nofityUnReadCount are
     * captured at call time and do not update afterwards.
     */
    public static PersonCenterFragment getPersonFragment(Context context) {
        SharedPreferences cacheSharedPreferences = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String str = cacheSharedPreferences.getString("sp_ai_user_current_train_level_rank_str", "");
        String allCourseClassIds = cacheSharedPreferences.getString("sp_all_course_class_ids", "");
        // Falling back to the built-in JSON keeps Gson from returning null for an empty string, so
        // examTypeBean can be dereferenced below without a check.
        if (TextUtils.isEmpty(str)) {
            str = "{\"currentCognitionScore\":5774.0,\"currentLeval\":0,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语六级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
        }

        ExamTypeBean examTypeBean = new Gson().fromJson(str, ExamTypeBean.class);
        PersonalConfig config = new PersonalConfig();
        config.setUserID(CurrentUser.UserID);
        config.setUserName(CurrentUser.UserName);
        // Appending the current millisecond time gives a new URL on every call, so cached copies
        // of an older photo at the same path are not reused.
        long time = Calendar.getInstance().getTime().getTime();
        config.setUserImg(CurrentUser.PhotoPath + "?t=" + time);
        config.setLevel(examTypeBean.getCurrentLeval());
        config.setsLevel(examTypeBean.getCurrentLevelStr());
        config.setExamTypeCode(examTypeBean.getExamtypeID());
        config.setMaxLevel(examTypeBean.getTotalLevel());
        config.setClassName(cacheSharedPreferences.getString("currentUserGroupName", ""));
        config.setClassID(allCourseClassIds);
        config.setPushUrl(HttpConnectionConstants.pushUrl);
        config.setQuestionAskUrl(TocManager.paperSearchUrl);
        config.setMsgCount(TocManager.nofityUnReadCount);
        config.setTodoCount(TocManager.todoListCount);
        config.setShowSetting(true);
        // IDs are joined with commas and names with the \001 control character; for classes A, B
        // and C this gives "A,B,C" and "nameA\001nameB\001nameC". When the list is null or empty,
        // setClassIds and setClassNames are skipped.
        if (TocManager.courseClassStructList != null && TocManager.courseClassStructList.size() > 0) {
            StringBuilder classIDStrBuffer = new StringBuilder();
            StringBuilder classNameStrBuffer = new StringBuilder();
            classIDStrBuffer.append(TocManager.courseClassStructList.get(0).getCourseClassID());
            classNameStrBuffer.append(TocManager.courseClassStructList.get(0).getCourseClassName());
            for (int i = 0; i < TocManager.courseClassStructList.size(); i++) {
                if (0 != i) {
                    classIDStrBuffer.append(",").append(TocManager.courseClassStructList.get(i).getCourseClassID());
                    classNameStrBuffer.append('\001').append(TocManager.courseClassStructList.get(i).getCourseClassName());
                }
            }
            config.setClassIds(classIDStrBuffer.toString());
            config.setClassNames(classNameStrBuffer.toString());
        }

        PersonalCenterConfig personalCenterConfig = new PersonalCenterConfig();
        personalCenterConfig.setPersonalProductType(1);
        TocPersonCenterFragment personCenterFragment = TocPersonCenterFragment.newInstance(personalCenterConfig);
        personCenterFragment.setConfig(config);
        return personCenterFragment;
    }


    /**
     * Does nothing when the event carries an empty knowledge-point code; otherwise copies the
     * event and the current user into a KlgConfigBean and opens the card screen with the base
     * address read through AddressOperater.
     */
    public static void launchKlgControl(Context context, KlgEventBean eventBean) {
        if (!TextUtils.isEmpty(eventBean.getKlgCode())) {
            KlgConfigBean klgConfigBean = new KlgConfigBean();
            klgConfigBean.setKlgCode(eventBean.getKlgCode());
            klgConfigBean.setUniqueCode(eventBean.getUniqueCode());
            klgConfigBean.setKlgName(eventBean.getKlgName());
            klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
            klgConfigBean.setUserName(CurrentUser.UserName);
            klgConfigBean.setUserID(CurrentUser.UserID);
            // The flag is inverted: an event with training enabled sets closeBasicTrain to false.
            klgConfigBean.setCloseBasicTrain(!eventBean.isEnableTrain());

            AddressOperater addressOperater = new AddressOperater(context);
            String basePlateUrl = addressOperater.getBaseAddress();
            klgConfigBean.setBasePlateUrl(basePlateUrl);
            KlgManager.gotoKlgCardMainActivity(context, klgConfigBean);
        }
    }

    public static void launchMsgControl(Activity activity, MsgControlBean msgControlBean) {
        Log.e("launchMsgControl", "" + (new Gson().toJson(msgControlBean)));
        String str = msgControlBean.getData();
        String systemId = msgControlBean.getSystemId();
        // Message types the switch does not list fall through to default and open nothing.
        switch (systemId) {
            case "627"://听说训练、阅读训练、写作训练
                String type = "read";
                // "read" is tested before "write", so data containing both picks read; data
                // containing neither picks listen.
                if (str.contains("read")) {
                    type = "read";
                } else if (str.contains("write")) {
                    type = "write";
                } else {
                    type = "listen";
                }
                ProEngTrainModule.INSTANCE.initKt(activity, HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", type, msgControlBean.getSystemName());
                ProEngMainActivity.Companion.launch(activity);
                break;
            case "640"://错题列表
                WrongQuesListActivity.Companion.launch(activity);
                break;
            case "P17":
            case "P18":
                // The data is read as "key=value" pairs joined by "&", and only the position of
                // each pair matters, not its key; for "a=E1&b=P2&c=C3" examId is E1, paperId is P2
                // and classId is C3.
                String examId = str.split("&")[0].split("=")[1];
                String paperId = "";
                String classId = "";
                // On this branch paperId stays empty and the class comes from UserInfoBean; the
                // data string is still expected to hold at least one pair, because examId was
                // taken from it above.
                if (CurrentUser.GlobalGrade.contains("K")) {
                    classId = UserInfoBean.Companion.getCourseClassID();
                } else {
                    paperId = str.split("&")[1].split("=")[1];
                    // With only two pairs, the class falls back to the first entry of
                    // TocManager.courseClassStructList, and stays empty if that list is null or
                    // empty.
                    if (str.split("&").length > 2) {
                        classId = str.split("&")[2].split("=")[1];
                    } else if (TocManager.courseClassStructList != null && TocManager.courseClassStructList.size() > 0) {
                        classId = TocManager.courseClassStructList.get(0).getCourseClassID();
                    }
                }
                ActivityJumpManager.INSTANCE.jumpToFzTrainingActivity(activity, paperId, examId, classId, null, true);

                break;
            case "623":
                EnglishTrainResourceListActivity.launch(activity, msgControlBean.getSystemName());


                break;

            default:

                break;
        }
    }

    public static void initHeadView(Activity activity) {
        View view = activity.findViewById(R.id.view_state);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusHeight = ToolsUtils.getStatusHeight(activity);
        // The spacer takes the larger of 20 dp and the status bar height; at density 3 that is 60
        // px, so a 72 px status bar gives 72 px and a 48 px one gives 60 px.
        layoutParams.height = Math.max(ToolsUtils.dip2px(activity, 20), statusHeight);
        view.setLayoutParams(layoutParams);
        TextView tvAnalysicDescription = activity.findViewById(R.id.tv_analysic_description);
        tvAnalysicDescription.setText(R.string.toc_app_name);
        TextView tvUserLevel = activity.findViewById(R.id.tv_user_level);
        tvUserLevel.setText(CurrentUser.UserName + "同学，欢迎你~");
        CircleImageView imgUserHead = activity.findViewById(R.id.img_user_head);
        String headImageUrl = CurrentUser.PhotoPath;
        RequestOptions skipMemoryCache = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        long time = Calendar.getInstance().getTime().getTime();
        Glide.with(activity).load(headImageUrl + "?t=" + time).apply(skipMemoryCache
                .error(R.mipmap.perc_icon_defalt_head)).into(imgUserHead);
        RecyclerView rvToC = activity.findViewById(R.id.rv_toc_module);
        // Three columns give 4 rows for the 10-module list (the last row holds 1 item) and 3 full
        // rows when the speaking module is left out.
        rvToC.setLayoutManager(new GridLayoutManager(activity, 3));
        // A missing intent extra defaults to false, which hides the module with ID 7.
        rvToC.setAdapter(new ToCModuleAdapter(activity.getIntent().getBooleanExtra("isCollageSchool", false)));
        tvAnalysicDescription.setTextColor(Color.WHITE);
        tvUserLevel.setTextColor(Color.WHITE);
        SharedPreferences cacheSharedPreferences = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String str = cacheSharedPreferences.getString("sp_ai_user_current_train_level_rank_str", "");
        cacheSharedPreferences.getString("sp_all_course_class_ids", "");
        if (TextUtils.isEmpty(str)) {
            // With this default, totalLevel is 5 and currentLeval is 0, so updateRecognitionLevel
            // shows the level1 images.
            str = "{\"currentCognitionScore\":5774.0,\"currentLeval\":0,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语六级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
        }

        ExamTypeBean examTypeBean = new Gson().fromJson(str, ExamTypeBean.class);
        updateRecognitionLevel(activity, examTypeBean);
    }

    public static void updateRecognitionLevel(Activity activity, ExamTypeBean examTypeBean) {
        // A null bean leaves the level text and both images as they were.
        if (null == examTypeBean) {
            return;
        }
        TextView tvLevel = activity.findViewById(R.id.tv_level);
        tvLevel.setText(examTypeBean.getCurrentLevelStr());
        ImageView imgLevelHor = activity.findViewById(R.id.img_level_hor);
        ImageView imgLevel = activity.findViewById(R.id.img_level);
        // A four-level scale starts its images at level2, and other totals start at level1. Any
        // higher level falls to default and shows level5; for example, total 4 with level 1 shows
        // level3, and total 5 with level 3 shows level4.
        if (examTypeBean.getTotalLevel() == 4) {
            switch (examTypeBean.getCurrentLeval()) {
                case 0:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level2);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_2_hori);
                    break;
                case 1:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level3);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_3_hori);
                    break;
                case 2:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level4);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_4_hori);
                    break;
                default:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level5);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_5_hori);
                    break;
            }
        } else {
            switch (examTypeBean.getCurrentLeval()) {
                case 0:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level1);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_1_hori);
                    break;
                case 1:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level2);
                    // Unlike the other cases, the horizontal image for this level comes from the
                    // perc_..._new resource rather than a toc_ one.
                    imgLevelHor.setImageResource(R.mipmap.perc_icon_person_level_2_hori_new);
                    break;
                case 2:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level3);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_3_hori);
                    break;
                case 3:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level4);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_4_hori);
                    break;
                default:
                    imgLevel.setImageResource(R.mipmap.perc_icon_person_level5);
                    imgLevelHor.setImageResource(R.mipmap.toc_icon_person_level_5_hori);
                    break;
            }
        }
    }


}
