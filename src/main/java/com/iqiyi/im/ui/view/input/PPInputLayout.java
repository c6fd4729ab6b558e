/*
 * Builds the chat input area as a vertical stack: a ChatInputBar on top and a MultifuncLayout
 * below it that starts hidden. The constructor fills each widget's fields directly and inflates
 * the bar's views. It wires the bar as the listener for its own buttons and edit text, and builds
 * a four-column grid with gallery and camera entries inside the multifunction layout. It then
 * calls setupExpressions, adds both children and links the bar to the multifunction layout as its
 * callback. Both getTempFile calls give the same "im" path under the app's external cache
 * directory, so voice recording and the image picker share one file.
 */
package com.iqiyi.im.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import chatinput.ExpressionCallback;
import chatinput.ExpressionClickListener;
import chatinput.MultifuncLayout;

import com.iqiyi.qyim.R;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutCommon;

import app.debug.EvvolioLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;

import message.MessageExtra;

import app.chat.list2.GridAdapter;

import org.velreren.context.QyContext;

import app.pingback4.ImPingbackEvent;

import app.state4.IndexState;

/**
 * 聊天窗口输入功能布局，集合了输入栏以及多功能布局，通过getInputBar/getMultiFuncLayout得到
 */
public class PPInputLayout extends LinearLayout {
    /**
     * Both children are created once in the constructor and exposed through the getters below.
     */
    public final ChatInputBar inputBar;
    public final MultifuncLayout multiFuncLayout;

