package app.compat2;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.cache.u;

import org.velreren.context.theme.ThemeUtils;

public class LegacyThemeFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ThemeUtils.checkNightResource(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.checkNightResource(getActivity());
    }

    @Override
    public void onResume() {
        // u.d runs before super.onResume and u.c after super.onPause, as in the activity.
        u.d(this);
        super.onResume();
        ThemeUtils.checkNightResource(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        u.c(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rechecked on every configuration change, after the superclass has applied the new
        // configuration.
        ThemeUtils.checkNightResource(getActivity());
    }
}
