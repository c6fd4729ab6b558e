/*
 * Drives a full-screen tip layer for live playback. onLiveStatus picks the tip text and whether
 * the switch-channel button shows, using a status code, EPG data, a player error and keys in the
 * presenter's Bundle. It records the outcome in the ended, authDenied and preparing flags.
 * updateLayout then reads those flags, the program type and the screen orientation to show or hide
 * the background image, its mask, the title and the program-list entry. initView must run first,
 * because every other method uses the views it looks up. show attaches the inflated container to
 * the parent view and hide detaches it.
 */
package player.livereserve;

import app.component.ShareSinaCallback;
import app.math.DataChecks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.widget.QiyiDraweeView;

import app.display.ScreenUtils2;

/**
 * 直播时 播放遮罩层提示  直播 结束 等
 */
public final class LiveTipMaskLayer extends AbsPelraVoLayer
    implements LiveStatusListener
{
    /**
     * Set only when the EPG fail type is "vrsNotAuthorized"; updateLayout then hides the
     * background image, mask, title and program entry even for live program types.
     */
    public boolean authDenied;
    /**
     * Hidden by initView in portrait and by onScreenSizeChanged when its flag is false; no method
     * here makes it visible.
     */
    public ConstraintLayout countdownLayout;
    /**
     * True while a live-type end tip is shown; in updateLayout it forces the background mask on
     * whenever an image is shown. Cleared at the start of onLiveStatus and by hide.
     */
    public boolean ended;
    public View bgMask;
    /**
     * Set when the bundle holds liveTvId 0; updateLayout then takes the background image from
     * imageUrl whatever the program type or authDenied.
     */
    public boolean preparing;
    public QiyiDraweeView bgImage;
    public TextView titleView;
    public LinearLayout programLayout;
    /**
     * Assigned only by setPresenter when the presenter implements PlayerInfoProvider, and read
     * only in the "eposideNotBegin" branch of onLiveStatus.
     */
    public PlayerInfoProvider playerInfoProvider;
    /**
     * Replaced by a new instance on every status 1 call, so it refers to the listener of the
     * latest library check.
     */
    public LibraryUpdateListener libraryUpdateListener;
    public TextView tipView;
    public TextView switchChannelView;

    /**
     * The six accessors below all return mPresenter. Each click listener in initView calls one of
     * a pair to null-check the presenter and the other to act on it.
     */
    public static AbsPelraVoLayerPresenter getPresenterBack(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }
    public static AbsPelraVoLayerPresenter getPresenterBackAction(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }
    public static AbsPelraVoLayerPresenter getPresenterSwitch(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter getPresenterSwitchAction(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter getPresenterProgram(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter getPresenterProgramAction(LiveTipMaskLayer layer) {
        return layer.mPresenter;
    }

    /**
     * Resets all three flags, then chooses the tip by priority. A replay (videoType 1) comes
     * first, then a virtual error code listed in errorCodeList, then the status code i. Resetting
     * first keeps state from an earlier call from leaking into updateLayout.
     */
    @Override
    public final void onLiveStatus(int i, EPGLiveData epglivedata, PlayerErrorV2 playererrorv2)
    {
        ended = false;
        authDenied = false;
        preparing = false;
        int programType = getProgramType();
        boolean flag = false;
        int j;
        // videoType falls back to 0 without a presenter or bundle, so the replay branch runs only
        // when the bundle holds 1.
        if(mPresenter == null)
        {
            j = 0;
        } else
        {
            Bundle bundle = mPresenter.getBundle();
            if(bundle != null)
            {
                j = bundle.getInt("videoType");
            } else
            {
                j = 0;
            }
        }
        boolean flag1;
        // For replays the status and error are ignored. Live program types get the ended text with
        // no switch button and ended set to true; other types get the text that comes with a
        // visible switch button.
        if(1 == j)
        {
            if(isLiveProgramType(programType))
            {
                ended = true;
                tipView.setText("\u56DE\u770B\u5DF2\u7ED3\u675F");
                tipView.setVisibility(0);
                switchChannelView.setVisibility(8);
            } else
            {
                ended = false;
                tipView.setText("\u64AD\u653E\u5DF2\u7ED3\u675F\uFF0C\u770B\u770B\u5176\u4ED6\u9891\u9053\u5427");
                tipView.setVisibility(0);
                switchChannelView.setVisibility(0);
            }
            updateLayout();
        } else
        {
            // An error whose virtual code appears in the bundle's errorCodeList wins over the
            // status code. For example, list ["A","B"] with code "B" matches.
            if(playererrorv2 != null)
            {
                Bundle bundle2;
                if(mPresenter == null)
                {
                    bundle2 = null;
                } else
                {
                    bundle2 = mPresenter.getBundle();
                }
                if(bundle2 != null)
                {
                    String s = playererrorv2.getVirtualErrorCode();
                    ArrayList<String> errorCodeList = bundle2.getStringArrayList("errorCodeList");
                    // j no longer holds videoType from here on; it is reused as the "code found"
                    // flag.
                    j = 0;
                    if(!DataChecks.isListEmpty(errorCodeList))
                    {
                        Iterator<String> iterator = errorCodeList.iterator();
                        while(iterator.hasNext())
                        {
                            if(TextUtils.equals(iterator.next(), s))
                            {
                                j = 1;
                                break;
                            }
                        }
                    }
                    // A match is handled like status 2, then returns early, so the
                    // isEcommerceLiveVideo override at the end is not applied.
                    if(j != 0)
                    {
                        if(isLiveProgramType(programType))
                        {
                            tipView.setVisibility(8);
                        } else
                        {
                            tipView.setText("\u5373\u5C06\u5F00\u64AD\uFF0C\u656C\u8BF7\u671F\u5F85");
                            tipView.setVisibility(0);
                        }
                        switchChannelView.setVisibility(8);
                        updateLayout();
                        return;
                    }
                }
            }
            // Status 4 is driven by the EPG message and fail types. When epglivedata is null the
            // views are left as they were, but updateLayout and the e-commerce check still run.
            if(4 == i)
            {
                if(epglivedata != null)
                {
                    // For any non-empty message type other than "cannotPlayEposide": the two end
                    // messages go to showEnded, "eposideBeginPlay" shows its own tip, and any
                    // other type, such as "eposidePausePlay", leaves the views unchanged.
                    if(!TextUtils.isEmpty(epglivedata.getMsgType()) && !"cannotPlayEposide".equals(epglivedata.getMsgType()))
                    {
                        if(epglivedata.getMsgType().equals("allEposidePlayComplete") || epglivedata.getMsgType().equals("eposideStopPlay"))
                        {
                            showEnded(epglivedata);
                        } else
                        if(!"eposidePausePlay".equals(epglivedata.getMsgType()) && "eposideBeginPlay".equals(epglivedata.getMsgType()))
                        {
                            tipView.setText("\u76F4\u64AD\u6B63\u5728\u5F00\u59CB\u4E2D");
                            tipView.setVisibility(0);
                            switchChannelView.setVisibility(8);
                        }
                    } else
                    if("cannotPlayEposide".equals(epglivedata.getMsgType()) && !TextUtils.isEmpty(epglivedata.getFailType()))
                    {
                        String s1 = epglivedata.getPumaErrorCode();
                        boolean sportEnded = false;
                        // A sports end needs four things: a non-empty puma error code, a non-empty
                        // sportEndCodeList containing it, and program type exactly 2. For example,
                        // type 2 with list ["X"] and code "X" calls showEnded and skips every
                        // fail-type branch.
                        if(!TextUtils.isEmpty(s1))
                        {
                            Bundle bundle3;
                            if(mPresenter == null)
                            {
                                bundle3 = null;
                            } else
                            {
                                bundle3 = mPresenter.getBundle();
                            }
                            if(bundle3 != null)
                            {
                                ArrayList<String> arraylist = bundle3.getStringArrayList("sportEndCodeList");
                                if(!DataChecks.isListEmpty(arraylist))
                                {
                                    j = 0;
                                    Iterator<String> iterator1 = arraylist.iterator();
                                    while(iterator1.hasNext())
                                    {
                                        if(TextUtils.equals(iterator1.next(), s1))
                                        {
                                            j = 1;
                                            break;
                                        }
                                    }
                                    if(j != 0 && getProgramType() == 2)
                                    {
                                        showEnded(epglivedata);
                                        sportEnded = true;
                                    }
                                }
                            }
                        }
                        // Any fail type not matched below, and "networkError", leaves the tip
                        // unchanged.
                        if(!sportEnded && !epglivedata.getFailType().equals("networkError"))
                        {
                            if(epglivedata.getFailType().equals("vrsNotAuthorized"))
                            {
                                epglivedata.getVrsResult();
                                // The tip text is not touched here; the effect shows up in
                                // updateLayout, which then hides the background and title.
                                authDenied = true;
                            } else
                            if(epglivedata.getFailType().equals("eposideNotBegin"))
                            {
                                epglivedata.getStartTime();
                                // The tip changes only when both player info and its album info
                                // are present; otherwise the views stay as they were.
                                PlayerInfo playerInfo = playerInfoProvider.getPlayerInfo();
                                if(playerInfo != null && playerInfo.getAlbumInfo() != null)
                                {
                                    if(isLiveProgramType(getProgramType()))
                                    {
                                        tipView.setVisibility(8);
                                    } else
                                    {
                                        tipView.setText("\u5373\u5C06\u5F00\u64AD\uFF0C\u656C\u8BF7\u671F\u5F85");
                                        tipView.setVisibility(0);
                                    }
                                    switchChannelView.setVisibility(8);
                                }
                            } else
                            if(epglivedata.getFailType().equals("eposideEnd"))
                            {
                                showEnded(epglivedata);
                            } else
                            if(epglivedata.getFailType().equals("validityFailure"))
                            {
                                // Gives the same result as showEnded, with the same text and
                                // visibility for each program type.
                                if(isLiveProgramType(getProgramType()))
                                {
                                    ended = true;
                                    if("playEposide".equals(epglivedata.getMsgType()))
                                    {
                                        tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
                                    } else
                                    {
                                        tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
                                    }
                                    tipView.setVisibility(0);
                                    switchChannelView.setVisibility(8);
                                } else
                                {
                                    ended = false;
                                    tipView.setText("\u64AD\u653E\u5DF2\u7ED3\u675F\uFF0C\u770B\u770B\u5176\u4ED6\u9891\u9053\u5427");
                                    tipView.setVisibility(0);
                                    switchChannelView.setVisibility(0);
                                }
                            } else
                            if(epglivedata.getFailType().equals("toOnlinePlay"))
                            {
                                showEnded(epglivedata);
                            }
                        }
                    }
                }
            } else
            if(1 == i)
            {
                // The tip is made visible without setting new text, so it shows whatever text it
                // last had. The library check reports back through a listener that is newly
                // created for this call.
                tipView.setVisibility(0);
                switchChannelView.setVisibility(8);
                libraryUpdateListener = new LibraryUpdateListener(this);
                DLController.getInstance().checkAndUpdateLibs(new ShareSinaCallback(this), libraryUpdateListener, false);
            } else
            if(2 == i)
            {
                // Live program types hide the tip entirely; other types show the same upcoming
                // text used for a matched error code.
                if(isLiveProgramType(programType))
                {
                    tipView.setVisibility(8);
                } else
                {
                    tipView.setText("\u5373\u5C06\u5F00\u64AD\uFF0C\u656C\u8BF7\u671F\u5F85");
                    tipView.setVisibility(0);
                }
                switchChannelView.setVisibility(8);
            } else
            if(3 == i)
            {
                // Same outcome as showEnded. epglivedata's message type is read only for live
                // program types.
                if(isLiveProgramType(programType))
                {
                    ended = true;
                    if("playEposide".equals(epglivedata.getMsgType()))
                    {
                        tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
                    } else
                    {
                        tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
                    }
                    tipView.setVisibility(0);
                    switchChannelView.setVisibility(8);
                } else
                {
                    ended = false;
                    tipView.setText("\u64AD\u653E\u5DF2\u7ED3\u675F\uFF0C\u770B\u770B\u5176\u4ED6\u9891\u9053\u5427");
                    tipView.setVisibility(0);
                    switchChannelView.setVisibility(0);
                }
            } else
            {
                Bundle bundle1;
                if(mPresenter == null)
                {
                    bundle1 = null;
                } else
                {
                    bundle1 = mPresenter.getBundle();
                }
                // liveTvId defaults to 1, so a missing bundle or key does not count as preparing;
                // only an explicit 0 does. Example: an empty bundle gives 1L, which is not 0, so
                // this falls through to updateLayout. The preparing branch returns before
                // updateLayout and the e-commerce override.
                if((bundle1 != null ? bundle1.getLong("liveTvId", 1L) : 1L) == 0L)
                {
                    preparing = true;
                    tipView.setText("\u89C6\u9891\u51C6\u5907\u4E2D");
                    tipView.setVisibility(0);
                    switchChannelView.setVisibility(8);
                    return;
                }
            }
            // Every branch of the non-replay path that does not return reaches here, so the
            // background and title reflect the flags just set.
            updateLayout();
            flag1 = flag;
            // isEcommerceLiveVideo defaults to false without a presenter, bundle or key.
            if(mPresenter != null)
            {
                Bundle bundle4 = mPresenter.getBundle();
                flag1 = flag;
                if(bundle4 != null)
                {
                    flag1 = bundle4.getBoolean("isEcommerceLiveVideo");
                }
            }
            // For e-commerce live videos this overrides whatever tip the status branch chose,
            // without changing ended. For example, status 2 on a live type first hides the tip,
            // and it is then shown again with the live-ended text.
            if(flag1)
            {
                tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
                tipView.setVisibility(0);
                switchChannelView.setVisibility(8);
            }
        }
    }

    @Override
    public final Object getIView()
    {
        return this;
    }

    @Override
    public final void hide()
    {
        // ended is cleared even when the layer is not showing.
        ended = false;
        // The container is removed only while it is recorded as showing, which keeps mIsShowing
        // and isMovePage consistent with the view tree.
        if(mParentView != null && mIsShowing)
        {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
            isMovePage = false;
        }
    }

    @Override
    public final void initView()
    {
        // Without a context no views are created, and the view fields stay unset.
        if(mContext == null)
        {
            return;
        }
        // The layout is inflated with attachToRoot false; show adds the container to the parent
        // later.
        mViewContainer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_living_tip, mParentView, false);
        mBackImg = (ImageView)mViewContainer.findViewById(R.id.player_msg_layer_loading_info_back);
        tipView = (TextView)mViewContainer.findViewById(R.id.qylt_video_msg_layer_tip);
        TextView countdownTitle = (TextView)mViewContainer.findViewById(R.id.qylt_video_countdown_title);
        switchChannelView = (TextView)mViewContainer.findViewById(R.id.qylt_video_switch_channel);
        bgImage = (QiyiDraweeView)mViewContainer.findViewById(R.id.player_msg_layer_bg);
        bgMask = mViewContainer.findViewById(R.id.player_msg_layer_bg_mask);
        countdownLayout = (ConstraintLayout)mViewContainer.findViewById(R.id.player_live_layer_countdown_cl);
        TextView textView1 = (TextView)mViewContainer.findViewById(R.id.qylt_video_live_day_value);
        TextView textView2 = (TextView)mViewContainer.findViewById(R.id.qylt_video_live_hour_value);
        TextView textView3 = (TextView)mViewContainer.findViewById(R.id.qylt_video_live_minute_value);
        TextView textView4 = (TextView)mViewContainer.findViewById(R.id.qylt_video_second_value);
        titleView = (TextView)mViewContainer.findViewById(R.id.player_msg_layer_title);
        programLayout = (LinearLayout)mViewContainer.findViewById(R.id.qylt_video_live_program_ll);
        // The listener returns true for every event, so touches on the layer never reach the views
        // underneath.
        mViewContainer.setOnTouchListener(new TouchConsumeListener());
        mBackImg.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Back maps to layer type 1 on the presenter, and only when one is set.
                if(getPresenterBack(LiveTipMaskLayer.this) != null)
                {
                    getPresenterBackAction(LiveTipMaskLayer.this).onLayerTypeChanged(1);
                }
            }

        });
        switchChannelView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(getPresenterSwitch(LiveTipMaskLayer.this) != null)
                {
                    getPresenterSwitchAction(LiveTipMaskLayer.this).onLayerTypeChanged(54);
                }
            }

        });
        programLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(getPresenterProgram(LiveTipMaskLayer.this) != null)
                {
                    // The presenter receives a fresh Bundle whose "from" key is
                    // "openProgramPanel".
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "openProgramPanel");
                    getPresenterProgramAction(LiveTipMaskLayer.this).onBundleChanged(bundle);
                }
            }

        });
        QiyiDraweeView qiyidraweeview = (QiyiDraweeView)mViewContainer.findViewById(R.id.qylt_video_live_program_icon);
        // In landscape only the back button is made visible. In portrait the back button, the
        // background mask and the countdown are hidden, although updateLayout may show the mask
        // again.
        if(ScreenUtils2.isLandscape(mContext))
        {
            mBackImg.setVisibility(0);
            return;
        } else
        {
            mBackImg.setVisibility(8);
            bgMask.setVisibility(8);
            countdownLayout.setVisibility(8);
            return;
        }
    }

    @Override
    public final boolean isResetLayerHeight()
    {
        return true;
    }

    @Override
    public final boolean isShowing()
    {
        return mIsShowing;
    }

    @Override
    public final void onScreenSizeChanged(boolean flag, int i, int j)
    {
        super.onScreenSizeChanged(flag, i, j);
        // A false flag hides the countdown; updateLayout then recomputes the orientation-dependent
        // mask, title and program entry.
        if(!flag)
        {
            countdownLayout.setVisibility(8);
        }
        ScreenUtils2.isLandscape(mContext);
        updateLayout();
    }

    @Override
    public final void processBackVisibility(boolean flag)
    {
        // The back button shows only when the flag is true and the screen is landscape; otherwise
        // it is hidden.
        if(flag && ScreenUtils2.isLandscape(mContext))
        {
            mBackImg.setVisibility(0);
            return;
        } else
        {
            mBackImg.setVisibility(8);
            return;
        }
    }

    @Override
    public final void resetViewPadding()
    {
        super.resetViewPadding();
        // Sets the title's top padding to the back button's top padding plus 7dp in pixels.
        // Example: 20px of back padding at a density of 3 gives 20 + 21 = 41px.
        titleView.setPadding(0, mBackImg.getPaddingTop() + ScreenUtils.dipToPx(7), 0, 0);
    }

    @Override
    public final void setPresenter(Object obj)
    {
        // A non-presenter argument throws ClassCastException from the cast.
        setPresenter((AbsPelraVoLayerPresenter)obj);
    }

    @Override
    public final void show()
    {
        if(mViewContainer == null)
        {
            return;
        }
        // Calling hide first detaches a showing container, so calling show again does not add it
        // twice.
        hide();
        super.show();
        // The container is added only if it has no parent, because Android's addView throws for a
        // view that already has one. mIsShowing becomes true only when the add happens.
        if(mParentView != null && mViewContainer.getParent() == null)
        {
            if(layerContainerLP != null)
            {
                mParentView.addView(mViewContainer, layerContainerLP);
                isMovePage = true;
            } else
            {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height; this is
                // used when no layerContainerLP was given.
                mParentView.addView(mViewContainer, new android.view.ViewGroup.LayoutParams(-1, -1));
                isMovePage = true;
            }
            mIsShowing = true;
        }
        ScreenUtils2.isLandscape(mContext);
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter)
    {
        mPresenter = presenter;
        // playerInfoProvider keeps its earlier value when the new presenter does not implement
        // PlayerInfoProvider.
        if(presenter != null && presenter instanceof PlayerInfoProvider)
        {
            playerInfoProvider = (PlayerInfoProvider) mPresenter;
        }
    }

    /**
     * Works in two independent steps. It first sets the background image and its mask, then the
     * title and program-list entry.
     */
    public final void updateLayout()
    {
        int i = getProgramType();
        // While preparing, the image comes from imageUrl for any program type. A missing bundle
        // yields "", which hides both the image and the mask.
        if(preparing)
        {
            Bundle bundle;
            if(mPresenter == null)
            {
                bundle = null;
            } else
            {
                bundle = mPresenter.getBundle();
            }
            String s;
            if(bundle != null)
            {
                s = bundle.getString("imageUrl");
            } else
            {
                s = "";
            }
            if(!TextUtils.isEmpty(s))
            {
                bgImage.setVisibility(0);
                bgImage.setImageURI(s);
                // preparing is true inside this branch, so the else side runs and the mask is
                // shown together with the image.
                if(!ended && !preparing)
                {
                    if(ScreenUtils2.isLandscape(mContext))
                    {
                        bgMask.setVisibility(0);
                    } else
                    {
                        bgMask.setVisibility(8);
                    }
                } else
                {
                    bgMask.setVisibility(0);
                }
            } else
            {
                bgImage.setVisibility(8);
                bgMask.setVisibility(8);
            }
        } else
        if(isLiveProgramType(i) && !authDenied)
        {
            Bundle bundle2;
            if(mPresenter == null)
            {
                bundle2 = null;
            } else
            {
                bundle2 = mPresenter.getBundle();
            }
            if(bundle2 != null)
            {
                String s2 = bundle2.getString("imageUrl");
                if(!TextUtils.isEmpty(s2))
                {
                    bgImage.setVisibility(0);
                    bgImage.setImageURI(s2);
                    if(!ended && !preparing)
                    {
                        if(ScreenUtils2.isLandscape(mContext))
                        {
                            bgMask.setVisibility(0);
                        } else
                        {
                            bgMask.setVisibility(8);
                        }
                    } else
                    {
                        bgMask.setVisibility(0);
                    }
                } else
                {
                    bgImage.setVisibility(8);
                    bgMask.setVisibility(8);
                }
            } else
            {
                bgImage.setVisibility(8);
                bgMask.setVisibility(8);
            }
        } else
        {
            bgImage.setVisibility(8);
            bgMask.setVisibility(8);
        }
        // The title and program entry show only for live types, in landscape, when not auth-denied
        // and with a bundle. A missing title becomes empty text.
        if(isLiveProgramType(i) && ScreenUtils2.isLandscape(mContext) && !authDenied)
        {
            Bundle bundle1;
            if(mPresenter == null)
            {
                bundle1 = null;
            } else
            {
                bundle1 = mPresenter.getBundle();
            }
            if(bundle1 != null)
            {
                titleView.setVisibility(0);
                programLayout.setVisibility(0);
                bundle1.getString("programListBtIcon");
                String s1 = bundle1.getString("title");
                if(!TextUtils.isEmpty(s1))
                {
                    titleView.setText(s1);
                    return;
                } else
                {
                    titleView.setText("");
                    return;
                }
            } else
            {
                titleView.setVisibility(8);
                programLayout.setVisibility(8);
                return;
            }
        }
        titleView.setVisibility(8);
        programLayout.setVisibility(8);
    }

    /**
     * Returns 0 without a presenter or bundle, and Bundle.getInt also gives 0 for a missing key,
     * which is not a live type.
     */
    public final int getProgramType()
    {
        Bundle bundle;
        if(mPresenter == null)
        {
            bundle = null;
        } else
        {
            bundle = mPresenter.getBundle();
        }
        if(bundle != null)
        {
            return bundle.getInt("programType");
        } else
        {
            return 0;
        }
    }

    public static boolean isLiveProgramType(int i)
    {
        // Only program types 1 and 2 count as live; 0, the fallback of getProgramType, does not.
        return i == 1 || i == 2;
    }

    /**
     * For live types it sets ended to true, shows the end text and hides the switch button. Other
     * types clear ended and show the text that comes with the switch button. Callers must pass
     * non-null EPG data for live types, since its message type is read.
     */
    public final void showEnded(EPGLiveData epglivedata)
    {
        if(isLiveProgramType(getProgramType()))
        {
            ended = true;
            if("playEposide".equals(epglivedata.getMsgType()))
            {
                tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
            } else
            {
                tipView.setText("\u76F4\u64AD\u5DF2\u7ED3\u675F");
            }
            tipView.setVisibility(0);
            switchChannelView.setVisibility(8);
            return;
        } else
        {
            ended = false;
            tipView.setText("\u64AD\u653E\u5DF2\u7ED3\u675F\uFF0C\u770B\u770B\u5176\u4ED6\u9891\u9053\u5427");
            tipView.setVisibility(0);
            switchChannelView.setVisibility(0);
            return;
        }
    }


    public LiveTipMaskLayer(ViewGroup viewgroup, QYPelraVoLayerConfig qyplayermasklayerconfig)
    {
        super(viewgroup, qyplayermasklayerconfig);
    }
}
