package app.player3;

/**
 * The player's service registry as the danmaku module is attached to it (a ComponentRegistry,
 * where the module registers and later removes its services by name).
 */
public interface DanmakuController {
}
