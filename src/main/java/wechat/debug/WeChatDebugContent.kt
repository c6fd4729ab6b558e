/*
 * Builds a scrollable debug screen with two input rows, each made of a text field and a confirm
 * button. The first row creates a group chat from the name in nameState and uses
 * WeChatActivity.GROUP_NAME when the field is empty. The second row starts the route address in
 * addressState through the router, using the given context. The caller owns both text states, and
 * every keystroke writes to them, so each button reads the latest text.
 */
package wechat.debug

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter

@Composable
fun WeChatDebugContent(context: Context, nameState: MutableState<String>, addressState: MutableState<String>, paddingValues: PaddingValues) {

    // The padding is applied before verticalScroll, so the scrolling area sits inside
    // paddingValues.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            modifier = Modifier.padding(horizontal = 15.dp)
        ) {

            // The weight gives the field the width left in the row after the button. The
            // transparent indicator colors remove the underline whether or not the field has
            // focus.
            TextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                placeholder = { Text("请输入群名称") },
                colors = TextFieldDefaults.textFieldColors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
            // The name is read at click time, not at composition, so it reflects whatever was
            // typed last.
            Button(onClick = {
                var groupName = nameState.value
                if(TextUtils.isEmpty(groupName)) {
                    // Only an empty string triggers this fallback; a name made of spaces is used
                    // unchanged.
                    groupName = WeChatActivity.GROUP_NAME
                }
                //  创建群聊
                getGroupChatViewModel().create(groupName)

            }, shape = RoundedCornerShape(20.dp),) {
                this.ConfirmButtonText1()
            }
        }
        // Adds a fixed 10 dp gap between the two input rows.
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            modifier = Modifier.padding(horizontal = 15.dp)
        ) {

            TextField(
                value = addressState.value,
                onValueChange = { addressState.value = it },
                placeholder = { Text("请输入路由地址") },
                colors = TextFieldDefaults.textFieldColors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )
            Button(onClick = {
                val address = addressState.value
                if(!TextUtils.isEmpty(address)) {
                    // An empty address starts nothing; any non-empty text is passed to the router
                    // exactly as typed.
                    ActivityRouter.getInstance().start(context, QYIntent(address))
                }

            }, shape = RoundedCornerShape(20.dp),) {
                this.ConfirmButtonText2()
            }
        }
    }


}
