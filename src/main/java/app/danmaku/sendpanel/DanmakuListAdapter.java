/*
 * Builds the rows of a scrolling danmaku list and reacts to taps on them. setDanmakuBeans flattens
 * each DanmakuBean into one type 0 row, then type 1 rows for its pinned replies and, when
 * expanded, its ordinary replies, then a type 2 expand/collapse row if it has comments; one type 3
 * loading/end row is always last. onCreateViewHolder builds the holder for each type and gives the
 * danmaku and reply holders the adapter's two id sets by reference. onBindViewHolder then fills
 * each holder and wires like, diss, long-click and reply-click handling. Because the sets are
 * shared, adding an id and calling notifyDataSetChanged changes how matching rows draw on their
 * next bind. Callers must notify after setDanmakuBeans, since it does not notify.
 */
package app.danmaku.sendpanel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.comment.viewmodel.Comment;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.velreren.basecore.widget.QiyiDraweeView;

import app.paopao.BizRouter;
import app.ui.DraweeImageLoader;
import app.ui.PassportUtils;
import autodownload.PassportConfigSync;

/**
 * Row type drives everything: 0 is a danmaku, 1 is a reply, 2 is an expand/collapse switch and any
 * other value gets the loading/end holder.
 */
public final class DanmakuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Replaced with the parent's context on every onCreateViewHolder call.
     */
    public Context context;
    /**
     * Flat row list indexed by adapter position; getItemCount creates it if it is null.
     */
    public ArrayList<DanmakuListItem> items;
    public DanmakuActionHandler presenter;
    /**
     * Copied into the trailing row only when setDanmakuBeans runs, so a change here shows only
     * after the rows are rebuilt.
     */
    public boolean loadEnd;
    /**
     * Read when the trailing row binds; while true the loading animation stays hidden.
     */
    public boolean isLoading;
    /**
     * ItemMenuListener dismisses this when menu id 1 is chosen.
     */
    public ChoiceDialog listener;
    /**
     * Content ids drawn struck through at 0.3 alpha; ItemMenuListener adds an id here after a
     * report is submitted.
     */
    public HashSet<String> seenIds;
    /**
     * Passed to every danmaku and reply holder as highlightIds; an id in it makes the matching row
     * call showReportBomb once.
     */
    public HashSet<String> likedIds;

    public interface DanmakuListCallback
    {
    }

    /**
     * Holds the views of a type 0 row. Its fields are filled by onCreateViewHolder, not by the
     * constructor, so a holder built any other way has null views.
     */
    public static final class DanmakuViewHolder extends RecyclerView.ViewHolder
    {
        public TextView likeCountView;
        public TextView contentView;
        public TextView nicknameView;
        public QiyiDraweeView avatarView;
        public QiyiDraweeView likeIcon;
        public QiyiDraweeView dissIcon;
        public View divideLine;
        public View mainBody;
        public View likeArea;
        public View dissArea;
        /**
         * Same set object as the adapter's seenIds, not a copy.
         */
        public HashSet<String> seenIds;
        public HashSet<String> highlightIds;
        /**
         * Set from the adapter's presenter on each bind and may be null, which suppresses the
         * highlight callback.
         */
        public DanmakuActionHandler handler;

        /**
         * Renders the like count, the like/diss icons and the content text with spans for one
         * danmaku. Afterwards, if the content id is in highlightIds, it schedules the report
         * callback.
         */
        public final void bind(DanmakuBean media)
        {
            TextView likeCount = this.likeCountView;
            TextView content = this.contentView;

            // Counts of zero or below hide the view (GONE) instead of showing "0".
            if (media.getLikeTotal() > 0)
            {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(media.getLikeTotal() + "");
            }
            else
            {
                likeCount.setVisibility(View.GONE);
            }
            DraweeImageLoader.loadImage(this.likeIcon, media.isLikeStatus() ? "https://img.example/app/barrage/danmaku_list_icon_like_after2.png" : "https://img.example/app/barrage/dmp_list_item_like3@2x.png");
            DraweeImageLoader.loadImage(this.dissIcon, media.isDissStatus() ? "https://img.example/app/barrage/dmp_list_item_diss_d2@2x.png" : "https://img.example/app/barrage/dmp_list_item_diss2@2x.png");
            // An empty content id means no reply label is appended. For content "hi" with id "42"
            // the text is "hi回复" (length 4), so start = 2 and end = 4. The strikethrough then
            // covers only "hi", and the label keeps its own spans.
            boolean isReport = TextUtils.isEmpty(media.getContentId());
            String report = isReport ? "" : "回复";
            SpannableStringBuilder builder = new SpannableStringBuilder(media.getContent() + report);
            int end = builder.length();
            int start = end - report.length();
            SpannableString content2 = new SpannableString(builder);
            // Seen or dissed content is struck through and dimmed. The strikethrough stops at
            // start, so the reply label is never crossed out.
            if (this.seenIds.contains(media.getContentId()) || media.isDissStatus())
            {
                content2.setSpan(new StrikethroughSpan(), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setAlpha(0.3F);
            }
            else
            {
                // Colour and alpha are reset here because holders are reused and may still carry
                // the 0.3 alpha from a previous row.
                Resources resources = content.getContext().getResources();
                int color = resources.getColor(R.color.color_e6ffffff);
                content.setTextColor(color);
                content.setAlpha(1.0f);
            }
            // The label gets a 13dp size and a PaddedSpan built from 4dp in pixels, over exactly
            // [start, end).
            if (!isReport)
            {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
                content2.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                PaddedSpan span2 = new PaddedSpan(BizRouter.dpToPx(4.0F));
                content2.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            content.setText(content2);
            // The highlight check runs after setText, so the row already shows its final text when
            // the delayed callback measures it.
            final boolean needShow = this.highlightIds.contains(media.getContentId());
            if (needShow && handler != null)
            {
                // After 200 ms the callback reads the body's on-screen y (loc[1]) and passes it to
                // showReportBomb. It then clears the shared set, so only one bind across the whole
                // list fires it.
                this.mainBody.postDelayed((new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        int[] loc = new int[2];
                        mainBody.getLocationOnScreen(loc);
                        int top = loc[1];
                        handler.showReportBomb(top);
                        highlightIds.clear();
                    }
                }), 200L);
            }
        }

        public DanmakuViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Holds the trailing row with a looping PAG animation and an end-of-list view.
     */
    public static final class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public final PAGView loadingView;
        public final View endView;

        public LoadingViewHolder(@NonNull View view)
        {
            super(view);
            // If the asset fails to load, the view is hidden. If Load returns null the composition
            // stays unset, and onBindViewHolder then skips play().
            loadingView = (PAGView) view.findViewById(R.id.iv_item_loading);
            endView = view.findViewById(R.id.tv_item_end);
            if (loadingView != null) {
                try {
                    PAGFile pagfile = PAGFile.Load(itemView.getContext().getAssets(), "pg_loading.pag");
                    if (pagfile != null) {
                        loadingView.setComposition(pagfile);
                        loadingView.setRepeatCount(0);
                    }
                } catch (Exception e) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reply counterpart of DanmakuViewHolder: same shared sets and handler, but it has no divider
     * and binds a Comment.
     */
    public static final class ReplyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView likeCountView;
        public TextView contentView;
        public TextView nicknameView;
        public QiyiDraweeView avatarView;
        public QiyiDraweeView likeIcon;
        public QiyiDraweeView dissIcon;
        public View mainBody;
        public View likeArea;
        public View dissArea;
        public HashSet<String> seenIds;
        public HashSet<String> highlightIds;
        public DanmakuActionHandler handler;

        /**
         * Updates UI with comment data.
         */
        public final void bind(final Comment comment) {
            // Local copies of the holder fields; the seen set is the adapter's shared seenIds.
            TextView likeCount = likeCountView;
            TextView content = contentView;
            HashSet seen = seenIds;

            String report;
            // A zero like count hides the view, as for danmaku rows.
            if (comment.getLikeCount() > 0) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(comment.getLikeCount() + "");
            } else {
                likeCount.setVisibility(View.GONE);
            }
            DraweeImageLoader.loadImage(likeIcon,
                    comment.isLikeStatus() ? "https://img.example/app/barrage/danmaku_list_icon_like_after2.png" : "https://img.example/app/barrage/dmp_list_item_like3@2x.png");

            DraweeImageLoader.loadImage(dissIcon,
                    comment.isDissStatus() ? "https://img.example/app/barrage/dmp_list_item_diss_d2@2x.png" : "https://img.example/app/barrage/dmp_list_item_diss2@2x.png");


            // First-level replies get a "回复 name：" prefix. With replyName "Ann", content "ok" and
            // a non-empty id, the prefix has length 7 and the text has length 11, so start = 9 and
            // end = 11. The strikethrough then covers the prefix and "ok", but not the label.
            if (!comment.isSecondReply()) {
                boolean isReport = TextUtils.isEmpty(comment.getCommentID());
                report = isReport ? "" : "回复";
                String userName = "回复 " + comment.getReplyName() + "：";
                String fullText = userName + comment.getContent() + report;

                SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
                int end = builder.length();
                int start = end - report.length();

                SpannableString content2 = new SpannableString(builder);
                Resources resources = content.getContext().getResources();
                // The grey colour starts at index 2, the space after the two-character prefix, and
                // runs to the end of the prefix. Only " Ann：" is tinted; the leading two
                // characters are not.
                content2.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_80ffffff)), 2, userName.length(), 0);

                // Seen or dissed replies are struck through and dimmed; otherwise colour and alpha
                // are reset for the reused holder.
                if (seen.contains(comment.getCommentID()) || comment.isDissStatus()) {
                    content2.setSpan(new StrikethroughSpan(), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setAlpha(0.3F);
                } else {
                    int color = resources.getColor(R.color.color_e6ffffff);
                    content.setTextColor(color);
                    content.setAlpha(1.0f);
                }

                // The reply label gets the same 13dp size and 4dp padding span as on danmaku rows.
                if (!isReport) {
                    content2.setSpan(new AbsoluteSizeSpan(13, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content2.setSpan(new PaddedSpan(BizRouter.dpToPx(4.0F)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                content.setText(content2);
            } else {
                // Second-level replies skip the prefix and render exactly like a danmaku's
                // content.
                boolean isReport = TextUtils.isEmpty(comment.getCommentID());
                report = isReport ? "" : "回复";
                SpannableStringBuilder builder = new SpannableStringBuilder(comment.getContent() + report);
                int end = builder.length();
                int start = end - report.length();

                SpannableString content2 = new SpannableString(builder);
                if (seen.contains(comment.getCommentID()) || comment.isDissStatus()) {
                    content2.setSpan(new StrikethroughSpan(), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setAlpha(0.3F);
                } else {
                    Resources resources = content.getContext().getResources();
                    int color = resources.getColor(R.color.color_e6ffffff);
                    content.setTextColor(color);
                    content.setAlpha(1.0f);
                }

                if (!isReport) {
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
                    content2.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    PaddedSpan span2 = new PaddedSpan(BizRouter.dpToPx(4.0F));
                    content2.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                content.setText(content2);
            }

            // Same one-shot highlight as on danmaku rows. Clearing the shared set stops the bomb
            // from showing again when rows rebind.
            boolean highlight = this.highlightIds.contains(comment.getCommentID());
            if (highlight && handler != null) {
                mainBody.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        int[] loc = new int[2];
                        mainBody.getLocationOnScreen(loc);
                        int y = loc[1];
                        handler.showReportBomb(y);
                        highlightIds.clear();
                    }
                }, 200);
            }
        }

        public ReplyViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Holds the expand/collapse row. danmakuBean and scrollPos are rewritten on each bind, because
     * the toggle listener is created once per holder in onCreateViewHolder and receives only the
     * holder and presenter.
     */
    public static final class SwitchViewHolder extends RecyclerView.ViewHolder
    {
        public TextView hintView;
        public QiyiDraweeView arrowView;
        public DanmakuBean danmakuBean;
        public int scrollPos;

        public SwitchViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * For bean i, rows are added in a fixed order: the bean (type 0), every pinned reply, the
     * ordinary replies only when isShowReply is true, then a switch row when commentCnt > 0. Every
     * row records parentPos i. For example, one bean with a single pinned reply, collapsed, and 3
     * comments gives rows 0, 1, 2 and then the end row.
     */
    public final void setDanmakuBeans(List<DanmakuBean> list)
    {
        this.items.clear();
        for (int i = 0; i < list.size(); i++)
        {
            DanmakuBean item = list.get(i);
            DanmakuListItem item2 = new DanmakuListItem(0);
            item2.setDanmakuBean(item);
            item2.setParentPos(i);
            this.items.add(item2);
            // Pinned replies are listed whether or not the bean is expanded.
            if (item.getFixCommentList() != null)
            {
                Iterator<Comment> it = item.getFixCommentList().iterator();
                while (it.hasNext())
                {
                    Comment comment = it.next();
                    DanmakuListItem reply = new DanmakuListItem(1);
                    reply.setComment(comment);
                    reply.setDanmakuBean(item);
                    reply.setParentPos(i);
                    this.items.add(reply);
                }
            }
            if (item.isShowReply() && item.getComments() != null)
            {
                for (Comment it : item.getComments())
                {
                    DanmakuListItem reply = new DanmakuListItem(1);
                    reply.setComment(it);
                    reply.setDanmakuBean(item);
                    reply.setParentPos(i);
                    this.items.add(reply);
                }
            }
            // The switch row appears even when no replies are shown, so a collapsed bean can still
            // be expanded.
            if (item.getCommentCnt() > 0)
            {
                DanmakuListItem sitem = new DanmakuListItem(2);
                sitem.setDanmakuBean(item);
                sitem.setParentPos(i);
                // items.size() is taken before the add, so scrollPos is the switch row's own
                // adapter position.
                sitem.setScrollPos(this.items.size());
                this.items.add(sitem);
            }
        }
        // Added even for an empty input list, so the list always has at least one row.
        DanmakuListItem eitem = new DanmakuListItem(3);
        eitem.setLoadEnd(this.loadEnd);
        this.items.add(eitem);
    }

    /**
     * Creates the list if it is null so a count is always available, even before setDanmakuBeans
     * has run.
     */
    @Override
    public final int getItemCount() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items.size();
    }

    /**
     * Returns the stored type that onCreateViewHolder switches on; it assumes the position is
     * within items.
     */
    @Override
    public final int getItemViewType(int num)
    {
        return items.get(num).getType();
    }

    /**
     * Positions outside the list are ignored rather than throwing.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
    {
        DanmakuActionHandler handler = this.presenter;
        if (items != null && items.size() > position)
        {
            final DanmakuListItem item = items.get(position);
            if (item.getType() == 0)
            {
                DanmakuViewHolder vHolder = (DanmakuViewHolder) holder;
                DanmakuBean media = item.getDanmakuBean();
                // The first row hides its divider and gets a 5dp top margin; every other row gets
                // 10dp.
                boolean isFirst = position == 0;
                if (media != null)
                {
                    vHolder.handler = handler;
                    View divideLine = vHolder.divideLine;
                    View mainBody = vHolder.mainBody;
                    TextView likeCount = vHolder.likeCountView;
                    QiyiDraweeView avatar = vHolder.avatarView;
                    TextView nickname = vHolder.nicknameView;
                    View likeIcon = vHolder.likeIcon;

                    if (isFirst)
                    {
                        divideLine.setVisibility(View.GONE);
                    }
                    else
                    {
                        divideLine.setVisibility(View.VISIBLE);
                    }
                    LinearLayout.LayoutParams mainBodyParams = (LinearLayout.LayoutParams) mainBody.getLayoutParams();
                    mainBodyParams.setMargins(0, isFirst ? BizRouter.dpToPx(5.0f) : BizRouter.dpToPx(10.0f), 0, 0);
                    mainBody.setPadding(BizRouter.dpToPx(10.0f), BizRouter.dpToPx(5.0f), BizRouter.dpToPx(10.0f), BizRouter.dpToPx(5.0f));
                    mainBody.setLayoutParams(mainBodyParams);
                    if (media.getLikeTotal() > 0)
                    {
                        likeCount.setVisibility(View.VISIBLE);
                        likeCount.setText(media.getLikeTotal() + "");
                    }
                    else
                    {
                        likeCount.setVisibility(View.GONE);
                    }
                    DanmakuBean.UserInfo userInfo = media.getUserInfo();
                    // bind runs after the margins and count are set, and it sets the like count
                    // again itself.
                    vHolder.bind(media);


                    // New listeners on every bind, so clicks act on the bean now shown rather than
                    // on one from an earlier use of the holder.
                    LikeClickListener likeClick = new LikeClickListener(vHolder, media, handler);
                    DissClickListener dissClick = new DissClickListener(vHolder, media, handler);

                    vHolder.dissIcon.setOnClickListener(dissClick);
                    likeIcon.setOnClickListener(likeClick);
                    vHolder.likeArea.setOnClickListener(likeClick);

                    View dissArea = vHolder.dissArea;
                    dissArea.setOnClickListener(dissClick);

                    // Posted rather than run inline, so the updater executes after this bind
                    // returns.
                    likeIcon.post(new PopupLayoutUpdater(vHolder));

                    // Missing user info leaves the avatar and name INVISIBLE, not GONE, so the row
                    // keeps its layout.
                    if (userInfo != null)
                    {
                        avatar.setVisibility(View.VISIBLE);
                        nickname.setVisibility(View.VISIBLE);
                        nickname.setText(userInfo.getName());
                        DraweeImageLoader.loadImage(avatar, userInfo.getPicL());
                    }
                    else
                    {
                        nickname.setVisibility(View.INVISIBLE);
                        avatar.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else if (item.getType() == 1)
            {
                // Reply rows follow the danmaku path with Comment getters and the Comment-specific
                // listeners.
                ReplyViewHolder rHolder = (ReplyViewHolder) holder;
                Comment cmt = item.getComment();
                if (cmt != null)
                {
                    rHolder.handler = handler;
                    QiyiDraweeView likeIcon = rHolder.likeIcon;
                    TextView likeCount = rHolder.likeCountView;
                    QiyiDraweeView avatar = rHolder.avatarView;
                    TextView nickname = rHolder.nicknameView;

                    if (cmt.getLikeCount() > 0)
                    {
                        likeCount.setVisibility(View.VISIBLE);
                        likeCount.setText(cmt.getLikeCount() + "");
                    }
                    else
                    {
                        likeCount.setVisibility(View.GONE);
                    }
                    Comment.UserInfo userInfo = cmt.getUserInfo();
                    rHolder.bind(cmt);

                    CommentLikeClickListener likeClick = new CommentLikeClickListener(rHolder, cmt, handler);
                    CommentDissClickListener dissClick = new CommentDissClickListener(rHolder, cmt, handler);

                    rHolder.dissIcon.setOnClickListener(dissClick);
                    likeIcon.setOnClickListener(likeClick);
                    rHolder.likeArea.setOnClickListener(likeClick);

                    View dissArea = rHolder.dissArea;
                    dissArea.setOnClickListener(dissClick);

                    // Posted like PopupLayoutUpdater, so it runs after the bind returns.
                    likeIcon.post(new ViewMarginUpdater(rHolder));

                    if (userInfo != null)
                    {
                        avatar.setVisibility(View.VISIBLE);
                        nickname.setVisibility(View.VISIBLE);
                        nickname.setText(userInfo.getUserName());
                        DraweeImageLoader.loadImage(avatar, userInfo.getUserIcon());
                    }
                    else
                    {
                        nickname.setVisibility(View.INVISIBLE);
                        avatar.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else if (item.getType() == 2)
            {
                // The switch row has three states. When more replies exist and none are loaded,
                // the label shows the count, e.g. 5 gives the expand text with 5. When more
                // replies exist and some are loaded, a fixed expand label without a count is
                // shown. When all replies are shown, the label becomes collapse with an up arrow.
                // Otherwise the expand label with the count and a down arrow is shown.
                SwitchViewHolder sHolder = (SwitchViewHolder) holder;
                DanmakuBean item2 = item.getDanmakuBean();
                int scrollPos = item.getScrollPos();
                TextView hint = sHolder.hintView;
                QiyiDraweeView arrow = sHolder.arrowView;

                sHolder.danmakuBean = item2;
                sHolder.scrollPos = scrollPos;

                if (item2.isHasMoreReply())
                {
                    if (PassportConfigSync.isCollectionEmpty(item2.getComments()))
                    {
                        hint.setText(String.format(Locale.CHINA, "展开%d条回复", item2.getCommentCnt()));
                    }
                    else
                    {
                        item2.getCommentCnt();
                        hint.setText("展开更多回复");
                    }
                    DraweeImageLoader.loadImage(arrow, "https://img.example/app/barrage/dmp_list_item_triangle_down@2x.png");
                }
                else if (item2.isShowReply())
                {
                    DraweeImageLoader.loadImage(arrow, "https://img.example/app/barrage/dmp_list_item_triangle_up@2x.png");
                    hint.setText("收起");
                }
                else
                {
                    DraweeImageLoader.loadImage(arrow, "https://img.example/app/barrage/dmp_list_item_triangle_down@2x.png");
                    hint.setText(String.format(Locale.CHINA, "展开%d条回复", item2.getCommentCnt()));
                }
            }
            else
            {
                // The trailing row shows the end text when loading has finished. It shows and
                // plays the animation only when loading has not finished and no load is in
                // progress; both are hidden while a load runs.
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                boolean loadEnd = item.isLoadEnd();
                PAGView pgView = loadingHolder.loadingView;
                View textView = loadingHolder.endView;
                textView.setVisibility(loadEnd ? View.VISIBLE : View.GONE);
                boolean isShowAnim = !loadEnd && !this.isLoading;
                pgView.setVisibility(isShowAnim ? View.VISIBLE : View.GONE);
                if (isShowAnim && pgView.getComposition() != null)
                {
                    pgView.play();
                }
            }
            // Only danmaku and reply rows take long clicks and reply clicks; switch and end rows
            // keep their own behaviour.
            if (item.getType() == 0 || item.getType() == 1)
            {
                // The position passed in is the one at bind time and can go stale if rows move
                // without a rebind.
                holder.itemView.setOnLongClickListener(new DanmakuLongClickListener(this, item, holder, position));
                final DanmakuListItem clickedItem = item;
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        DanmakuActionHandler action = presenter;
                        // Tapping while logged out opens the login page and does nothing else.
                        boolean isLogin = PassportUtils.isLoggedIn();
                        if (!isLogin)
                        {
                            PassportUtils.openLoginPage(holder.itemView.getContext());
                            return;
                        }

                        if (action != null)
                        {
                            Bundle bundle = new Bundle();
                            String clickID = null;
                            // For a reply, the bundle carries its parent's id, its 1-based
                            // position among the parent's real comments, and isThird = 1. For
                            // example, with real comments [a, b, c] and b clicked, position is 2.
                            if (clickedItem.getComment() != null)
                            {
                                DanmakuBean dmItem = clickedItem.getDanmakuBean();
                                if (dmItem != null && !PassportConfigSync.isCollectionEmpty(dmItem.getRealComments()))
                                {
                                    // 1-based position of the clicked reply among the real comments
                                    int index = 0;
                                    for (Comment dmc : dmItem.getRealComments())
                                    {
                                        index++;
                                        if (dmc.getCommentID().equals(clickedItem.getComment().getCommentID()))
                                        {
                                            break;
                                        }
                                    }
                                    if (index > dmItem.getRealComments().size())
                                    {
                                        index = 0;
                                    }
                                    bundle.putString("parentId", dmItem.getContentId());
                                    bundle.putInt("position", index);
                                    bundle.putInt("isThird", 1);
                                }
                                bundle.putString("contentId", clickedItem.getComment().getCommentID());
                                clickID = clickedItem.getComment().getCommentID();
                                bundle.putString("content", clickedItem.getComment().getContent());
                                if (clickedItem.getComment().getUserInfo() != null)
                                {
                                    bundle.putString("name", clickedItem.getComment().getUserInfo().getUserName());
                                }
                            }
                            else if (clickedItem.getDanmakuBean() != null)
                            {
                                bundle.putString("contentId", clickedItem.getDanmakuBean().getContentId());
                                bundle.putString("content", clickedItem.getDanmakuBean().getContent());
                                clickID = clickedItem.getDanmakuBean().getContentId();
                                if (clickedItem.getDanmakuBean().getUserInfo() != null)
                                {
                                    bundle.putString("name", clickedItem.getDanmakuBean().getUserInfo().getName());
                                }
                                bundle.putString("parentId", clickedItem.getDanmakuBean().getContentId());
                            }
                            // The input panel opens only when there is a target id. Its hint
                            // becomes the reply prefix plus the user name, or the bare prefix when
                            // no name was stored. The bundle becomes the panel's extras before
                            // show().
                            if (!TextUtils.isEmpty(clickID))
                            {
                                DanmakuListFragment fragment = action.owner;
                                if (!PassportUtils.isLoggedIn())
                                {
                                    PassportUtils.openLoginPage(fragment.getActivity());
                                    return;
                                }
                                String name = bundle.getString("name", "");
                                DanmakuSendPanel sendPanel = fragment.inputBar;
                                String hint = "回复 " + name;
                                sendPanel.editText.setHint(hint);
                                DanmakuSendPanel basePanel = fragment.inputBar;
                                basePanel.extras = bundle;
                                basePanel.show();
                                // The click event is reported after the panel is shown, tagged
                                // with the target content id or "" if absent.
                                action.owner.sendClickPingback("danmu_list", "block-danmu", "608241_reply", bundle.getString("contentId", ""), "");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates the layout for the type and fills the holder's view fields. Danmaku and reply
     * holders receive the adapter's sets by reference, so later edits to those sets reach every
     * holder.
     */
    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        HashSet<String> seenIds = this.seenIds;
        HashSet<String> likeIds = this.likedIds;
        Context context = parent.getContext();
        this.context = context;
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == 0)
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_danmaku_list_item, parent, false);
            viewHolder = new DanmakuViewHolder(itemView);
            ((DanmakuViewHolder) viewHolder).seenIds = seenIds;
            ((DanmakuViewHolder) viewHolder).highlightIds = likeIds;
            ((DanmakuViewHolder) viewHolder).likeIcon = (QiyiDraweeView) itemView.findViewById(R.id.iv_like_icon);
            ((DanmakuViewHolder) viewHolder).dissIcon = (QiyiDraweeView) itemView.findViewById(R.id.iv_diss_icon);
            ((DanmakuViewHolder) viewHolder).avatarView = (QiyiDraweeView) itemView.findViewById(R.id.iv_user_avatar);
            ((DanmakuViewHolder) viewHolder).likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
            ((DanmakuViewHolder) viewHolder).contentView = (TextView) itemView.findViewById(R.id.tv_content);
            ((DanmakuViewHolder) viewHolder).nicknameView = (TextView) itemView.findViewById(R.id.tv_user_nickname);
            ((DanmakuViewHolder) viewHolder).divideLine = itemView.findViewById(R.id.v_divide_line);
            ((DanmakuViewHolder) viewHolder).mainBody = itemView.findViewById(R.id.ll_main_body);
            ((DanmakuViewHolder) viewHolder).likeArea = itemView.findViewById(R.id.v_like_area);
            ((DanmakuViewHolder) viewHolder).dissArea = itemView.findViewById(R.id.v_diss_area);
        }
        else if (viewType == 1)
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_danmaku_list_reply_item, parent, false);
            viewHolder = new ReplyViewHolder(itemView);
            ((ReplyViewHolder) viewHolder).seenIds = seenIds;
            ((ReplyViewHolder) viewHolder).highlightIds = likeIds;
            ((ReplyViewHolder) viewHolder).likeIcon = (QiyiDraweeView) itemView.findViewById(R.id.iv_like_icon);
            ((ReplyViewHolder) viewHolder).dissIcon = (QiyiDraweeView) itemView.findViewById(R.id.iv_diss_icon);
            ((ReplyViewHolder) viewHolder).avatarView = (QiyiDraweeView) itemView.findViewById(R.id.iv_user_avatar);
            ((ReplyViewHolder) viewHolder).likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
            ((ReplyViewHolder) viewHolder).contentView = (TextView) itemView.findViewById(R.id.tv_content);
            ((ReplyViewHolder) viewHolder).nicknameView = (TextView) itemView.findViewById(R.id.tv_user_nickname);
            ((ReplyViewHolder) viewHolder).mainBody = itemView.findViewById(R.id.ll_main_body);
            ((ReplyViewHolder) viewHolder).likeArea = itemView.findViewById(R.id.v_like_area);
            ((ReplyViewHolder) viewHolder).dissArea = itemView.findViewById(R.id.v_diss_area);
        }
        else if (viewType == 2)
        {
            // The toggle listener is attached once here rather than on each bind; it works through
            // the holder's current danmakuBean and scrollPos.
            view = LayoutInflater.from(context).inflate(R.layout.layout_danmaku_list_reply_switch, parent, false);
            DanmakuActionHandler presenter = this.presenter;
            viewHolder = new SwitchViewHolder(view);
            ((SwitchViewHolder) viewHolder).hintView = (TextView) view.findViewById(R.id.tv_switch_hint);
            ((SwitchViewHolder) viewHolder).arrowView = (QiyiDraweeView) view.findViewById(R.id.iv_switch_arrow);
            ReplyToggleListener dissClick = new ReplyToggleListener((SwitchViewHolder) viewHolder, presenter);
            view.setOnClickListener(dissClick);
        }
        else
        {
            // Any type other than 0, 1 or 2 falls through to the loading/end row.
            view = LayoutInflater.from(context).inflate(R.layout.layout_danmaku_list_end, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

}
