/*
 * Click listener that forwards every click on its view to the owning verification page's initPage.
 */
package app.verify2;

import android.view.View;

public final class ClickDelegate
    implements android.view.View.OnClickListener
{

    public final PhoneVerifyUpSmsUi fragment;

    public ClickDelegate(PhoneVerifyUpSmsUi phoneverifyupsmsui)
    {
        fragment = phoneverifyupsmsui;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.initPage();
    }
}
