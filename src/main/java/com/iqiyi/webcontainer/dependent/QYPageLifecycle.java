package com.iqiyi.webcontainer.dependent;

/**
 * The page lifecycle a web bridge call asks to follow: the container activity keeps the one set
 * last and tells it when it resumes, pauses and stops, and the listener reports the event to the
 * page.
 */
public interface QYPageLifecycle {

    void onResume();

    void onPause();

    void onStop();
}
