/*
 * Gives the swipe machinery the player screen's views and settings. The three containers are
 * looked up once in the constructor, so the activity's layout must already be set, since
 * findViewById returns null before that. getExtras passes the current uploader id when there is
 * one. The swipe threshold is the window width, and setSwipeState shifts the side container right
 * by one window width.
 */
package app.player2;

import android.widget.FrameLayout;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.home.SwipeHostView;
import com.iqiyi.nadouai.home.SwipeManager;
import com.iqiyi.nadouai.home.SwipeViewLayout;
import com.iqiyi.nadouai.video.activity.PlayerActivity;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import window.size.WindowSizeUtils;

public final class PlayerSwipeHost implements SwipeHostView {
    public final PlayerActivity activity;
    public final FrameLayout contentContainer;
    public final SwipeViewLayout swipeLayout;
    public final FrameLayout sideContainer;

    public PlayerSwipeHost(PlayerActivity activity) {
        this.activity = activity;
        this.swipeLayout = (SwipeViewLayout) activity.findViewById(R.id.swipe_intercept_layout);
        this.contentContainer = (FrameLayout) activity.findViewById(R.id.main_content_container);
        this.sideContainer = (FrameLayout) activity.findViewById(R.id.user_space_side_container);
    }

    @Override
    @NotNull
    public FrameLayout getContentContainer() {
        return this.contentContainer;
    }

    @Override
    @NotNull
    public SwipeViewLayout getSwipeLayout() {
        return this.swipeLayout;
    }

    @Override
    @NotNull
    public FrameLayout getEdgeContainer() {
        return this.sideContainer;
    }

    @Override
    public boolean isSwipeActive() {
        // This host never turns swipe off.
        return true;
    }

    @Override
    @Nullable
    public Map<String, String> getExtras() {
        String userId;
        MainVideoFragment fragment = activity.playerFragment;
        // No fragment, or a null or empty uploader id, yields null rather than a map without uid.
        if (fragment == null || (userId = fragment.getUploaderId()) == null || userId.isEmpty()) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("showBack", "1");
        return params;
    }

    @Override
    public int getSwipeThreshold() {
        return WindowSizeUtils.getWindowWidth(this.activity);
    }

    @Override
    public void setSwipeState(@NotNull SwipeManager swipeState) {
        // Every call sets the same offset whatever state is passed, recomputed from the current
        // window width so it tracks size changes.
        float windowWidth = (float) WindowSizeUtils.getWindowWidth(this.activity);
        this.sideContainer.setTranslationX(windowWidth);
    }
}
