/*
 * Handles a click at a bound adapter position by mode, casting the generic adapter to the type
 * that mode expects. Mode 0 opens the home page of the applicant at that position, using the
 * JoinApplicationActivity host, group info from GroupCache keyed by the adapter's extra, and the
 * fixed value "1" as the last argument. Any other mode hands the album at that position to the
 * AlbumAdapter's onAlbumClick callback.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.request.GroupCache;
import app.wechat.utils.MemberHomeRouter;

import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity;
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity;

import com.iqiyi.evvolio.publish.gallery.adapter.AlbumAdapter;

import java.util.LinkedHashMap;

public final class JoinApplicationClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;

    public final int position;

    public final int mode;

    /**
     * The argument order differs from the field order: i is the position and i2 is the mode.
     */
    public JoinApplicationClickListener(RecyclerView.Adapter adapter2, int i, int i2) {
        this.mode = i2;
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                JoinApplicationAdapter joinApplicationAdapter = (JoinApplicationAdapter) this.adapter;
                JoinApplicationActivity joinApplicationActivity = joinApplicationAdapter.activity;
                String uid = ((JoinApplicationListEntity.Item) joinApplicationAdapter.items.get(this.position)).getUid();
                LinkedHashMap cache = GroupCache.cache;
                MemberHomeRouter.openMemberHome(joinApplicationActivity, GroupCache.getGroupInfo(joinApplicationAdapter.extra, null), uid, "1");
                return;
            default:
                AlbumAdapter albumAdapter = (AlbumAdapter) this.adapter;
                albumAdapter.getOnAlbumClick().invoke(albumAdapter.getAlbums().get(this.position));
                return;
        }
    }
}
