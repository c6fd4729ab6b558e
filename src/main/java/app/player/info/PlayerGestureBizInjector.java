/*
 * Final subclass of GestureBizInjector that adds no members and inherits all of its behavior.
 */
package app.player.info;

import gesture.GestureBizInjector;

public final class PlayerGestureBizInjector extends GestureBizInjector {

}
