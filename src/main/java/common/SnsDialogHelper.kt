package common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.iqiyi.nadouai.home.bean.SnsItem

/**
 * The dialog a profile page shows for a tapped stats item (likes, follows, fans): the item's name
 * and count, with the page's like description when it has one.
 */
object SnsDialogHelper {
    @Composable
    fun SnsDialog(item: SnsItem, likeDesc: String?, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
            },
            title = { Text(item.showName + " " + item.snsNumText) },
            text = if (likeDesc.isNullOrEmpty()) null else ({ Text(likeDesc) }),
        )
    }
}
