/*
 * Common RecyclerView holder; subclasses render an AccountInfo at the given position in bind.
 */
package ui.holder2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.check.AccountInfo

/**
 * 所有条目通用holder
 */
abstract class BaseItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(acc: AccountInfo, pos: Int)
}
