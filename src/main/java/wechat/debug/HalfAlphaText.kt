package wechat.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * A debug page hint label drawn at half opacity; the Java jump-label lambdas call it because
 * material's Text takes inline-class arguments that Java cannot pass.
 */
@Composable
public fun HalfAlphaText(text: String) {
    Text(text, Modifier.alpha(0.5f))
}
