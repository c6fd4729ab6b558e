package com.iqiyi.nadouai.video.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 滚动监听器
 *
 * */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
}
