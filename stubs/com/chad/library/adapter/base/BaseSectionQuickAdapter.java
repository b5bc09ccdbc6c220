/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A list of section headers (bound by convertHeader) and rows (bound by convert). */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int sectionHeadResId) {
        this(sectionHeadResId, 0, null);
    }

    public BaseSectionQuickAdapter(int sectionHeadResId, List<T> data) {
        this(sectionHeadResId, 0, data);
    }

    public BaseSectionQuickAdapter(int sectionHeadResId, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHeader(@NonNull VH helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SectionEntity.HEADER_TYPE) {
            return createBaseViewHolder(parent, sectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == SectionEntity.HEADER_TYPE) {
            convertHeader(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
