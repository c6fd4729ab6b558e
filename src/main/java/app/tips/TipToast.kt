/*
 * Shows a short, centered toast whose view is a Compose-drawn white pill holding one line of black
 * text. showToast builds a ComposeView that hosts composeToast and attaches lifecycle and
 * saved-state owners when the context provides them. It then hands the view to a platform Toast,
 * and any exception is logged instead of being thrown.
 */
package app.tips

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import debug.DebugLog

object TipToast {
	fun showToast(context: Context?, message: String) {
		// A null context or an empty message returns silently without showing anything.
		if (context == null || message.isEmpty()) return
		try {
			val toast = Toast(context)
			val composeView = ComposeView(context).apply {
				setContent { composeToast(message) }
			}
			// A ComposeView looks up a view-tree lifecycle owner to compose. Here only a context
			// that is itself a LifecycleOwner, such as an activity, supplies one.
			if (context is LifecycleOwner) {
				composeView.setViewTreeLifecycleOwner(context)
				// The as? cast passes null when the lifecycle owner is not also a
				// SavedStateRegistryOwner.
				composeView.setViewTreeSavedStateRegistryOwner(context as? SavedStateRegistryOwner)
			}
			toast.view = composeView
			toast.duration = Toast.LENGTH_SHORT
			toast.setGravity(Gravity.CENTER, 0, 0)
			toast.show()
		} catch (e: Exception) {
			DebugLog.error("CMPUiTips", "showToast error: ${e.message}")
		}
	}

	@Composable
	fun composeToast(message: String) {
		// A 36dp radius on a box fixed at 36dp high is clamped to half the height (18dp), which
		// fully rounds both ends into a pill.
		val pillShape = RoundedCornerShape(36.dp)
		// The shadow is applied before clip, and with clip = false, so it spreads outside the
		// clipped pill instead of being cut away.
		Box(
			modifier = Modifier
				.wrapContentSize()
				.height(36.dp)
				.shadow(
					 elevation = 10.dp,
            		shape = pillShape,
            		clip = false,
            		ambientColor = Color.Black.copy(alpha = 0.2f),
            		spotColor = Color.Black.copy(alpha = 0.2f)
				)
				.clip(pillShape)
				.background(Color(0xFFFFFFFF), shape = pillShape)
				.padding(horizontal = 15.dp, vertical = 8.dp),
			contentAlignment = Alignment.Center
		) {
			// With maxLines = 1 the text fits the fixed 36dp height, and longer messages are
			// clipped instead of wrapping.
			Text(
				text = message,
				color = Color(0xFF000000),
				fontSize = 14.sp,
				textAlign = TextAlign.Center,
				maxLines = 1
			)
		}
	}
}
