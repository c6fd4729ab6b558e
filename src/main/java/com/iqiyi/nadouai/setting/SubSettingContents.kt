package com.iqiyi.nadouai.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.ui.SettingDivider
import app.settings.ui.SettingItem
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.setting.components.SettingItemCornerRadius

/**
 * Back arrow of the sub-setting pages' top bar (the settings page's back drawable). An unspecified
 * iconColor draws the drawable in its own colour.
 */
@Composable
fun BackButton(iconColor: Color = Color.Unspecified, onClick: () -> Unit) {
    Image(
        painter = painterResource(R.drawable.setting_back),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 10.dp)
            .size(24.dp)
            .clickable(onClick = onClick),
        colorFilter = if (iconColor == Color.Unspecified) null else ColorFilter.tint(iconColor),
    )
}

/**
 * The privacy-management page: one switch row each for hiding the follow list, the fan list and
 * the liked content. A switch only reports the new value; the page keeps the state.
 */
@Composable
fun PrivacyManagementContent(
    hideFollowList: Boolean,
    hideFanList: Boolean,
    hideLikedContent: Boolean,
    onFollowListChanged: (Boolean) -> Unit,
    onFanListChanged: (Boolean) -> Unit,
    onLikedContentChanged: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        PrivacySwitchRow(stringResource(R.string.setting_privacy_hide_follow_list), hideFollowList, onFollowListChanged)
        PrivacySwitchRow(stringResource(R.string.setting_privacy_hide_fan_list), hideFanList, onFanListChanged)
        PrivacySwitchRow(stringResource(R.string.setting_privacy_hide_liked_content), hideLikedContent, onLikedContentChanged)
    }
}

@Composable
private fun PrivacySwitchRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, fontSize = 16.sp, color = Color.Black, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * The service-agreement page: the service agreement and the privacy policy, each opening its web
 * page (the handlers' mode 0). The permission row (setting_service_agreement_item_permission) is
 * not listed: its target page appears nowhere.
 */
@Composable
fun AgreementContent() {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        SettingItem(
            0,
            stringResource(R.string.setting_service_agreement_item_service),
            SettingItemCornerRadius.Top,
            AgreementClickHandler(context, 0),
        )
        SettingDivider()
        SettingItem(
            0,
            stringResource(R.string.setting_service_agreement_item_privacy),
            SettingItemCornerRadius.Bottom,
            PrivacyPolicyClickHandler(context, 0),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
