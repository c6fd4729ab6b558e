/*
 * Shows the selected materials as a bottom-sheet list of covers with their display text. Picking a
 * row reports the item to the caller and then dismisses the sheet, while the close button only
 * dismisses. The caller's onDismiss runs from the dialog's dismiss listener rather than from
 * either button, so it is tied to the dialog closing however that happens. The rows are copied
 * once into the adapter's own list when the sheet is built, so later changes to the passed list
 * are not reflected.
 */
package com.iqiyi.evvolio.publish.generate

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.publish.ui.BottomSheetDialogBase
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.generate.SelectedMaterialAdapter.SelectedItem
import org.velreren.basecore.widget.QiyiDraweeView
import text.ViewUtils2

internal class MaterialListDialog(
    context: Context,
    val rows: List<SelectedItem>,
    val onItemClick: (SelectedItem) -> Unit,
    @JvmField val onDismiss: () -> Unit,
) : BottomSheetDialogBase(context) {

    /**
     * Declared above the init block so it is already assigned when the block attaches its click
     * listener.
     */
    val closeButton: View = contentView.findViewById(R.id.close_btn)

    init {
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)
        // The row callback wraps the caller's handler so that the caller sees the item before
        // dismiss() runs.
        val adapter = MaterialAdapter(
            onItemClick = { item ->
                onItemClick(item)
                dismiss()
            }
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        closeButton.setOnClickListener {
            dismiss()
        }
        // The adapter keeps its own list, so the rows are copied into it and a full refresh is
        // signalled, because nothing has been bound yet.
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
        // Set on the underlying dialog, so onDismiss fires both after a row pick and after the
        // close button.
        dialog.setOnDismissListener {
            onDismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_nd_publish_selected_material_list
    override fun getCornerRadius(): Float = 14f
    override fun getBackgroundColor(): Int = ColorUtils2.parseColorOrDefault(0, "#FF202226")

    /**
     * Plain list adapter; items is filled from outside and must be followed by a notify call for
     * the RecyclerView to see changes.
     */
    class MaterialAdapter(
        @JvmField val onItemClick: (SelectedItem) -> Unit,
    ) : RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder>() {
        val items = mutableListOf<SelectedItem>()

        class MaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cover: QiyiDraweeView = itemView.findViewById(R.id.image)
            val title: TextView = itemView.findViewById(R.id.text)

            // The rounded 4dp border with a 0.5dp stroke is built once per holder, not on every
            // bind, since it does not depend on the item.
            init {
                val border = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(itemView.context, 4f)
                    setStroke(
                        DensityUtils.dpToPxWithContext(itemView.context, 0.5f),
                        ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
                    )
                }
                cover.setBackground(border)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nd_publish_selected_material_list, parent, false)
            return MaterialViewHolder(view)
        }

        // The click listener is replaced on each bind so a recycled row always reports the item it
        // currently shows.
        override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
            val item = items[position]
            ViewUtils2.setImageFromPath(holder.cover, item.item.coverPath)
            holder.title.text = item.displayText
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }

}
