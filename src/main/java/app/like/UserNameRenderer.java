/*
 * Runnable that fills a like row's name label with as many user names as fit in the name layout's
 * width, followed by a total-likes suffix, and stores the chosen text on the event. It maps the
 * event's users to names, then grows the joined text one name at a time and measures each
 * candidate with the label's Paint. The width is read when run, so it must run after layout has
 * given the view its size.
 */
package app.like;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.evvolio.message.like.LikeAdapter;
import com.iqiyi.evvolio.message.like.LikeEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserNameRenderer implements Runnable {
    public final LikeAdapter.LikeViewHolder holder;
    public final LikeEntity.Data.Event event;

    public UserNameRenderer(LikeAdapter.LikeViewHolder holder, LikeEntity.Data.Event event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {

        View view = this.holder.nameLayout;
        TextView textView = this.holder.userName;
        // Read at run time; a width of 0 before layout leaves only the first name.
        int width = view.getWidth();
        LikeEntity.Data.Event event = this.event;
        List<LikeEntity.Data.Event.User> usersList;

        List<String> list;
        if (event != null && (usersList = event.getUsers()) != null) {
            // collectionSizeOrDefault sizes the list from a Collection and falls back to 10
            // otherwise.
            ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(usersList, 10));
            for (LikeEntity.Data.Event.User user : usersList) {
                names.add(user.getName());
            }
            list = names;
        } else {
            list = CollectionsKt.emptyList();
        }

        // Show as many names as fit in the available width, at least the first one.
        int size = list.size();
        String str = "";
        int index = 0;
        // Each pass tries one more name: with names A, B and C and 12 likes it measures "A等12人",
        // then "A、B等12人", and keeps the longest text that fits.
        while (index < size) {
            int count = index + 1;
            // A limit of -1 joins every taken name with "、", so truncation comes only from the
            // loop stopping.
            String strWithCount = CollectionsKt.joinToString(CollectionsKt.take(list, count), "、", "", "", -1, "...", null)
                    + "等" + String.valueOf(event != null ? Integer.valueOf(event.getTotalLikes()) : null) + "人";

            Paint paint = textView.getPaint();
            if (!(paint.measureText(strWithCount) > width)) {
                str = strWithCount;
                index = count;
                continue;
            }
            // If even the first name overflows, it is shown anyway, so a non-empty list never
            // yields empty text.
            if (index == 0) {
                str = strWithCount;
            }
            break;
        }

        // An empty or missing user list leaves the label as the empty string.
        textView.setText(str);
        if (event != null) {
            // Stores exactly the text that was rendered.
            event.setClientDisplayUserName(str);
        }
    }
}
