/*
 * A RecyclerView adapter base that asks for more data once per load. Subclasses bind items. When
 * an item near the end is bound, the shared isLoading flag is set and onLoadMore runs;
 * resetLoading must be called before another load can start.
 */
package app.effects

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean

abstract class EndlessScrollAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
  var onLoadMore: (() -> Unit)? = null
  var loadMoreThreshold = 5
  val isLoading = AtomicBoolean(false)

  fun resetLoading() {
    isLoading.set(false)
  }

  abstract fun bindItem(holder: VH, position: Int)

  // Fires onLoadMore once when binding near the end, until resetLoading() is called.
  final override fun onBindViewHolder(holder: VH, position: Int) {
    bindItem(holder, position)
    val loadMore = onLoadMore ?: return
    val itemCount = itemCount
    // With 20 items and a threshold of 5, binding any position from 14 up triggers the load; an
    // empty list never does.
    if (itemCount > 0 && position >= itemCount - 1 - loadMoreThreshold) {
      if (isLoading.compareAndSet(false, true)) {
        loadMore()
      }
    }
  }
}
