/*
 * Packs five zero-argument actions into one Function0 and picks one by a. Each branch casts b to
 * the type it needs, so a mismatched b fails with ClassCastException. Case 3 scans a class loader
 * for classpath roots and returns them as a list of pairs.
 */
package androidx.window.embedding

import androidx.compose.material.xd_2
import com.iqiyi.evvolio.publish.style.ChangeStyleTemplateActivity
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import filesystem.FilePath
import java.io.File
import java.net.URI
import java.util.Collections
import okio.internal.h_2
import okio.internal.n_2
import player.callback2.PlayerCallback
import app.chatbase.VerticalVideoMoveHandler

class s0_2(

    @JvmField val b: Any?,

    @JvmField val a: Int

) : Function0<Any?> {

    override fun invoke(): Any? {

        return when (a) {

            0 -> SafeActivityEmbeddingComponentProvider.F(b as SafeActivityEmbeddingComponentProvider)

            1 -> {

                val ctx = (b as VerticalVideoMoveHandler).videoContext

                // Looks the service up by key in the handler's video context registry; the cast
                // fails if the registered object is not a PlayerCallback.
                ctx.serviceRegistry.lookup("MAIN_VIDEO_DATA_MANAGER") as PlayerCallback

            }

            2 -> {

                val activity = b as ChangeStyleTemplateActivity

                // The emit result is dropped, and the branch always returns Unit.
                activity.sharedViewModel.signalFlow.tryEmit(Unit)

                Unit

            }

            3 -> {

                val h = b as h_2

                val classLoader = h.c

                val root = h.d

                // Resources found under the empty path are the loader's root directories; only
                // file: URLs are kept, each paired with root.
                val pathMap = Collections.list(classLoader.getResources("")).mapNotNull { url ->

                    if (url.protocol == "file") root to FilePath.Factory.fromString(File(url.toURI()).toString()) else null

                }

                val fileMap = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->

                    val str = url.toString()

                    if (str.startsWith("jar:file:") && str.indexOf("!") != -1) {

                        // Drops the leading jar: and the entry suffix, so
                        // jar:file:/a/b.jar!/META-INF/MANIFEST.MF gives file:/a/b.jar.
                        val substring = str.substring(4, str.indexOf("!"))

                        n_2.c(

                            FilePath.Factory.fromString(File(URI.create(substring)).toString()),

                            root,

                            xd_2(2)

                        ) to h_2.f

                    } else null

                }

                // Directory entries come before jar entries in the result.
                pathMap + fileMap

            }

            else -> StickerShopView.createContent(b as StickerShopView)

        }

    }

}
