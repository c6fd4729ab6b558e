package app.compat2;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;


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
        // A shrunk page resume step (u.d(this)) stood here; it is not in the tree.
        super.onResume();
        ThemeUtils.checkNightResource(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shrunk page pause step (u.c(this)) stood here; it is not in the tree.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rechecked on every configuration change, after the superclass has applied the new
        // configuration.
        ThemeUtils.checkNightResource(getActivity());
    }
}
