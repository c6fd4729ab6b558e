/*
 * Keeps three Compose states matched to the app's current permissions. On each ON_RESUME it
 * rechecks camera and record-audio grants through ContextCompat, and gets a third flag from
 * DeviceInfoReporter.hasPermission. It then writes each result into its MutableState. Rechecking
 * on resume picks up grants or revocations made elsewhere, such as in system settings, while the
 * screen was paused. It ignores all other lifecycle events.
 */
package com.iqiyi.nadouai.setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import diagnostics2.DeviceInfoReporter

class PermissionResumeObserver(
    @JvmField val context: Context,
    @JvmField val cameraState: MutableState<Boolean>,
    @JvmField val extraState: MutableState<Boolean>,
    @JvmField val recordAudioState: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Only PERMISSION_GRANTED maps to true, and any other result maps to false.
            cameraState.value = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            extraState.value = DeviceInfoReporter.hasPermission(1, context)
            recordAudioState.value = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
