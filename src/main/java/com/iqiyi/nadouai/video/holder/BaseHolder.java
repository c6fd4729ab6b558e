/*
 * Abstract RecyclerView view holder that caches its item view's Context and carries public data,
 * type and adapter fields; each subclass draws one element of type E in bind.
 */
package com.iqiyi.nadouai.video.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import storyline.adapter.RecyclerAdapterBase;

public abstract class BaseHolder<E> extends RecyclerView.ViewHolder {
    public final Context context;
    public E data;
    public int type;
    public RecyclerAdapterBase<E, BaseHolder<E>> adapter;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bind(E data);
}
