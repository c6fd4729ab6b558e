package app.player;

/**
 * 空类
 */
public final class EmptyHolder {
}