    public PPInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // This is null in the layout editor, which is why it is only used behind the isInEditMode
        // check further down.
        File tempFile = getTempFile();
        //初始化输入栏
        ChatInputBar bar = new ChatInputBar(context);
        bar.pendingText = "";
        bar.talkMode = false;
        bar.callback = null;
        bar.multiFuncLayout = null;
        bar.inputEnabled = true;
        bar.context = context;
        // Inflated without a parent, then added to the bar so it fills the bar's whole area.
        View barView = View.inflate(context, R.layout.im_layout_input_bar, null);
        bar.addView(barView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bar.editTalkToggle = (ImageButton) barView.findViewById(R.id.ibtn_input_edit_or_talk);
        // A pingback with fixed type, block and rpage values is sent each time this layout is
        // constructed.
        ImPingbackEvent pingback = new ImPingbackEvent();
        pingback.type = "21";
        pingback.block = "inform";
        pingback.rpage = "2_10010";
        pingback.send3();
        bar.funcBtn = (ImageButton) barView.findViewById(R.id.ibtn_input_func);
        bar.expressionBtn = (ImageButton) barView.findViewById(R.id.ibtn_input_expression);
        bar.sendTextView = (TextView) barView.findViewById(R.id.tvbtn_input_send_msg);
        bar.recordButton = (RecordButton) barView.findViewById(R.id.btn_input_record_voice);
        bar.msgEditText = (PPInputEditText) barView.findViewById(R.id.et_input_msg);
        // The bar itself handles the clicks of all four controls, plus the text changes and
        // touches of the message field.
        bar.editTalkToggle.setOnClickListener(bar);
        bar.funcBtn.setOnClickListener(bar);
        bar.sendTextView.setOnClickListener(bar);
        bar.expressionBtn.setOnClickListener(bar);
        bar.msgEditText.addTextChangedListener(bar);
        bar.msgEditText.setOnTouchListener(bar);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so both texts are 14dp.
        bar.msgEditText.setTextSize(1, 14.0F);
        bar.recordButton.setTextSize(1, 14.0F);
        if (!bar.isInEditMode()) {
            bar.recordButton.setSavePath(tempFile.getAbsolutePath());
        }
        inputBar = bar;

        //初始化附件选择等布局
        File multiFuncTempFile = getTempFile();
        MultifuncLayout layout = new MultifuncLayout(context);
        layout.pickType = -1;
        layout.requestCode = -1;
        layout.strangerGuidance = new MessageExtra();
        layout.attachHelper = null;
        layout.context = context;
        EvvolioLog.info("PPInputMultifuncLayout", "initMultifuncGridView");
        // The density is cut down to an integer, so 2.75 becomes 2. The divider below is
        // density*0.5 pixels, giving 1px at density 3 and 0px at any density under 2.
        int density = (int) layout.getResources().getDisplayMetrics().density;
        int backgroundColor = R.color.evvolio_color_ff14161a;
        layout.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        // Hidden at first; the input bar decides when it is shown.
        layout.setVisibility(View.GONE);
        View divider = new View(context);
        divider.setId(View.generateViewId());
        // White at alpha 0x1A, about 10% opacity.
        divider.setBackgroundColor(0x1AFFFFFF);
        ViewGroup.MarginLayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 0.5F));
        dividerParams.setMargins(0, 0, 0, 0);
        layout.addView(divider, dividerParams);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setSelector(backgroundColor);
        gridView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        gridView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Spacing and side padding are 26dp-scaled and top padding is 18dp-scaled. At density 3
        // that is 78px and 54px.
        int spacing = density * 26;
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setPadding(spacing, density * 18, spacing, 0);
        GridAdapter adapter = new GridAdapter();
        adapter.items = new ArrayList<>();
        adapter.names = new String[]{"照片", "拍照"};
        adapter.icons = new int[]{R.drawable.im_icon_multi_func_gallery, R.drawable.im_icon_multi_func_camera};
        adapter.context = context;
        // Builds one grid item per name. The ids are index+8000, so the gallery is 8000 and the
        // camera is 8001.
        for (int index = 0; index < adapter.names.length; index++) {
            GridAdapter.GridItem item = adapter.new GridItem();
            item.icon = adapter.icons[index >= adapter.names.length ? 0 : index];
            item.name = adapter.names[index];
            item.id = index + 8000;
            adapter.items.add(item);
        }
        // The layout keeps the adapter as its attach helper and, in the next lines, handles grid
        // item clicks itself.
        layout.attachHelper = adapter;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(layout);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridParams.setMargins(0, 0, 0, 0);
        // The divider's generated id is what lets the RelativeLayout rule put the grid under it.
        gridParams.addRule(RelativeLayout.BELOW, divider.getId());
        layout.addView(gridView, gridParams);
        layout.imageFile = multiFuncTempFile;
        multiFuncLayout = layout;
        // This must come after multiFuncLayout and inputBar are assigned, because setupExpressions
        // reads both.
        setupExpressions();
        // The order of these calls puts the bar above the multifunction panel.
        addView(inputBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(multiFuncLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        inputBar.setInputMultiFuncCallback(multiFuncLayout);

    }

    /**
     * Creates the expressions panel only if the layout has none yet, and starts loading expression
     * data into the layout through ExpressionCallback. It then adds the panel to the multifunction
     * layout and sends its menu events, together with the bar's message field, to an
     * ExpressionClickListener. The panel is added unconditionally, and a view that already has a
     * parent cannot be added again, so this runs once per layout.
     */
    public final void setupExpressions() {
        EditText editText = inputBar.getMsgEditText();
        MultifuncLayout layout = this.multiFuncLayout;
        if (layout.expressionsLayout == null) {
            IndexState state = new IndexState();
            Context context = layout.getContext();
            layout.expressionsLayout = new ExpressionsLayoutCommon(context, "dark", state);
            new ArrayList<>();
            Expressions.getInstance().getData(new ExpressionCallback(layout));
        }
        layout.addView(layout.expressionsLayout);
        layout.expressionsLayout.setEmojiconMenuListener(new ExpressionClickListener(layout, editText));
    }

    public ChatInputBar getInputBar() {
        return inputBar;
    }

    public MultifuncLayout getMultiFuncLayout() {
        return multiFuncLayout;
    }

    //获取语音存储的临时文件，公用一个文件
    public File getTempFile() {

        // The layout editor has no app context or external storage, so null is returned there.
        if (isInEditMode()) {
            return null;
        }
        ReentrantReadWriteLock lock = LockHolder.lock;
        // A new File with a null parent and the name "im" resolves to the relative path "im".
        File sdcard = QyContext.getAppContext().getExternalCacheDir();
        File savePath = new File(sdcard, "im");

        if (!savePath.exists()) {
            try {
                // createNewFile makes a plain file, not a directory. A failure or an IOException
                // is only logged, and the same File is returned anyway.
                boolean isCreateSuccess = savePath.createNewFile();
                if (!isCreateSuccess) {
                    EvvolioLog.errorWithTag("PPInputLayout", "createNewFile failed");
                }
            } catch (IOException e) {
                EvvolioLog.errorWithException("PPInputLayout", "getTempFile error ", e);
            }
        }
        return savePath;
    }

    /**
     * Forwards the callback to the bar, which is the only component here that stores it.
     */
    public void setInputCallback(ChatInputBar.InputBarCallback callback) {
        inputBar.setInputBarCallback(callback);
    }
}
