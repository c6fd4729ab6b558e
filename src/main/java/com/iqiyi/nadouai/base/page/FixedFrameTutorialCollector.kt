/*
 * Runs on each change signal from the screen's list watcher and scans the view model's current
 * items for single cards with item type 13 and isFixedFrame 1. New non-empty tvIds are added to
 * the set obtained from FixedFrameTutorialHelper.getShownIds(). When at least one id is new, the
 * set is written to MMKV and stored back on the helper with shownIdsLoaded set to true. Any
 * Exception during the scan marks the helper as not loaded.
 */
package com.iqiyi.nadouai.base.page

import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FixedFrameTutorialHelper
import debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector
import app.storage2.MmkvFactory

class FixedFrameTutorialCollector(
    private val viewModel: PageViewModel
) : FlowCollector<Pair<Int, Int>> {

    /**
     * The emitted pair is used only as a trigger; the items are read fresh from the view model at
     * emit time.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val uiDataSource = viewModel.items
        if (uiDataSource.isNotEmpty()) {

            // 定帧缓存
            // 从uiDataSource添加新的定帧教程视频ID到缓存
            if (uiDataSource.isNotEmpty()) {
                try {
                    var addedCount = 0
                    val fixedFrameTutorial =
                        FixedFrameTutorialHelper.getShownIds()

                    // Only SingleCardDataItem entries are checked; all other card kinds are
                    // skipped.
                    uiDataSource.forEach { cardDataModel ->
                        when (cardDataModel) {
                            is CardViewDataModel.SingleCardDataItem -> {
                                // 判断是否是定帧教程视频
                                val item = cardDataModel.getData().item
                                if (item?.itemType == 13) {
                                    val shortVideo = item.itemData?.shortVideo
                                    if (shortVideo?.isFixedFrame == 1) {
                                        // Null or empty tvIds are skipped, and the contains check
                                        // keeps duplicates out of both the set and the count: with
                                        // items a, a, b and b already stored, only a is added and
                                        // addedCount ends at 1.
                                        shortVideo.tvId?.let { tvId ->
                                            if (tvId.isNotEmpty() && !fixedFrameTutorial.contains(
                                                    tvId
                                                )
                                            ) {
                                                fixedFrameTutorial.add(tvId)
                                                addedCount++
                                                DebugLog.debugFormat(
                                                    "FixedFrameTutorialHelper",
                                                    "addShownTvId: added fixed frame tutorial video from uiDataSource, tvId=$tvId, itemType=${item.itemType}, isFixedFrame=${shortVideo.isFixedFrame}"
                                                )
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // Storage is written only when the scan found something new, so repeated
                    // emissions over the same list do no writes.
                    if (addedCount > 0) {
                        // 保存更新后的缓存数据
                        try {
                            MmkvFactory.getInstance("ND_Fixed_Frame_Tutorial")
                                .edit()
                                .putStringSet(
                                    "shown_fixed_frame_ids",
                                    fixedFrameTutorial
                                )
                                .apply()
                        } catch (e: UnsatisfiedLinkError) {
                            // Only a native-library load failure is caught here; the in-memory
                            // update below still runs, so the helper can hold ids that were not
                            // persisted.
                            DebugLog.errorException(
                                "SpUtils", e
                            )
                        }
                        FixedFrameTutorialHelper.shownIds = fixedFrameTutorial
                        // The helper is marked loaded after a successful scan, even when the write
                        // above failed.
                        FixedFrameTutorialHelper.shownIdsLoaded = true
                        DebugLog.debugFormat(
                            "FixedFrameTutorialHelper",
                            "addShownTvId: added $addedCount fixed frame tutorial video IDs from uiDataSource, totalCount=${fixedFrameTutorial.size}"
                        )
                    }
                } catch (e: Exception) {
                    // UnsatisfiedLinkError is an Error, not an Exception, so it is handled only by
                    // the inner catch and never reaches this block.
                    DebugLog.errorFormat("FixedFrameTutorialHelper", "addShownTvId failed: error=${e.message}")
                    // 失败时标记为未加载
                    FixedFrameTutorialHelper.shownIdsLoaded = false
                }
            } else {
                DebugLog.warnFormat(
                    "FixedFrameTutorialHelper",
                    "addShownTvId: uiDataSource is null or empty"
                )
            }

            DebugLog.debugFormat(
                "ComposeCommonWaterfallScreen",
                "监听uiDataSource变化: 数据源大小=${uiDataSource.size}, 已更新定帧教程视频ID"
            )
        }
    }
}
