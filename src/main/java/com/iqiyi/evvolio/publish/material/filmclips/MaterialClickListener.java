/*
 * Handles a click on a material cell. It asks whether the adapter's publish type disables picking
 * materials in this context. If it does, a toast shows the reason and the click ends; if not, the
 * material goes to the adapter's clipClickListener.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import android.content.Context;
import android.view.View;

import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity;
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity;

import org.velreren.basecore.widget.ToastUtils;

public final class MaterialClickListener implements View.OnClickListener {
    public final MaterialListAdapter adapter;
    public final MaterialListAdapter.MaterialViewHolder holder;
    public final MaterialListResponseEntity.Material material;

    public MaterialClickListener(MaterialListAdapter adapter, MaterialListAdapter.MaterialViewHolder holder, MaterialListResponseEntity.Material material) {
        this.adapter = adapter;
        this.holder = holder;
        this.material = material;
    }

    @Override
    public final void onClick(View view) {
        int emptyIndex = GenerateVideoActivity.emptyIndex;
        MaterialListAdapter adapter = this.adapter;
        int publishType = adapter.publishType;
        Context context = adapter.context;
        // Any result other than NONE blocks the click. The toast gets its text from a second call
        // with the same publish type and context, so the message matches the check.
        if (GenerateVideoActivity.MaterialDisableChecker.getDisableType(publishType, context) != GenerateVideoActivity.MaterialDisableType.NONE) {
            ToastUtils.defaultToast(holder.itemRoot.getContext(), GenerateVideoActivity.MaterialDisableChecker.getDisableType(adapter.publishType, context).getText());
            return;
        }
        adapter.clipClickListener.invoke(material);
    }
}
