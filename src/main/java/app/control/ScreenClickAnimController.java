package app.control;

/**
 * The screen-click animation controller that IVideoPlayerContract.getScreenClickAnimController
 * returns. The player presenter has none (it returns null) and nothing calls a member of it.
 */
public final class ScreenClickAnimController {
}
