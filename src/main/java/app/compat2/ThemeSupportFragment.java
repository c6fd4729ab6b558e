package app.compat2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


import org.velreren.context.theme.ThemeUtils;

public class ThemeSupportFragment extends Fragment {
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ThemeUtils.checkNightResource(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.checkNightResource(getContext());
    }

    @Override
    public void onResume() {
        // A shrunk page resume step (u.d(this)) stood here; it is not in the tree.
        super.onResume();
        ThemeUtils.checkNightResource(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shrunk page pause step (u.c(this)) stood here; it is not in the tree.
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rechecked on every configuration change, after super has run. getContext is null while
        // the fragment is detached.
        ThemeUtils.checkNightResource(getContext());
    }
}
