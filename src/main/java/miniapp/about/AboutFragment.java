/*
 * Shows a static about page for a mini app in a fragment. onCreateView inflates the layout and
 * binds six views. When the fragment has arguments, it fills the icon, title, description,
 * category and subject from a MinAppsInfo. It also wires the button to a BackClickListener.
 * onResume pins the host activity to portrait, and initPageSpec writes the page title and bar
 * settings into the shared ImmersiveConfig.
 */
package miniapp.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.minapps.MinAppsInfo;
import com.iqiyi.minapps.kits.R;

import app.base.BaseFragment;
import app.immersive.ImmersiveBar;
import app.immersive.ImmersiveConfig;
import app.pageinfo.SkinProviderHolder;

public class AboutFragment extends BaseFragment {
    public Button intoButton;
    public SimpleDraweeView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView categoryView;
    public TextView subjectView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.miniapp_about_fragment, viewGroup, false);
        this.iconView = (SimpleDraweeView) view.findViewById(R.id.aiapps_icon);
        this.titleView = (TextView) view.findViewById(R.id.aiapps_title);
        this.descriptionView = (TextView) view.findViewById(R.id.aiapps_description);
        this.categoryView = (TextView) view.findViewById(R.id.service_category_value);
        this.subjectView = (TextView) view.findViewById(R.id.subject_info_value);
        this.intoButton = (Button) view.findViewById(R.id.into_aiapps_button);
        // Views are filled only when arguments exist; without them they keep the layout's
        // defaults, but the button listener below is still attached.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("pritetor_key");
            SkinProviderHolder.getProvider();
            MinAppsInfo test = new MinAppsInfo();
            iconView.setImageURI(test.appIcon);
            titleView.setText(test.appName);
            descriptionView.setText(test.appDesc);
            categoryView.setText(test.category);
            subjectView.setText(test.qualificationName);
        }
        intoButton.setOnClickListener(new BackClickListener(this));
        // Visibility 4 is View.INVISIBLE, applied to the window object reached through the
        // activity's ImmersiveBar params.
        ImmersiveBar.with(getActivity()).barParams.decorView.window.setVisibility(4);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // Orientation 1 is portrait; it is reapplied on every resume and skipped while
            // getActivity() returns null.
            activity.setRequestedOrientation(1);
        }
    }

    @Override
    public final void initPageSpec(ImmersiveConfig config) {
        config.title = "\u5173\u4e8e";
        config.barStyle = 1;
        config.inputMode = 3;
    }
}
