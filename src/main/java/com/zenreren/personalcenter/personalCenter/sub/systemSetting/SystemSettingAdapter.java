/*
 * Binds SettingBean rows into a RecyclerView: icon, name, an optional switch, an optional arrow
 * and a value. The beans are shared with the owner and changed here. A tap on a switch row flips
 * isOpened, rebinds the row, and only then calls the listener with the position, so the listener
 * reads the new state. The row with id 5 shows the cache directory's size in KB, recomputed on
 * each bind.
 */
package com.zenreren.personalcenter.personalCenter.sub.systemSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.personalcenter.R;
import com.zenreren.personalcenter.personalCenter.sub.systemSetting.bean.SettingBean;

import java.io.File;
import java.util.List;

/**
 * The settings rows. A switch row flips its state before the listener hears of the tap.
 */
public class SystemSettingAdapter extends RecyclerView.Adapter<SystemSettingAdapter.VH> {
    /**
     * Held as given, so the owner sees the switch changes made here.
     */
    private final List<SettingBean> data;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SystemSettingAdapter(List<SettingBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the cache row's size again after the cache was cleared. */
    public void updateCacheData(int position) {
        // Rebinding reruns the size walk for that row, so the new size is read from disk.
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.perc_item_system_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SettingBean bean = data.get(position);
        holder.icon.setImageResource(bean.getIconRes());
        holder.name.setText(bean.getName());
        holder.switchView.setVisibility(bean.isSwitch() ? View.VISIBLE : View.GONE);
        holder.switchView.setChecked(bean.isOpened());
        holder.arrow.setVisibility(bean.isShowArrow() ? View.VISIBLE : View.GONE);
        // Integer division truncates: 1536 bytes show as 1KB, and anything under 1024 bytes as
        // 0KB.
        holder.value.setText(bean.getId() == 5 ? sizeOf(holder.itemView.getContext().getCacheDir()) / 1024 + "KB" : "");
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, because rows can move
            // after binding.
            int pos = holder.getBindingAdapterPosition();
            if (bean.isSwitch()) {
                bean.setOpened(!bean.isOpened());
                notifyItemChanged(pos);
            }
            if (listener != null) {
                listener.onItemClick(pos);
            }
        });
    }

    /**
     * Adds up file lengths through all subfolders. A missing file counts 0, and so does a folder
     * whose listFiles gives null.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView icon, arrow;
        final TextView name, value;
        final CheckBox switchView;

        VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.tv_name);
            value = itemView.findViewById(R.id.tv_value);
            switchView = itemView.findViewById(R.id.cb_switch);
            arrow = itemView.findViewById(R.id.img_arrow);
        }
    }
}
