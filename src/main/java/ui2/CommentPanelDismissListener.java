package ui2;

/** Told when a portrait bottom panel closes (or is hidden). */
public interface CommentPanelDismissListener {
    void onDismiss();
}
