package app.login.lite;

import android.view.View;

/**
 * The page's back arrow: runs the same back action as the back key (initViews sends the back
 * pingback).
 */
public final class BackClickListener implements View.OnClickListener {
    public final VerifySmsFragment fragment;

    public BackClickListener(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initViews();
    }
}
