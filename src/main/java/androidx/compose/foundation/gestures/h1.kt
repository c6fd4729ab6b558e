/*
 * For a of 1, applies an album chosen in a GalleryView. For any other a, stores a float into a
 * MutableFloatState.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.MutableFloatState
import com.iqiyi.evvolio.publish.gallery.GalleryView
import com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity

internal class h1(val b: Any?, val a: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            1 -> {
                with(b as GalleryView) {
                    val album = p1 as AlbumEntity
                    // toMutableList gives the adapter a new list, so later changes to it leave the
                    // album's allMedia untouched.
                    galleryAdapter.items = album.allMedia.toMutableList<app.util3.GalleryItem>()

                    toggleAlbumList()

                    // 检查是否显示空视图
                    updateEmptyView()

                    // 更新当前相册
                    currentAlbum = album

                    // 通知相册变化
                    onAlbumChange?.invoke(album)
                }
                return Unit
            }
            else -> {
                (b as MutableFloatState).floatValue = p1 as Float
                return Unit
            }
        }
    }
}
