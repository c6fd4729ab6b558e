/*
 * Runnable picked by the kind in a. Kind 0 passes the stored IntConsumer and the int in b to
 * h_2.a. Any other kind scrolls a comment publisher's scroll view down past its leading children.
 */
package androidx.compose.foundation.text.input.internal;

import app.publisher.ui.CommentPublisherView;

import java.util.function.IntConsumer;

public final class j_2 implements Runnable {
    public final int a;
    public final Object c;
    public final int b;

    public j_2(Object target, int value, int kind) {
        this.a = kind;
        this.c = target;
        this.b = value;
    }

    @Override
    public final void run() {
        if (this.a != 0) {
            scrollPastChildren((CommentPublisherView) this.c, this.b);
            return;
        }
        h_2.a((IntConsumer) this.c, this.b);
    }

    // Scrolls by the summed heights of the children up to the given index.
    private static void scrollPastChildren(CommentPublisherView view, int lastIndex) {
        // The index in the parameter is inclusive and is clamped to the last child. With heights
        // 100, 200 and 50 and lastIndex 1, the scroll ends at 300. If there are no children or
        // lastIndex is negative, the height stays 0 and the view scrolls to the top.
        int height = 0;
        int index = 0;
        while (true) {
            int lastChild = view.scrollView.getChildCount() - 1;
            if (index > Math.min(lastIndex, lastChild)) {
                break;
            }
            // Measured heights are used, so children must have been measured before this runs, or
            // they count as whatever their last measure gave.
            height += view.scrollView.getChildAt(index).getMeasuredHeight();
            index++;
        }
        view.scrollView.scrollTo(0, height);
    }
}
