package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.compat2.ThemeSupportFragment;
import app.immersive.ImmersiveBar;
import app.immersive.ImmersiveConfig;
import app.pageinfo.SkinProvider;

public abstract class BaseFragment extends ThemeSupportFragment implements SkinProvider {
    public ImmersiveConfig pageSpec;
    public ImmersiveConfig activitySpec;

    @Override
    public final String getSkinName() {
        FragmentActivity fragmentActivity = getActivity();
        return (fragmentActivity instanceof SkinProvider) ? ((SkinProvider) fragmentActivity).getSkinName() : "";
    }

    public void initPageSpec(ImmersiveConfig pageSpec) {
    }

    @Override
    public final ImmersiveConfig getSkinResources() {
        // Built once per fragment and reused afterwards.
        if (pageSpec != null)
            return pageSpec;

        ImmersiveConfig immersiveConfig2 = null;
        Object activity = this.getActivity();
        // activitySpec stays null when the host is not a SkinProvider, and onDestroyView then
        // restores nothing.
        if (activity instanceof SkinProvider) {
            immersiveConfig2 = ((SkinProvider) activity).getSkinResources();
        }
        activitySpec = immersiveConfig2;
        // Built even when activitySpec is null.
        pageSpec = new ImmersiveConfig(activitySpec);
        return pageSpec;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the host activity exists, so getActivity() is non-null here.
        initPageSpec(getSkinResources());
        ImmersiveBar immersiveBar = ImmersiveBar.with(getActivity());
        immersiveBar.applyConfig(pageSpec);
        immersiveBar.apply();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Restore the activity's own bar configuration
        if (activitySpec != null) {
            ImmersiveBar immersiveBar = ImmersiveBar.with(getActivity());
            immersiveBar.applyConfig(activitySpec);
            immersiveBar.apply();
        }
    }
}
