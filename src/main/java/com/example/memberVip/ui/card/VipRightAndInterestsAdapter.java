/*
 * Feeds a RecyclerView with ten benefit cards, each made of an icon resource, a title and a longer
 * description, built once in the constructor in display order. onCreateViewHolder inflates the
 * card layout for each holder. onBindViewHolder takes the entry at the given position, finds the
 * icon, title and content views by id, fills them, and applies a bold typeface helper to the
 * title. Unlike VipModuleAdapter, it takes no membership flag, so every card is rendered the same
 * way for every user.
 */
package com.example.memberVip.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.util.TxtTypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员权益
 */
public class VipRightAndInterestsAdapter extends RecyclerView.Adapter<VipRightAndInterestsAdapter.VH> {
    /**
     * Filled only in the constructor and never resized, so adapter positions map one to one onto
     * its indices.
     */
    private List<VipRightsBean> list;

    public VipRightAndInterestsAdapter() {
        list = new ArrayList<>();
        list.add(new VipRightsBean(R.mipmap.vip_icon_word_back_read, "词汇背读", "基于学生的学习轨迹以及记忆曲线，站在考高分的角度，针对学生未掌握以及未学习的生词，为学生推荐个人生词背读计划。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_know, "认知诊断", "结合作答数据，全面诊断学情。分析学生在各知识点的掌握程度、认知能力变化等。给出整体学习状况评估。明确优势与不足，为教师教学调整和学生学习规划提供精准依据。"));

        list.add(new VipRightsBean(R.mipmap.vip_icon_word_test, "词汇测试", "针对学生背读词汇、错题词汇及做题未掌握的词汇，进行中译英过关测试。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_improve_train, "提高仿真训练", "根据学生个人学情诊断情况，分析当前个人认知水平，定制化推荐当前阶段最合适的套卷供学生训练。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_speech_train, "口语训练", "根据训练素材提供跟读、朗读等口语基本训练模式，组合多维度的语音评测功能，帮助你一步步提高英语口语水平。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_wrong_word_practice, "错题词汇练习", "针对学生错题中的映射出来的考点词汇，进行专项练习。"));
        // This entry and the next two share identical description text; only the icon and title
        // differ.
        list.add(new VipRightsBean(R.mipmap.vip_icon_read_practice, "阅读练习", "提供低、中、高3种不同练习难度，通过不断地强化训练，提高等级积分解锁更高难度，系统有时也会根据您的薄弱点，提供训练内容，帮助您掌握知识点的应用。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_listen_practice, "听力练习", "提供低、中、高3种不同练习难度，通过不断地强化训练，提高等级积分解锁更高难度，系统有时也会根据您的薄弱点，提供训练内容，帮助您掌握知识点的应用。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_write_practie, "写作练习", "提供低、中、高3种不同练习难度，通过不断地强化训练，提高等级积分解锁更高难度，系统有时也会根据您的薄弱点，提供训练内容，帮助您掌握知识点的应用。"));

        list.add(new VipRightsBean(R.mipmap.vip_icon_wrong_book, "错题练习", "自动收录个人错题，结合个人错因智能化推荐合适的同类题训练方案。"));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.vip_list_item_right_and_interests, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The bean's fields are read directly rather than through getters, so they must be visible
        // from this package.
        VipRightsBean bean = list.get(position);
        ImageView iv = holder.itemView.findViewById(R.id.iv_module);
        TextView tvName = holder.itemView.findViewById(R.id.tv_module_name);
        // The content view must exist in vip_list_item_right_and_interests, or the setText below
        // fails on a null reference.
        TextView tvContent = holder.itemView.findViewById(R.id.tv_module_content);
        iv.setImageResource(bean.iconResID);
        tvName.setText(bean.moduleName);
        tvContent.setText(bean.content);
        // Runs on every bind rather than once at inflation, so each recycled title gets the
        // typeface again. The content text keeps the layout's own typeface.
        TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle(tvName);
    }

    @Override
    public int getItemCount() {
        // Always ten, matching the entries added in the constructor.
        return list.size();
    }

    /**
     * Caches nothing; each bind looks its views up again on itemView.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
