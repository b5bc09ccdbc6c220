/*
 * Shows the home-screen grid of training modules and opens the matching screen when one is tapped.
 * The constructor builds a fixed list of ModuleBean entries, onBindViewHolder hands each to
 * VH.initData, and VH.onClick passes through a shared debounce before gotoModuleActivity
 * dispatches on the module ID. Several branches read or write static state held in TocManager,
 * CurrentUser and UserInfoBean rather than state owned by the adapter.
 */
package com.zenreren.toclibrary.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simulationtraining.SimulationTrainingActivity;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.toclibrary.R;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.main.bean.ModuleBean;
import com.zenreren.wordtrian.wordBackRead.main.WordBackReadMainActivity;
import com.zenreren.wordtrian.wordPractice.main.WordPracticeMainActivity;
import com.zenreren.wordtrian.wordTest.main.WordTestMainActivity;
import com.zenreren.znbkk.base.bean.CourseClassListItem;
import com.zenreren.znbkk.base.helper.BaseDataHelper;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity;
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity;

import java.util.ArrayList;
import java.util.List;

public class ToCModuleAdapter extends RecyclerView.Adapter<ToCModuleAdapter.VH> {

    /**
     * Filled once in the constructor and never changed afterwards, so getItemCount stays constant
     * for the adapter's lifetime.
     */
    private final List<ModuleBean> listData = new ArrayList<>();

    /**
     * IDs are not positions: when isCollegeSchool is false the entry with ID 7 is left out, so the
     * list holds 9 items and the item at position 7 has ID 8; gotoModuleActivity therefore
     * dispatches on getModuleID, never on the adapter position.
     */
    public ToCModuleAdapter(boolean isCollegeSchool) {
        listData.add(new ModuleBean("提高仿真训练", 0, R.mipmap.toc_icon_module_improve_train));
        listData.add(new ModuleBean("词汇背读", 1, R.mipmap.toc_icon_module_word_read));
        listData.add(new ModuleBean("错题词汇练习", 2, R.mipmap.toc_icon_module_wrong_word_train));
        listData.add(new ModuleBean("词汇测试", 3, R.mipmap.toc_icon_module_word_test));
        listData.add(new ModuleBean("阅读练习", 4, R.mipmap.toc_icon_module_read_train));
        listData.add(new ModuleBean("听力练习", 5, R.mipmap.toc_icon_module_listen_train));
        listData.add(new ModuleBean("写作练习", 6, R.mipmap.toc_icon_module_write_train));
        if (isCollegeSchool) {
            listData.add(new ModuleBean("口语练习", 7, R.mipmap.toc_icon_module_speech));
        }
        listData.add(new ModuleBean("错题练习", 8, R.mipmap.toc_icon_module_wrong_train));
        listData.add(new ModuleBean("认知诊断", 9, R.mipmap.toc_icon_module_cognitive_diagnosis));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tob_list_item_module, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ModuleBean moduleBean;

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, so the bean and the listeners are replaced whenever a recycled
         * holder shows a different module; only the icon and the label react to taps, not the rest
         * of the row.
         */
        private void initData(ModuleBean moduleBean) {
            this.moduleBean = moduleBean;
            ImageView imgIcon = itemView.findViewById(R.id.img_icon);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            imgIcon.setImageResource(moduleBean.getModuleIcon());
            tvName.setText(moduleBean.getModuleName());
            imgIcon.setOnClickListener(this);
            tvName.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // TocManager.clickTime is static and shared, so taps on any two holders within 500 ms
            // count as one; for example a tap at 1000 ms sets it, a tap at 1300 ms is dropped
            // without updating it, and a tap at 1600 ms passes.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - TocManager.clickTime < 500) {
                return;
            }
            TocManager.clickTime = currentTimeMillis;
            gotoModuleActivity();
        }

        private void gotoModuleActivity() {
            switch (moduleBean.getModuleID()) {
                case 0:
                    SimulationTrainingActivity.Companion.start(itemView.getContext());
                    break;
                case 1:
                    WordBackReadMainActivity.launcher(itemView.getContext());
                    break;
                case 2:
                    WordPracticeMainActivity.launcher(itemView.getContext());
                    break;
                case 3:
                    WordTestMainActivity.launcher(itemView.getContext());
                    break;
                case 4:
                    // Cases 4, 5 and 6 differ only in the mode string; the training module is
                    // configured through initKt first, so the launch that follows opens in that
                    // mode.
                    ProEngTrainModule.INSTANCE.initKt(itemView.getContext(), HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", "read", moduleBean.getModuleName());
                    ProEngMainActivity.Companion.launch(itemView.getContext());
                    break;
                case 5:
                    ProEngTrainModule.INSTANCE.initKt(itemView.getContext(), HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", "listen", moduleBean.getModuleName());
                    ProEngMainActivity.Companion.launch(itemView.getContext());
                    break;
                case 6:
                    ProEngTrainModule.INSTANCE.initKt(itemView.getContext(), HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", "write", moduleBean.getModuleName());
                    ProEngMainActivity.Companion.launch(itemView.getContext());
                    break;
                case 7:
                    EnglishTrainResourceListActivity.launch(itemView.getContext(), moduleBean.getModuleName());
                    break;
                case 8:
                    WrongQuesListActivity.Companion.launch(itemView.getContext());
                    break;

                case 9:
                    // Copies every entry of TocManager.courseClassStructList into
                    // CourseClassListItem objects, reordering the fields into class ID, class
                    // name, course ID, course name.
                    ArrayList<CourseClassListItem> courseClassList = new ArrayList<>();
                    for (int i = 0, length = TocManager.courseClassStructList.size(); i < length; i++) {
                        String courseID = TocManager.courseClassStructList.get(i).getCourseNO();
                        String courseName = TocManager.courseClassStructList.get(i).getCourseName();
                        String classID = TocManager.courseClassStructList.get(i).getCourseClassID();
                        String className = TocManager.courseClassStructList.get(i).getCourseClassName();
                        courseClassList.add(new CourseClassListItem(classID, className, courseID, courseName));
                    }

                    // Stored before the empty check, so an empty list also replaces any earlier
                    // one in UserInfoBean.
                    UserInfoBean.Companion.setCourseClassList(courseClassList);
                    if (courseClassList.isEmpty()) {
                        showToastAlert();
                        break;
                    }
                    // With several classes, only the first one in the copied list is passed on to
                    // the diagnosis screen.
                    DiagnosisStuActivity.Companion.launch(itemView.getContext(), CurrentUser.UserID, CurrentUser.UserName, BaseDataHelper.INSTANCE.getCognitiveExamTypeID(), CurrentUser.GlobalGrade, courseClassList.get(0).getCourseClassID(), courseClassList.get(0).getCourseClassName());
                    break;
                default:
                    break;
            }
        }

        private void showToastAlert() {
            ToastHelper.showToast(itemView.getContext(), 0, "该模块未部署，请联系管理员");
        }
    }
}
