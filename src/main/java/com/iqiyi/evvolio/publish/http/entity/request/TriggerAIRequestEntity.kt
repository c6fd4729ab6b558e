/*
 * Describes the body of a request that starts AI generation for a publish: a required integer
 * publishType, an optional extendParam string and one nullable payload per generation kind, each a
 * mutable nested data class. A caller builds the outer object and fills the payload it needs.
 * Nothing in these classes links publishType to a particular payload.
 */
package com.iqiyi.evvolio.publish.http.entity.request

import androidx.annotation.Keep

@Keep
data class TriggerAIRequestEntity(

    var publishType: Int,

    var extendParam: String? = "",

    var imageTextToVideo: ImageTextToVideo? = null,

    var videoStylized: VideoStylized? = null,

    var videoScriptRemix: VideoScriptRemix? = null,

    var storyRewrite: StoryRewrite? = null,

    var portraitPhoto: PortraitPhoto? = null,

    var plotTwist: PlotTwist? = null,

    ) {
        @Keep
    data class ImageTextToVideo(
        var userPrompt: String? = "",

        var bgmType: Int? = 0,

        var videoDuration: String? = "",

        var userPicList: MutableList<UserPic>? = null,

        var userVideoList: MutableList<UserVideo>? = null
    ) {
        /**
         * None of these properties has a default, so every constructor call must pass all four,
         * though null is allowed.
         */
        @Keep
        data class UserPic(

            var alias: String?,

            var fileId: String?,

            var playMode: String?,

            var urlExternal: String?
        )

        /**
         * alias and fileId must be passed, though they may be null. The remaining properties
         * default to null.
         */
        @Keep
        data class UserVideo(
            var alias: String?,

            var fileId: String?,

            var qipuId: String? = null,

            var qipuIdFrom: String? = null,

            var coverExternal: String? = null,

            var cover: String? = null,

            var playMode: String? = null
        )
    }

    /**
     * Most properties default to an empty string rather than null. The exceptions are videoStyle,
     * videoUrlExternal and templateInfo, which default to null.
     */
    @Keep
    data class VideoStylized(
        var videoFileId: String? = "",

        var qipuId: String? = "",

        var qipuIdFrom: String? = "",

        var videoStyle: String? = null,

        var videoUrlExternal: String? = null,

        var coverExternal: String? = "",

        var templateId: String? = "",

        var videoDuration: String? = "",

        var templateInfo: TemplateInfo? = null,

        var cover: String? = "",

        var coverWidth: String? = "",

        var coverHeight: String? = "",


        ) {

        @Keep
        data class TemplateInfo(
            var templateId: String? = "",

            var videoStylePic: String? = "",

            var videoStyleName: String? = "",
        )
    }

    @Keep
    data class VideoScriptRemix(
        var qipuId: String? = "",

        var speakerScript: String? = "",

        var templateId: String? = "",


        )

    @Keep
    data class StoryRewrite(
        var albumId: String? = "",

        var parentQipuId: String? = "",

        var storyText: String? = "",

        var param: String? = "",


        )

    /**
     * portraitPhotos and targetVideoId are declared in the class body, so the data-class equals,
     * hashCode, toString and copy ignore them. A copy() therefore starts with both set to null.
     */
    @Keep
    data class PortraitPhoto(
        var templateId: String? = "",

        var picFileId: String? = "",

        var userPic: String? = "",

        var portraitPhotoIcon: String? = "",

        var userPicExternal: String? = "",

        var sourceId: String? = "",


        ) {
        /** The faces of a face-swap publish, one per filled slot. */
        var portraitPhotos: MutableList<PortraitPhotoList>? = null

        /** The video whose faces are replaced. */
        var targetVideoId: String? = null

        /**
         * this() compiles because every primary-constructor parameter has a default. The result
         * carries only the face list, and every other property keeps its default.
         */
        constructor(portraitPhotos: MutableList<PortraitPhotoList>) : this() {
            this.portraitPhotos = portraitPhotos
        }
    }

    /** One face of a face-swap publish: the slot's role name and the uploaded picture's URL. */
    @Keep
    data class PortraitPhotoList(
        var portraitType: String? = "",

        var resourceUrl: String? = "",

        var xy0: String? = "",

        var xy1: String? = "",

        var xy2: String? = "",
    )

    @Keep
    data class PlotTwist(
        var templateId: String? = "",

        var picFileId: String? = "",

        var backgroundImg: String? = "",

        var userPicExternal: String? = "",

        var materialId: String? = "",


        )

}
