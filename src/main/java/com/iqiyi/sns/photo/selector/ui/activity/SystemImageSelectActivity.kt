/*
 * Activity that opens the system photo picker on Android 13 and later, in single or multi mode
 * depending on the selection config. The picked URIs are copied in parallel by ImageCopyTask
 * instances, which read this activity's config. A background waiter then returns the copied file
 * paths and finishes the activity.
 */
package com.iqiyi.sns.photo.selector.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

import com.iqiyi.sns.photo.selector.R
import com.iqiyi.sns.photo.selector.config.PictureConfig
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig

import debug.DebugLog

import statusbar.StatusBarUtils

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.concurrent.thread

class SystemImageSelectActivity: FragmentActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Replaced in onCreate from the launching intent. ImageCopyTask reads filterSamePic and
     * selectionMedias from it on worker threads.
     */
    var config: PictureSelectionConfig = PictureSelectionConfig.getCleanInstance()

    /**
     * Both launchers are registered during construction, because registerForActivityResult must be
     * called before the activity starts.
     */
    private val singleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSingleFinish(it)
    }

    private val multiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMultiFinish(it)
    }

    private fun onSingleFinish(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }

        // A single pick arrives in data.data rather than in clipData.
        val path = data.data
        if (path != null) {
            DebugLog.debug("SystemImageSelectActivity", "path: $path")
            copyUrisToCache(listOf(path))
        } else {
            finish()
        }
    }

    private fun onMultiFinish(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }

        // A multi-select launch can still return one item without clipData, so that case reuses
        // the single-result path.
        if (data.clipData == null || data.clipData?.itemCount == 0) {
            onSingleFinish(result)
            return
        }

        val uriList: MutableList<Uri> = ArrayList()

        val count = data.clipData?.itemCount ?: 0
        // Too many items shows a toast and finishes with no result at all.
        if (count > config.maxSelectNum) {
            Toast.makeText(this, "最多选择${config.maxSelectNum}张", Toast.LENGTH_SHORT).show()
            finish()
            return
        } else {
            for (index in 0 until count) {
                val path = data.clipData?.getItemAt(index)?.uri
                val file = path?.let { File(it.path!!) }
                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A single oversized item aborts
                // the whole selection.
                if (file != null && file.length() > 20 * 1024 * 1024) {
                    Toast.makeText(this, "最大支持上传20M的图片，请重新选择。", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                } else {
                    if (path != null) {
                        uriList.add(path)
                    }
                }
            }
        }

        if (uriList.isNullOrEmpty()) {
            finish()
        } else {
            copyUrisToCache(uriList)
        }
    }

    fun copyUrisToCache(uris: List<Uri>) {
        // Each URI gets one task on a pool sized to the processor count. shutdown lets the
        // submitted tasks finish while rejecting new ones.
        val executorService: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
        val latch = CountDownLatch(uris.size)
        val fileList = arrayOfNulls<String>(uris.size)
        for ((index, uri) in uris.withIndex()) {
            executorService.submit(ImageCopyTask(uri, this, fileList, index, latch))
        }
        executorService.shutdown()
        // Waiting happens off the main thread. Because results are stored by index, picking order
        // is kept. Null slots from filtered-out items are dropped. If nothing remains, no result
        // is set, so the caller sees RESULT_CANCELED.
        thread {
            latch.await()
            val result = fileList.filter {
                !it.isNullOrEmpty()
            }
            if (result.isNotEmpty()) {
                val intent = Intent()
                intent.putStringArrayListExtra(
                    PictureConfig.EXTRA_RESULT_SELECTION,
                    ArrayList(result)
                )
                setResult(Activity.RESULT_OK, intent)
            }
            this@SystemImageSelectActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.with(this)
            .transparentStatusBar()
            .apply()
        setContentView(R.layout.layout_system_image_select)

        val intent = Intent()
        // ACTION_PICK_IMAGES needs API 33 (TIRAMISU), so older devices finish at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            finish()
            return
        }
        intent.action = MediaStore.ACTION_PICK_IMAGES

        config = PictureConfigExtractor.getConfig(getIntent()) as PictureSelectionConfig? ?: PictureSelectionConfig.getCleanInstance()

        if (config.supportVideo) {
            intent.type = "*/*"
        } else {
            intent.type = "image/*"
        }
        // Only the remaining slots are offered. Example: max 9 with 3 already selected gives 6,
        // and max 3 with 5 selected gives 0.
        val maxSelectableNum = if (config.maxSelectNum > config.selectionMedias.size) {
            config.maxSelectNum - config.selectionMedias.size
        } else 0
        // Mode 2 with more than one slot launches the multi picker capped at that count. Exactly
        // one slot launches the single picker in any mode. Zero slots, or another mode with more
        // than one slot, finish without picking.
        if (config.selectionMode == 2 && maxSelectableNum > 1) {
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectableNum)
            multiLauncher.launch(intent)
        } else if (maxSelectableNum == 1) {
            singleLauncher.launch(intent)
        } else {
            finish()
        }
    }
}
