/*
 * Page that asks for the email to receive the password-reset mail. When the user is logged in and
 * has a bound email, the input row is hidden. The bound address is then shown masked and the send
 * button is enabled at once. getEmail gives the typed text, or the bound email when the input is
 * empty. The send listener reads inspectFlag to choose between the security page and sending the
 * mail.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import pagestack.BasePassportPage;
import psdk.view.EAC;

public class ModifyPwdEmailUI extends BasePassportPage
{
    public EAC emailInput;// 填入的邮箱
    public TextView sendEmailButton;
    public ImageView clearButton;
    public TextView bindEmailText;
    public View emailRow;
    /**
     * Null when logged out; then getEmail relies on the typed text alone.
     */
    public String boundEmail;
    public boolean inspectFlag;// 安全中心入口

    @Override
    public int getLayoutId()
    {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    public String getRpage()
    {
        return "al_findpwd_mil";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.tipView = view;
        if (PassportManager.isLoggedIn())
        {
            // Must be set before initViews, which decides from it whether the masked bound email
            // is shown.
            boundEmail = PBUtil.getEmail();
        }
        initViews();
        if (savedInstanceState == null)
        {
            if (activity.pageData instanceof Bundle)
            {
                Bundle bundle = (Bundle) activity.pageData;
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            }
        }
        else
        {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        AccountViewUtils.focusAndShowSoftInput(activity, emailInput);
        sendPageStat();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }

    private void initViews()
    {
        emailRow = tipView.findViewById(R.id.rl_modifypwd_emailaddress);
        bindEmailText = (TextView) tipView.findViewById(R.id.tv_modifypwd_bindemail);
        emailInput=(EAC)tipView.findViewById(R.id.phoneMyAccountEmail);
        sendEmailButton = (TextView) tipView.findViewById(R.id.tv_sendemail);
        emailInput.addTextChangedListener(new ModifyPwdEmailWatcher(this));
        sendEmailButton.setOnClickListener(new ModifyPwdEmailSendListener(this));

        if (!TextUtils.isEmpty(boundEmail))
        {
            emailRow.setVisibility(View.GONE);
            bindEmailText.setVisibility(View.VISIBLE);

            // The part before the first @ must be non-empty, because its first character is read.
            String prefix = boundEmail.split("@")[0];
            int length = prefix.length();
            char first = prefix.charAt(0);
            char last = prefix.charAt(length - 1);
            StringBuilder sb = new StringBuilder();
            // Keeps the first and last characters and puts one star in place of each middle one:
            // "alice" becomes "a***e", and a one-letter prefix "a" becomes "aa".
            sb.append(first);
            for (int i = 0; i < length - 2; i++)
            {

                sb.append("*");
            }
            sb.append(last);
            prefix = prefix.replace(prefix, sb.toString());
            String formateEmail = String.format(getString(R.string.psdk_modify_pwd_email_bind),
                                                boundEmail.replace(boundEmail.split("@")[0], prefix));
            // The format string is parsed as HTML, so its markup is rendered.
            bindEmailText.setText(Html.fromHtml(formateEmail));
            // Enabled without typing, because an empty input makes getEmail fall back to the bound
            // email.
            sendEmailButton.setEnabled(true);
            tipView.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }

        clearButton = (ImageView) tipView.findViewById(R.id.img_delete_t);
        clearButton.setOnClickListener(new ModifyPwdEmailClearListener(this));

    }
    
    public String getEmail(){
        String email = emailInput.getText().toString();
        // An empty input falls back to boundEmail, which may be null.
        return TextUtils.isEmpty(email) ? boundEmail : email;
    }

    @Override
    public String getPageId()
    {
        return "ModifyPwdEmailUI";
    }
}
