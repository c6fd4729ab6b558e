/*
 * Load-more footer with grey 14dp label text. Inside a CommonPtrRecyclerView whose load-more is
 * off, it hides the spinner and shows the load-complete string instead of the normal prepare
 * state; any other layout, or load-more on, gets the base behaviour.
 */
package refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.widget.CommonPtrRecyclerView;

import org.velreren.context.QyContext;

import ui.footer.LoadMoreFooterView;

/**
 *  加载更多底部提示
 */
//-----------------------------------------------------------------------------------------------
public final class HintFooter extends LoadMoreFooterView {
    /**
     *  构造函数
     * @param context 上下文
     */
    public HintFooter(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context ctx) {
        super.initViews(ctx);
        label.setTextColor(Color.parseColor("#8E939E"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    }

    @Override
    public void onPrepare() {
        //not addable show hint
        if(layout instanceof CommonPtrRecyclerView){
            // loadMoreEnabled picks the path: true uses the base prepare, false replaces it with
            // the finished hint.
            if(((CommonPtrRecyclerView)layout).loadMoreEnabled){
                super.onPrepare();
                return;
            }
            // The base onPrepare is not called on this path, so the spinner and label visibility
            // are set here directly.
            spinner.setVisibility(View.GONE);
            label.setText(QyContext.getAppContext().getString(R.string.nd_load_completer));
            label.setVisibility(View.VISIBLE);
        }else{
            super.onPrepare();
        }
    }

    /**
     * 设置文本内容
     *
     * @param text 文案
     */
    public void setHintTextContent(String text){
        // A null label or a null text makes this a no-op.
        if(null == label || null == text){
            return;
        }

        label.setText(text);
    }
}//HintFooter
//-----------------------------------------------------------------------------------------------
// END
