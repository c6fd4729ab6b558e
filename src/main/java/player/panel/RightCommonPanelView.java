/*
 * Right-side overlay panel that hosts a fragment chosen by panel type. setData looks up a
 * FragmentHolder for the type in the shared SingletonCache, sizes and colors the panel view from
 * it, and adds the holder's fragment to a container. fragmentManager must be set before setData,
 * and reset removes the fragment so a later setData can add it again.
 */
package player.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.videoview.R;

import app.fragment.FragmentHolder;
import app.player3.PlayerStatusHolder;
import app.rightpanel.OverlayPanel;
import app.rightpanel.PanelPaddingUtil;
import debug.DebugLog;
import fragmentutil.SingletonCache;
import uiutil.FragmentUtils;

/**
 * 通用右侧面板
 */

public final class RightCommonPanelView extends OverlayPanel 
{
    public FragmentManager fragmentManager;

    public String panelType;

    /**
     * Fragment added by the latest setData; reset clears it once the fragment is removed.
     */
    public Fragment panelFragment;
    
    public RightCommonPanelView(Activity activity, ViewGroup parent, PlayerStatusHolder config) {
        super(activity, parent, config);
    }

    @Override
    public final void setData(Object rawData) 
    {
        // The cast accepts only a PanelInfo or null; null leaves the panel unchanged.
        final PanelInfo panelInfo = (PanelInfo) rawData;

        if (panelInfo != null)
        {
            panelType = panelInfo.panelType;
            Object extra = panelInfo.jsonStr;

            DebugLog.debugFormat("RightCommonPanelView", "panelType： ", panelType, " jsonStr: ", extra);

            if (! TextUtils.isEmpty(panelType))
            {
                SingletonCache cache = SingletonCache.InstanceHolder.instance;

                // A type with no registered holder leaves size, color and content untouched,
                // although panelType has already been updated.
                FragmentHolder holder = (FragmentHolder) cache.entries.get(panelType);

                if (holder != null) 
                {
                    PlayerStatusHolder config = this.config;
                    View view = this.view;

                    int width = config.videoWidth;
                    int height = config.videoHeight;

                    RelativeLayout.LayoutParams params = null;

                    ViewGroup.LayoutParams existed = view.getLayoutParams();

                    if (existed instanceof RelativeLayout.LayoutParams) {
                        params = (RelativeLayout.LayoutParams) existed;
                        params.width = holder.getTitleResId();
                        params.height = holder.getPosition();
                    }
                    else {
                        params = new RelativeLayout.LayoutParams(holder.getTitleResId(), holder.getPosition());
                    }

                    Integer color = null;

                    // A zero dimension falls back to the video size; for example, a width of 0
                    // with videoWidth 1080 gives 1080, while negative layout constants pass
                    // through unchanged.
                    if (params.width == 0) {
                        params.width = width;
                    }

                    if (params.height == 0) {
                        params.height = height;
                    }

                    color = holder.backgroundColor();

                    // With no color from the holder, a fixed default color is applied.
                    if (color == null) {
                        color = 0xEA01050D;
                    }

                    view.setLayoutParams(params);
                    view.setBackgroundColor(color);

                    Bundle args = new Bundle();

                    panelFragment = holder.getFragment();

                    FragmentManager fm = fragmentManager;

                    // Without a fragment manager or fragment nothing is added, and a fragment
                    // already added is not added again, so a repeated setData for the same type
                    // only resizes and recolors.
                    if ((fm != null) && (panelFragment != null)) 
                    if (! panelFragment.isAdded()) {
                        // While playing, the fragment goes into the activity's content root;
                        // otherwise it goes into the land_common_panel container.
                        if (config.isPlaying) {
                            FragmentUtils.addFragment(fm, panelFragment, android.R.id.content);
                        } else {
                            int id = R.id.land_common_panel;
                            FragmentUtils.addFragment(fm, panelFragment, id);
                        }
                    }
                }
            }
        }         
    }

    @Override
    public final View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.player_right_area_common, parent, false);
    }

    @Override
    public final void show() 
    {
        super.show();

        // Right padding is added only when orientation is 0.
        if (this.config.orientation == 0) {
            PanelPaddingUtil.addRightPadding(this.view);
        }
    }

    @Override
    public final void reset() 
    {
        open = false;

        // commitNowAllowingStateLoss removes the fragment synchronously even after state has been
        // saved, so the next setData sees isAdded as false.
        if ((panelFragment != null) && panelFragment.isAdded()) 
        {
            fragmentManager.beginTransaction().remove(panelFragment).commitNowAllowingStateLoss();
            panelFragment = null;
        }
    }
    
}
