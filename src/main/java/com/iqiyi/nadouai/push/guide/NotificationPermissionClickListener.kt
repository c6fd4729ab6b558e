/*
 * Handles a tap on the guide's confirm button by sending the user toward the notification
 * permission, then hiding the guide. On API 33 and later it asks the host Activity for
 * POST_NOTIFICATIONS at runtime. Below that it opens the app's notification settings, and if
 * nothing resolves that intent it opens the app details screen instead. The Boolean state it
 * receives is the guide's visibility, shared with the composable that shows it.
 */
package com.iqiyi.nadouai.push.guide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import logging.ErrorReporter

class NotificationPermissionClickListener(
    private val context: Context,
    private val visibleState: MutableState<Boolean>
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val appContext = context

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions can only
        // send the user to settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            val activity = appContext as? Activity

            // With a non-Activity context no request is made, but the guide is still hidden at the
            // end.
            if (activity != null) {

                ErrorReporter.d("EVVOLIO_PUSH", "PushNotificationGuide", "requestNotificationPermission: sdk>=33, start request")

                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1001
                )
            }

        } else {

            ErrorReporter.d("EVVOLIO_PUSH", "PushNotificationGuide", "requestNotificationPermission: sdk < 33, open notification settings"
            )

            val intent = Intent().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(
                        Settings.EXTRA_APP_PACKAGE,
                        appContext.packageName
                    )
                    putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        appContext.applicationInfo.uid
                    )
                } else {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra("app_package", appContext.packageName)
                    putExtra("app_uid", appContext.applicationInfo.uid)
                }
            }

            // Checking resolveActivity first avoids an ActivityNotFoundException on devices that
            // lack this settings screen.
            val canHandle =
                appContext.packageManager.resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null

            if (!canHandle) {

                val fallback = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                ).apply {
                    data = Uri.fromParts(
                        "package",
                        appContext.packageName,
                        null
                    )
                }

                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (appContext !is Activity) {
                    fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                appContext.startActivity(fallback)
            } else {

                if (appContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext.startActivity(intent)
            }
        }



        // This runs on every branch, so the guide closes whatever the user then decides.
        visibleState.value = false
    }

}
