package com.velreren.mixui.wrap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velreren.mixui.splitscreen.IMixWrappedContainer;

/**
 * An activity that can run on its own or wrapped inside a MixWrappedActivityFragment of a host
 * activity (split screen and pop panels on tablets). The fragment forwards its lifecycle,
 * results and aspect ratio changes through these methods.
 */
public interface IMixWrappedActivity {

    /** Whether this activity may be wrapped at all. */
    boolean wrapEnable();

    boolean isWrapped();

    boolean isNotWrapped();

    /** Whether the back button is turned off while wrapped. */
    boolean disableBackBtn();

    FragmentActivity getContainerActivity();

    void setContainerActivity(FragmentActivity hostActivity);

    View getContainerView();

    int getContainerWidth();

    View getContentView();

    void setIntent(Intent newIntent);

    void setMixSplitContainer(IMixWrappedContainer mixSplitContainer);

    void setWrappedActivityFragment(MixWrappedActivityFragment wrappedActivityFragment);

    void onAttachFragment(Fragment fragment);

    void onAspectRatioChange(float aspectRatio);

    void activityResult(int requestCode, int resultCode, Intent data);

    void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void notifyOnCreate(Bundle savedInstanceState);

    void notifyOnStart();

    void notifyOnResume();

    void notifyOnPause();

    void notifyOnStop();

    void notifyOnDestroy();
}
