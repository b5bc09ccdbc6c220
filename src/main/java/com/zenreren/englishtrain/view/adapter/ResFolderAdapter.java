/*
 * Shows each folder's name, resource count and update time in a row. Taps are forwarded to the
 * listener as the row's adapter position. The list belongs to the caller and is read on each bind,
 * so the caller must notify the adapter after changing it.
 */
package com.zenreren.englishtrain.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.ResourceFolder;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * The speaking-training folders: name, number of resources and last update; a tap reports the row.
 */
public class ResFolderAdapter extends RecyclerView.Adapter<ResFolderAdapter.VH> {

    private final List<ResourceFolder> list;
    private OnItemClickListener onItemClickListener;

    public ResFolderAdapter(List<ResourceFolder> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_res_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The count gets the suffix 个资源; for example, 8 shows as 8个资源.
        ResourceFolder folder = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).setText(folder.getFolderName());
        ((TextView) holder.itemView.findViewById(R.id.tv_res_count)).setText(folder.getResCount() + "个资源");
        ((TextView) holder.itemView.findViewById(R.id.tv_update_time)).setText(folder.getUpdateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        VH(@NonNull View itemView) {
            super(itemView);
            // The listener is set once, when the holder is created, and it reads the position at
            // tap time, so a recycled row reports the item it currently shows.
            itemView.setOnClickListener(v -> {
                // Taps are dropped when no listener is set, or when the holder is no longer bound
                // and its position is NO_POSITION.
                if (onItemClickListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }
    }
}
