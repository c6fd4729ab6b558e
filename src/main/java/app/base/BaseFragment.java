package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

    /**
     * Layout that onCreateView inflates for the page. 0 (the default) leaves the view to the
     * subclass's own onCreateView, and then initViews and loadData are not called.
     */
    protected int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        if (layoutResId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page built from getLayoutResId finds its views first, then starts loading its data.
        if (getLayoutResId() != 0) {
            initViews(view, savedInstanceState);
            loadData();
        }
    }

    /** Finds and sets up the views of the inflated layout; subclasses that inflate one add theirs. */
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base page has no views of its own in the layout.
    }

    /** Starts loading the page's data once its views exist; pages with data to load override it. */
    protected void loadData() {
        // The base page has no data of its own to load.
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the host activity exists, so getActivity() is non-null here.
        initPageSpec(getSkinResources());
        ImmersiveBar immersiveBar = ImmersiveBar.with(getActivity());
        immersiveBar.applyConfig(pageSpec);
        immersiveBar.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Restore the activity's own bar configuration
        if (activitySpec != null) {
            ImmersiveBar immersiveBar = ImmersiveBar.with(getActivity());
            immersiveBar.applyConfig(activitySpec);
            immersiveBar.apply();
        }
    }
}
