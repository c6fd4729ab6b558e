package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * A creation template: its id, the style it applies (name and picture), the icon of the
 * portrait photo it asks for and, for plot-twist templates, the background image; input_qipu is
 * the material the template starts with (ChangeStyleTemplateActivity preselects it).
 */
@Keep
data class TemplateInfoResponseEntity(
    var templateId: String? = "",
    var videoStyleName: String? = "",
    var videoStylePic: String? = "",
    var portraitPhotoIcon: String? = "",
    var backgroundImg: String? = "",
    var input_qipu: MaterialListResponseEntity.Material? = null,
    // The dialogue script JSON of a dialogue template (ChangeDialoguePublishActivity.parseDialogues).
    var speakerScript: String? = null
)
