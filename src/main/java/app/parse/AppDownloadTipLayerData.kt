package app.parse

/**
 * The data of the app-download tip mask layer, kept by IMaskLayerDataSource / MaskLayerDataRepository
 * as a get/set pair. No caller reads or builds any of its contents in this tree, so it holds none yet.
 */
class AppDownloadTipLayerData
