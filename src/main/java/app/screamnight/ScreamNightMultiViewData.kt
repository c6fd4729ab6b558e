package app.screamnight

/**
 * The cut-frame data of the scream-night multi-view mode, handed through
 * IVideoPlayerContract.openOrCloseScreamNightMultiMode / getCurrentScreamNightMultiViewData.
 * No caller reads or builds any of its contents in this tree, so it holds none yet.
 */
class ScreamNightMultiViewData
