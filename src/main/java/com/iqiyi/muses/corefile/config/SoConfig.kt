/*
 * Declares three lists of So entries, built lazily on first read, each pairing a library name with
 * a boolean flag.
 */
package com.iqiyi.muses.corefile.config

/**
 *  输入项目中使用的所有的so
 */
val allSoList: List<So> by lazy {
    listOf(
        So("nle_editor", false),
        So("lottie", false),
        So("ffmpeg", true),
        So("TNN", true),
        So("opencv_java4", true),
        So("flv-parser", true),
        So("png", true),
        So("apng7magic", true),
    )
}

/**
 * Holds the same eight entries, in the same order, as allSoList, but is a separate list.
 */
val nleSoList: List<So> by lazy {
    listOf(
        So("nle_editor", false),
        So("lottie", false),
        So("ffmpeg", true),
        So("TNN", true),
        So("opencv_java4", true),
        So("flv-parser", true),
        So("png", true),
        So("apng7magic", true),
    )
}

/**
 * Keeps only the six entries flagged true and leaves out nle_editor and lottie.
 */
val videoArSoList: List<So> by lazy {
    listOf(
        So("ffmpeg", true),
        So("TNN", true),
        So("opencv_java4", true),
        So("flv-parser", true),
        So("png", true),
        So("apng7magic", true),
    )
}
