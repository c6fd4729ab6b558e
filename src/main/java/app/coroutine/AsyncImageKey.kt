package app.coroutine

import androidx.compose.runtime.Stable
import coil3.compose.c_2
import coil3.l

/**
 * A tuple representing the unique identity of a particular image request.
 *
 * @param model keyed by this model.
 * @param keyer compares and hashes the model.
 * @param imageLoader keyed by this image loader.
 */
@Suppress("unused")
@Stable
class AsyncImageKey(
    val model: Any?,
    val keyer: c_2,
    val imageLoader: l
) {
    override fun equals(other: Any?): Boolean {
        // If they're the same instance, they're always equal
        if (this === other) {
            return true
        }
        if (other is AsyncImageKey) {
            // Keys are equal only with the same keyer and image loader, and keyer.b applied to
            // both models.
            return this.keyer == other.keyer &&
                this.keyer.b(this.model, other.model) &&
                this.imageLoader == other.imageLoader
        }
        return false
    }

    /**
     * Built from the same keyer and image loader as equals: 31 * (31 * keyerHash + keyer.a(model))
     * + loaderHash.
     */
    override fun hashCode(): Int {
        val result = this.keyer.hashCode()
        val keyHash = this.keyer.a(this.model)
        return (31 * (31 * result + keyHash)) + this.imageLoader.hashCode()
    }
}
