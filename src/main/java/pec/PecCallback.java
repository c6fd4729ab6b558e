package pec;

/**
 * The PEC channel's callback as the push SDK's caller hands it to KPush.setPermissionRequest
 * (and setPECListener). KPush only tests its type; it declares nothing of its own.
 */
public interface PecCallback {
}
