/*
 * Edits a ShareBean taken from the fragment arguments: its four text fields and share type are
 * shown in inputs and radios, and confirm writes the edits back into the same bean. Closing the
 * dialog by any route runs onDismiss, which hands the bean to the presenter in dismissCallback if
 * that was set. The share-type mapping between numbers and radio ids exists twice, in onCreateView
 * and onClick, and the two must stay in step.
 */
package share.debug;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import app.share.presenter.PendingShareAction;
import app.share.presenter.SharePresenter;

import com.velreren.share.R;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Serves as listener for both radio groups and all three buttons, so onClick tells them apart by
 * view id.
 */
public class ShareDebugDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    public static final int DEFAULT_TYPE = 0;
    public EditText titleInput;
    public EditText descInput;
    public EditText urlInput;
    public EditText imageUrlInput;
    public RadioGroup shareTypeGroup;
    public RadioGroup miniAppTypeGroup;
    public Button cancelButton;
    public Button confirmButton;
    public  Button repealButton;
    /**
     * Read from the arguments in onCreate and edited in place on confirm; onDismiss shares this
     * same object.
     */
    public ShareBean shareBean;
    /**
     * Not part of the arguments, so a fragment recreated by the framework starts with it null and
     * shares nothing on dismiss.
     */
    public PendingShareAction dismissCallback;

    /**
     * The framework recreates fragments through this public no-argument constructor, so all input
     * must arrive through the arguments.
     */
    public ShareDebugDialog() {
    }

    public ShareDebugDialog(int ignored) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and carry a ShareBean under "bean": the view and dismiss code
        // use shareBean without a null check.
        Bundle arguments = getArguments();
        shareBean = arguments.getParcelable("bean");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDebugDialogStyle);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_for_all_share, container, false);
        titleInput = view.findViewById(R.id.share_debug_title);
        descInput = view.findViewById(R.id.share_debug_des);
        urlInput = view.findViewById(R.id.share_debug_url);
        imageUrlInput = view.findViewById(R.id.share_debug_img_url);
        shareTypeGroup = view.findViewById(R.id.share_debug_share_type);
        cancelButton = view.findViewById(R.id.share_debug_cancel);
        confirmButton = view.findViewById(R.id.share_debug_confirm);
        repealButton = view.findViewById(R.id.share_debug_repeal);
        miniAppTypeGroup = view.findViewById(R.id.share_debug_mini_app_type);
        shareTypeGroup.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);         // 按钮点击
        repealButton.setOnClickListener(this);
        miniAppTypeGroup.setOnCheckedChangeListener(this);
        populateFields();

        // Maps the numeric type to its radio, the inverse of the mapping in onClick; a type
        // outside 0 to 5 checks nothing, so a later confirm writes 0, e.g. type 7 becomes 0.
        switch (shareBean.getShareType()) {
            case 0:
                shareTypeGroup.check(R.id.share_type_video);
                break;
            case 1:
                shareTypeGroup.check(R.id.share_type_webpage);
                break;
            case 2:
                shareTypeGroup.check(R.id.share_type_text);
                break;
            case 3:
                shareTypeGroup.check(R.id.share_type_img);
                break;
            case 4:
                shareTypeGroup.check(R.id.share_type_gif);
                break;
            case 5:
                shareTypeGroup.check(R.id.share_type_mini_app);
                break;
            default:
                break;
        }
        return view;

    }

    /**
     * Runs for every dismissal, confirm, cancel or otherwise, and shares only when dismissCallback
     * is set.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
       ShareBean bean = shareBean;
       PendingShareAction callback = dismissCallback;
            if (callback != null) {
            // These casts need a SharePresenter and an Activity in the callback, or a
            // ClassCastException follows.
            SharePresenter presenter = (SharePresenter) callback.presenter;
            Activity activity = (Activity) callback.activity;
            presenter.share(activity, bean);
        }
    }
    public final void populateFields() {
        titleInput.setText(shareBean.getTitle());
        descInput.setText(shareBean.getDes());
        urlInput.setText(shareBean.getUrl());
        imageUrlInput.setText(shareBean.getBitmapUrl());
    }

    /**
     * Selection changes are not acted on; both groups are read only when confirm is clicked.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Restores the four text inputs from the bean, which is written only on confirm, so
        // unsaved edits are discarded; radio selections are left as they are.
        if (id == R.id.share_debug_repeal) {
            populateFields();
        } else if (id == R.id.share_debug_cancel) {
            // Leaves the bean unchanged but still dismisses, so onDismiss shares it with its
            // original values.
            dismiss();
        } else if (id == R.id.share_debug_confirm) {
            shareBean.setTitle(titleInput.getText().toString());
            shareBean.setDes(descInput.getText().toString());
            shareBean.setUrl(urlInput.getText().toString());
            shareBean.setBitmapUrl(imageUrlInput.getText().toString());
            int checkedRadioButtonId = shareTypeGroup.getCheckedRadioButtonId();
            // Stays 0 when no radio is checked, since getCheckedRadioButtonId then returns -1 and
            // matches none; the webpage radio gives 1.
            int shareType = 0;
            if (checkedRadioButtonId == R.id.share_type_video ) {
                shareType = 0;
            }
            else if (checkedRadioButtonId == R.id.share_type_webpage){
                shareType = 1;
            }
            else if (checkedRadioButtonId == R.id.share_type_text){
                shareType = 2;
            }
            else if (checkedRadioButtonId == R.id.share_type_img){
                shareType = 3;
            }
            else if (checkedRadioButtonId == R.id.share_type_gif){
                shareType = 4;
            }
            else if (checkedRadioButtonId == R.id.share_type_mini_app){
                shareType = 5;
            }
            shareBean.setShareType(shareType);
            // The mini-app type is written only when the bean already has a mini-app bundle; none
            // is created here.
            Bundle miniAppBundle = shareBean.getMiniAppBundle();
            if (miniAppBundle != null) {
                int miniType = 0;//默认正式版
                int checkedMiniAppTypeRadioButtonId = miniAppTypeGroup.getCheckedRadioButtonId();
                // The normal radio, no selection and any unknown id all give 0; test gives 1 and
                // preview gives 2.
                if (checkedMiniAppTypeRadioButtonId!=R.id.share_debug_mini_app_normal) {
                    if (checkedMiniAppTypeRadioButtonId == R.id.share_debug_mini_app_test) {
                        miniType = 1;//测试版
                    }
                    else if (checkedMiniAppTypeRadioButtonId == R.id.share_debug_mini_app_preview){
                        miniType = 2;//体验版
                    }
                    else {
                        miniType = 0;//默认正式版
                    }
                }
                miniAppBundle.putInt("miniType",miniType);
                shareBean.setMiniAppBundle(miniAppBundle);
            }
            dismiss();
        }
    }


}
