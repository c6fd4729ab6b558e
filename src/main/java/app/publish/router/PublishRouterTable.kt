/*
 * Registers the publish screens with the router through two string tables that chain together.
 * initMappingTable fills a map from short numeric codes to router URIs, and initRouterTable fills
 * a map from those same URIs to fully qualified activity class names. A code can lead, through its
 * URI, to an activity class only if the URI written in one table matches its counterpart in the
 * other character for character. Both methods only add entries to the map they are given and never
 * clear it, so any key already present is overwritten.
 */
package app.publish.router

import org.velreren.video.router.router.IRouterTableInitializer

/**
 * Publish 模块的 Router 映射表
 */
class PublishRouterTable : IRouterTableInitializer {
    override fun initMappingTable(mapping: MutableMap<String, String>) {
        mapping["6000_1"] = "nadouai://router/publish/status"
        mapping["6000_2"] = "nadouai://router/publish/work/preview"
        mapping["6000_3"] = "nadouai://router/publish/template_change_style"
        mapping["6000_4"] = "nadouai://router/publish/change_dialogue_publish"
        mapping["6000_5"] = "nadouai://router/publish/change_face"
        mapping["6000_6"] = "nadouai://router/publish/generate_video"
        mapping["6000_7"] = "nadouai://router/publish/material_select"
        mapping["6000_8"] = "nadouai://router/publish/change_style"
        mapping["6000_10"] = "nadouai://router/publish/upload_local_video"
        mapping["6000_9"] = "nadouai://router/publish/entrance"
    }

    override fun initRouterTable(router: MutableMap<String, String>) {
        router["nadouai://router/publish/status"] = "com.iqiyi.evvolio.publish.status.PublishStatusActivity"
        router["nadouai://router/publish/work/preview"] = "com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity"
        router["nadouai://router/publish/template_change_style"] = "com.iqiyi.evvolio.publish.style.ChangeStyleTemplateActivity"
        router["nadouai://router/publish/change_dialogue_publish"] = "com.iqiyi.evvolio.publish.dialogue.ChangeDialoguePublishActivity"
        router["nadouai://router/publish/change_face"] = "com.iqiyi.evvolio.publish.face.ChangeFaceActivity"
        router["nadouai://router/publish/generate_video"] = "com.iqiyi.evvolio.publish.generate.GenerateVideoActivity"
        router["nadouai://router/publish/material_select"] = "com.iqiyi.evvolio.publish.material.MaterialSelectActivity"
        router["nadouai://router/publish/change_style"] = "com.iqiyi.evvolio.publish.style.ChangeStyleActivity"
        router["nadouai://router/publish/upload_local_video"] = "com.iqiyi.evvolio.publish.upload.UploadLocalVideoActivity"
        router["nadouai://router/publish/entrance"] = "com.iqiyi.evvolio.publish.entrance.PublishEntranceActivity"
    }
}
