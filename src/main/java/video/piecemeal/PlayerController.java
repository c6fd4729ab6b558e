package video.piecemeal;

import player.base.BoxHolder;

/**
 * What the piecemeal pieces get from the player's piece controller: whether its default tips are
 * ready, and a way to show a box.
 */
public interface PlayerController {
    boolean isTipsReady();

    void sendBoxMessage(BoxHolder boxHolder);
}
