package app.topbar

/**
 * State of the load-more footer of a paged list (see [Footer]).
 */
enum class FooterStatus {
    /** A page is being loaded: the footer shows the spinner. */
    Loading,

    /** More pages can be loaded: the footer asks to pull up. */
    LoadMore,

    /** The last page has been loaded. */
    NoMore,

    /** Loading the next page failed: the footer asks to retry. */
    LoadError,
}
