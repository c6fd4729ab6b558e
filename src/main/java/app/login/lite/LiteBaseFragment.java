/*
 * Abstract base for the lite login pages: it binds each page to its LanviRioActivity host, builds
 * the view through the subclass's createView, and shows itself by replacing the fragment in the
 * host's container. onAttach and onCreate both try to capture the host and its third party helper,
 * and onCreate then registers the page as the host's pageHelper. showFragment chooses transitions,
 * checks that the container is usable, and finishes an empty host when the page cannot be shown.
 * Other helpers reset shared PrefetchSession flags on exit and copy the checkbox state into that
 * session.
 */
package app.login.lite;

import android.content.Context;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.Logger2;
import app.compat2.ThemeSupportFragment;
import app.design.AuthTypeUtils;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.trace.LoginStatistics;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import psdk.view.PCheckBox;
import psdk.view.PLL;

/**
 * Base for lite login pages hosted in LanviRioActivity. Subclasses build the view and may
 * override page type, rpage, PLL view and checkbox.
 */
public abstract class LiteBaseFragment extends ThemeSupportFragment {
    /**
     * Host activity; null until onAttach or onCreate finds a LanviRioActivity.
     */
    public LanviRioActivity activity;
    /**
     * Third party helper, taken from the host at the same moment activity is set.
     */
    public ThirdPartyCallbacks accountHelper;

    /**
     * Called from onCreateView with the saved state only; subclasses inflate and return the page's
     * root view themselves.
     */
    public abstract View createView(Bundle bundle);

    /**
     * Also invoked by the default handleBackKey before the cancel statistic is sent.
     */
    public abstract void initViews();

    /**
     * Page type 0 unless overridden; getStyle and handleBackKey both derive from it, e.g.
     * handleBackKey sends onClickBackKey0 for a page that keeps this default.
     */
    public int getPageType() {
        return 0;
    }

    @Nullable
    public PLL getPllView() {
        return null;
    }

    /**
     * Null by default, which makes saveCheckBoxState do nothing for pages without a checkbox.
     */
    @Nullable
    public PCheckBox getCheckBox() {
        return null;
    }

    public String getRpage() {
        return "";
    }

    public void onPageReady() {
    }

    /**
     * The style is looked up from the page type, so a subclass changes its style only by
     * overriding getPageType.
     */
    public final int getStyle() {
        return AuthTypeUtils.getDefaultSizeForType(getPageType());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        Logger2.log("PBLiteBaseFragment", "do onAttach");
        // activity is set only for a LanviRioActivity host. Otherwise it stays null.
        if (context instanceof LanviRioActivity) {
            LanviRioActivity lanviRioActivity = (LanviRioActivity) context;
            this.activity = lanviRioActivity;
            Logger2.log("PBLiteBaseFragment", "onAttach set LanviRioActivity");
            this.accountHelper = this.activity.getThirdPartyHelper();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only retries when onAttach left activity null, checking the host returned by getActivity
        // instead of the attach context.
        if (this.activity == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof LanviRioActivity) {
                LanviRioActivity lanviRioActivity = (LanviRioActivity) activity;
                this.activity = lanviRioActivity;
                Logger2.log("PBLiteBaseFragment", "onCreate set LanviRioActivity");
                this.accountHelper = this.activity.getThirdPartyHelper();
            }
        }
        // This throws NullPointerException if the host is not a LanviRioActivity. It marks this
        // page as the activity's current fragment.
        this.activity.pageHelper = this;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(savedInstanceState);
    }

    public final void showFragment(LanviRioActivity lanviRioActivity, String str) {
        // The transition depends on whether the new UI name and the host's current UI name fall on
        // the same side of isLiteLoginUi.
        boolean isLiteLoginUi = LanviRioActivity.isLiteLoginUi(str);
        boolean isLiteLoginUi2 = LanviRioActivity.isLiteLoginUi(lanviRioActivity.currentUiName);
        // True exactly when one name is a lite login UI and the other is not; then the outgoing
        // fragment's exit transition is cleared and no fade is set on this page.
        if ((isLiteLoginUi2 && !isLiteLoginUi) || (!isLiteLoginUi2 && isLiteLoginUi)) {
            Fragment fragment = lanviRioActivity.currentFragment;
            if (fragment != null) {
                fragment.setExitTransition(null);
            }
        } else {
            // Same kind of page on both sides: Fade(1) is a fade in lasting 150 ms after a 50 ms
            // delay, and Fade(2) a 150 ms fade out, so the new page starts appearing after the old
            // one has begun to fade.
            Fade fade = new Fade(1);
            Fade fade2 = new Fade(2);
            fade.setDuration(150L);
            fade.setStartDelay(50L);
            fade2.setDuration(150L);
            setEnterTransition(fade);
            setExitTransition(fade2);
        }
        FragmentManager supportFragmentManager = lanviRioActivity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // The layout's psdk_container view is preferred, with the activity's container field as
        // the fallback.
        View findViewById = lanviRioActivity.findViewById(R.id.psdk_container);
        if (findViewById == null) {
            findViewById = lanviRioActivity.container;
        }
        try {
            // Visibility 0 is View.VISIBLE; a missing or hidden container or a finishing host
            // skips the transaction.
            if (findViewById == null || findViewById.getVisibility() != 0 || lanviRioActivity.isFinishing()) {
                // The host is finished only when it holds no fragments, so a host that already
                // shows a page stays open.
                if (supportFragmentManager.getFragments().size() <= 0) {
                    lanviRioActivity.finish();
                }
                Logger2.log("[Passport_SDK]", "fragment not show because view is null : ".concat(str));
                return;
            }
            beginTransaction.replace(findViewById.getId(), this, str);
            // commitAllowingStateLoss lets the replace go through even after the host has saved
            // its state, instead of throwing IllegalStateException.
            beginTransaction.commitAllowingStateLoss();
            lanviRioActivity.applyPageLayout(str);
        } catch (Exception e) {
            // As above, only an empty host that is not already finishing is closed; the failure is
            // then reported with the prefetch session's cookie value and code 2.
            if (supportFragmentManager.getFragments().size() <= 0 && !lanviRioActivity.isFinishing()) {
                lanviRioActivity.finish();
            }
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            LanviRioActivity.reportLoadException(PrefetchSession.InstanceHolder.instance.getCookieValue(), "2", e);
            Logger2.log("[Passport_SDK]", " : fragment not show because catch exception : ".concat(str));
            Logger2.log("[Passport_SDK]", " : exception : " + e);
        }
    }

    public void handleBackKey() {
        initViews();
        LoginStatistics.sendLoginCancel("onClickBackKey" + getPageType());
    }

    public final void clearAndFinish() {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // Both session flags are reset even when there is no host to finish.
        prefetchSession.isLoggedIn = false;
        prefetchSession.isAutoLogin = false;
        LanviRioActivity lanviRioActivity = this.activity;
        // Covers a fragment never bound to a LanviRioActivity and avoids calling finish on a host
        // that is already finishing.
        if (lanviRioActivity == null || lanviRioActivity.isFinishing()) {
            return;
        }
        this.activity.finish();
    }

    public final void saveCheckBoxState() {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // Once isThirdPartyLogin is true this method leaves it alone, so here the flag only moves
        // from false to true.
        if (prefetchSession.isThirdPartyLogin || getCheckBox() == null) {
            return;
        }
        prefetchSession.isThirdPartyLogin = getCheckBox().isChecked();
    }
}
