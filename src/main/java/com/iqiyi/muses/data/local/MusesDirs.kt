@file:JvmName("MusesDirs")

package com.iqiyi.muses.data.local

import android.content.Context
import java.io.File

/*
 * Where the muses modules keep their files: the downloaded libraries and models in the app's
 * private files (muses/...), the NLE editor's working folders on the external files storage
 * (null while that storage is unavailable).
 */

private fun Context.musesFilesDir(name: String): File = filesDir.resolve("muses").resolve(name)

/** The downloaded native libraries. */
fun getBaselineBasicSoFilesDir(context: Context): File = context.musesFilesDir("so")

/** The downloaded analysis (AR) models. */
fun getBaselineArModelFilesDir(context: Context): File = context.musesFilesDir("model")

/** The NLE editor's own files. */
fun getBaselineNleFilesDir(context: Context): File = context.musesFilesDir("nle")

/** Where the high-level model archives are downloaded to. */
fun Context.getBaselineArFilesDir(): File = musesFilesDir("ar")

/** Where the high-level models are unpacked (one folder per model md5). */
fun Context.getBaselineHighLevelModelFilesDir(): File = musesFilesDir("high_level_model")

/** The NLE editor's folder on the external files storage. */
fun getBaselineExternalNleDir(context: Context): File? = context.getExternalFilesDir(null)?.resolve("nle_editor")

/** The NLE editor's file manager root. */
fun getBaselineNleFileManagerDir(context: Context): File? = getBaselineExternalNleDir(context)

fun getBaselineNleEffectResourceDir(context: Context): File? = getBaselineExternalNleDir(context)?.resolve("resources")

fun getBaselineNleSdkFileRootDir(context: Context): File? = getBaselineExternalNleDir(context)?.resolve("sdkfile")

fun getMusesExternalLogDir(context: Context): File? = getBaselineExternalNleDir(context)?.resolve("logs")
