package app.compat2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.imagepipeline.cache.u;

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
        // u.d runs before super.onResume and u.c after super.onPause, so the pair brackets the
        // resumed period.
        u.d(this);
        super.onResume();
        ThemeUtils.checkNightResource(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        u.c(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rechecked on every configuration change, after super has run. getContext is null while
        // the fragment is detached.
        ThemeUtils.checkNightResource(getContext());
    }
}
