/*
 * Pull-to-refresh header on CircleHeaderView that shows a PAG animation. initLoadingView adds a
 * 25dp view, centred horizontally, loads the asset named by getLoadingPagFileName and hides the
 * view. onPrepare shows the view from progress 0, onPositionChange keeps it above the pull
 * position, onBeginRefresh plays it, and onReset hides, stops and rewinds it. The attached
 * LoopAnimListener stops playback when the view is hidden and, with looping on, keeps progress at
 * or above a fixed point.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.velreren.basecore.widget.ptr.header.CircleHeaderView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import debug.DebugLog;
import app.display.DensityUtils;

public final class PagLoadingHeader extends CircleHeaderView {

    //--------------------------------------------
    /**
     * animation listener
     */
    //--------------------------------------------
    public LoopAnimListener animListener;

    //--------------------------------------------
    /**
     *  pag view
     */
    //--------------------------------------------
    public PAGView pagView;

    //--------------------------------------------
    /**
     * offset y
     */
    //--------------------------------------------
    public int offsetY;

    public PagLoadingHeader(Context context) {
        this(context, null);
    }

    public PagLoadingHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagLoadingHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initLoadingView(Context context) {
        final Context ctx = getContext();

        pagView = new PAGView(ctx);
        int size = DensityUtils.dpToPxWithContext(getContext(), 25.0F);
        RelativeLayout.LayoutParams pagLayoutParams = new RelativeLayout.LayoutParams(size, size);

        pagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(pagView, pagLayoutParams);

        //set loop animation listener
        pagView.addListener(animListener = new LoopAnimListener());

        // A load failure is logged when debug logging is on; either way, the view ends this method
        // invisible.
        try{
            PAGFile pagFile = PAGFile.Load(getContext().getAssets(), getLoadingPagFileName());
            if(null != pagFile && null != pagView){
                pagView.setComposition(pagFile);
            }
        }catch (Exception e){
            if(DebugLog.enabled)
                DebugLog.error("PlayerHeaderView", "loadPagLoadingAnimation error: "+e.getMessage());

            if(null != pagView)
                pagView.setVisibility(GONE);
        }

        // Stays hidden until onPrepare makes it visible.
        pagView.setVisibility(INVISIBLE);

        // Pixel gap kept between the view's bottom and the pull position in onPositionChange.
        offsetY = DensityUtils.dpToPxWithContext(context, 16.0F);
    }

    /**
     * setAnimColor and setLoadingColor are empty, so color settings do not change the PAG
     * animation.
     */
    @Override

    public void setAnimColor(int i2){}

    public void setLoadingColor(int color) {}

    /**
     *  get loading pag file name
     * @return file name
     */
    public String getLoadingPagFileName(){
        return "pg_loading.pag";
    }

    /**
     *  开启或者关闭loading pag图循环播放
     * @param enable true启动循环
     */
    public void setLoadingLoopPlay(boolean enable){
        // The flag is read on every animation update.
        if(null != animListener)
            animListener.loopEnabled = enable;
    }

    @Deprecated
    public void setLottieLoopPlay(boolean enable){
        setLoadingLoopPlay(enable);
    }

    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        // In PAGView a repeat count of 0 means endless repeats, so the animation runs until
        // onReset stops it.
        pagView.setRepeatCount(0);
        //start
        pagView.play();
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        // The view's bottom sits offsetY above the pull position. Example: currentPos 150, height
        // 66 and offsetY 48 give a translation of 36.
        final float offset = (float) indicator.currentPos - pagView.getHeight() - offsetY;
        pagView.setTranslationY(offset);
        invalidate();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        pagView.setVisibility(VISIBLE);
        // Rewinding to 0 starts each pull from the first frame.
        pagView.setProgress(0D);
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onReset() {
        pagView.setVisibility(INVISIBLE);
        pagView.stop();
        // Stopped and rewound to 0, so the next onPrepare and play begin from the start.
        pagView.setProgress(0D);
    }

    /**
     *  pag view 监听器 实现不断次loop
     */
    public static final class LoopAnimListener implements PAGView.PAGViewListener{

        //----------------------------------------
        /**
         *  是否启动循环
         */
        //----------------------------------------
        @SuppressWarnings("all")
        public boolean loopEnabled;

        @Override
        public void onAnimationStart(PAGView view) {  }

        @Override
        public void onAnimationEnd(PAGView view) {  }

    @Override
    public void onAnimationUpdate(PAGView pagView) {
        if(null != pagView){
            // Playback while the view is INVISIBLE or GONE is stopped on the next update.
            if(pagView.getVisibility() != VISIBLE && pagView.isPlaying()){
                pagView.stop();
            }

            // With looping on, any progress below 0.357, including the start of each repeat, jumps
            // to 0.357. Example: a repeat at progress 0.0 is set to 0.357, so the frames before
            // that point are skipped while looping.
            if(loopEnabled && pagView.getProgress() < 0.357F){
                pagView.setProgress(0.357F);
            }
        }
    }

        @Override
        public void onAnimationCancel(PAGView view) {  }

        @Override
        public void onAnimationRepeat(PAGView view) {  }
    }//LoopAnimListener

}//PagLoadingHeader
//-----------------------------------------------------------------------------------------------
// END
