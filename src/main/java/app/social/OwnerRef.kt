package app.social

/** The bottom bar whose post text a CommentTextFolder folds and expands. */
class OwnerRef(@JvmField val bottomBar: ImageBrowserBottomBar)
