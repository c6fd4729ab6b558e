package player.controller;

/**
 * The "only you" (single star) data of the playing video as the landscape presenters hand it out;
 * StarInfoCollection holds it.
 */
public interface OnlyYouRepository {
}
