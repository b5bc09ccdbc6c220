/*
 * Supplies a RecyclerView with a fixed list of ten feature entries, each holding a name and an
 * icon resource, all built once in the constructor. onCreateViewHolder inflates one item layout
 * per holder. onBindViewHolder looks up the name and icon views by id on every bind and fills them
 * from the entry at that position, so constructor order is display order. The label text color
 * comes from a membership flag given at construction.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专属功能模块
 */
public class VipModuleAdapter extends RecyclerView.Adapter<VipModuleAdapter.VH> {
    private List<VipModuleBean> list;
    /**
     * Private and only set in the constructor, so the text color stays fixed for the adapter's
     * lifetime.
     */
    private boolean isVip;
    public VipModuleAdapter(boolean isVipUser) {
        this.isVip = isVipUser;
        list = new ArrayList<>();
        // Insertion order here is the on-screen order, because binding indexes this list directly
        // by adapter position.
        list.add(new VipModuleBean("词汇背读", R.mipmap.vip_icon_word_back_read));
        list.add(new VipModuleBean("认知诊断", R.mipmap.vip_icon_know));
        list.add(new VipModuleBean("词汇测试", R.mipmap.vip_icon_word_test));
        list.add(new VipModuleBean("提高仿真训练", R.mipmap.vip_icon_improve_train));
        list.add(new VipModuleBean("口语训练", R.mipmap.vip_icon_speech_train));
        list.add(new VipModuleBean("错题词汇练习", R.mipmap.vip_icon_wrong_word_practice));
        list.add(new VipModuleBean("阅读练习", R.mipmap.vip_icon_read_practice));
        list.add(new VipModuleBean("听力练习", R.mipmap.vip_icon_listen_practice));
        list.add(new VipModuleBean("写作练习", R.mipmap.vip_icon_write_practie));
        list.add(new VipModuleBean("错题练习", R.mipmap.vip_icon_wrong_book));
    }

    @NonNull
    @Override
    public VipModuleAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipModuleAdapter.VH(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.vip_list_item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipModuleAdapter.VH holder, int position) {
        // Views are found by id on each bind instead of being cached in VH, so the inflated layout
        // must contain these ids.
        TextView tv = holder.itemView.findViewById(R.id.tv_module_name);
        tv.setText(list.get(position).getModuleName());
        ImageView iv = holder.itemView.findViewById(R.id.iv_module);
        iv.setImageResource(list.get(position).getIconResID());
        // Both branches set a fully opaque ARGB color on every bind, so a recycled view always
        // takes the current flag's color.
        tv.setTextColor(isVip  ? 0xff592b08 : 0xfff0dcb9);
    }

    @Override
    public int getItemCount() {
        // Stays at ten, since nothing alters the list after construction.
        return list.size();
    }

    /**
     * Holds no view references; onBindViewHolder finds its views through itemView.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
