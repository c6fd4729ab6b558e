/*
 * Implements the pull-down handler interface with no members of its own.
 */
package app.photo.card;

import com.iqiyi.sns.photo.browser.view.VerticalPullDownLayout;

public final class PullDownNoopListener implements VerticalPullDownLayout.PullDownHandler {
}
