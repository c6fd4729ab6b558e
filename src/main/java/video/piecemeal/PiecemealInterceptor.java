package video.piecemeal;

/**
 * Asked before a piece (tip, box) is shown; true stops the piece from being shown.
 */
public interface PiecemealInterceptor {
    boolean intercept(PiecemealItem item);
}
