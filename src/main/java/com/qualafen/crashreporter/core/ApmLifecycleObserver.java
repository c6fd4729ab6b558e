/*
 * Keeps an in-memory trail of lifecycle transitions for lifecycle owners and fragments. Events
 * arrive two ways: through onStateChanged as a GenericLifecycleObserver, and through the
 * FragmentManager callbacks for fragments. Both routes end in the per-event methods onCreate
 * through onStop, which log the owner's class and append a timestamped LifecycleEvent to events.
 * events is a LimitedQueue of 200, so only the newest 200 transitions survive, and its toString
 * renders them oldest first, one per line.
 */
package com.qualafen.crashreporter.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.common.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

public final class ApmLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks
  implements GenericLifecycleObserver
{
  /**
   * Record of one transition; all three fields are strings fixed at construction.
   */
  public static final class LifecycleEvent
  {
    public final String action;
    public final String className;
    public final String timestamp;
    
    /**
     * Arguments arrive as timestamp, class name, action, which differs from the field declaration
     * order.
     */
    public LifecycleEvent(String paramString1, String paramString2, String paramString3)
    {
      timestamp = paramString1;
      className = paramString2;
      action = paramString3;
    }
    
    /**
     * Renders as "timestamp: className - action", the line format that LimitedQueue.toString
     * joins.
     */
    public String toString()
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(timestamp);
      localStringBuilder.append(": ");
      localStringBuilder.append(className);
      localStringBuilder.append(" - ");
      localStringBuilder.append(action);
      return localStringBuilder.toString();
    }
  }
  
  /**
   * LinkedList that drops its oldest elements to stay at or under limit; eviction happens only in
   * the add(E) override below.
   */
  public static class LimitedQueue<E>
    extends LinkedList<E>
  {
    private int limit;
    
    public LimitedQueue(int paramInt)
    {
      limit = paramInt;
    }
    
    /**
     * Appends at the tail, then removes from the head while the size exceeds limit. With limit 200
     * and 200 stored, adding a 201st removes the first, leaving 200. The loop runs only when the
     * add succeeded.
     */
    public boolean add(E paramE)
    {
      boolean bool = super.add(paramE);
      while ((bool) && (size() > limit)) {
        super.remove();
      }
      return bool;
    }
    
    /**
     * Joins the elements' toString values with newline separators and no trailing newline, so
     * entries A and B give "A\nB". An empty queue gives an empty string.
     */
    public String toString()
    {
      Iterator localIterator = iterator();
      if (!localIterator.hasNext()) {
        return "";
      }
      StringBuilder localStringBuilder = new StringBuilder();
      while (localIterator.hasNext())
      {
        localStringBuilder.append(localIterator.next().toString());
        if (localIterator.hasNext()) {
          localStringBuilder.append("\n");
        }
      }
      return localStringBuilder.toString();
    }
  }
  
  /**
   * Shared buffer written by every per-event method; holds the 200 most recent events.
   */
  public final ApmLifecycleObserver.LimitedQueue<LifecycleEvent> events = new LimitedQueue(200);
  
  /**
   * Builds a new formatter on each call in the default locale and time zone, so no formatter
   * instance is shared between calls. The output is year-month-day followed by
   * hour:minute:second.millis.
   */
  public static String currentTimestamp()
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    return localSimpleDateFormat.format(new Date(System.currentTimeMillis()));
  }
  
  /**
   * Each per-event method takes the same two steps. It logs the owner's class name with a suffix
   * such as "-onCreate", then appends an event with the current timestamp and that action name.
   */
  public final void onCreate(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onCreate"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onCreate");
    events.add(localLifecycleEvent);
  }
  
  public final void onDestroy(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onDestroy"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onDestroy");
    events.add(localLifecycleEvent);
  }
  
  /**
   * Each fragment callback runs the superclass method first. For a non-null fragment it then
   * reuses the LifecycleOwner path, since Fragment is a LifecycleOwner, so fragment events share
   * one format and one queue with the rest.
   */
  public final void onFragmentCreated(FragmentManager paramFragmentManager, Fragment paramFragment, Bundle paramBundle)
  {
    super.onFragmentCreated(paramFragmentManager, paramFragment, paramBundle);
    if (paramFragment != null) {
      onCreate(paramFragment);
    }
  }
  
  public final void onFragmentDestroyed(FragmentManager paramFragmentManager, Fragment paramFragment)
  {
    super.onFragmentDestroyed(paramFragmentManager, paramFragment);
    if (paramFragment != null) {
      onDestroy(paramFragment);
    }
  }
  
  public final void onFragmentPaused(FragmentManager paramFragmentManager, Fragment paramFragment)
  {
    super.onFragmentPaused(paramFragmentManager, paramFragment);
    if (paramFragment != null) {
      onPause(paramFragment);
    }
  }
  
  public final void onFragmentResumed(FragmentManager paramFragmentManager, Fragment paramFragment)
  {
    super.onFragmentResumed(paramFragmentManager, paramFragment);
    if (paramFragment != null) {
      onResume(paramFragment);
    }
  }
  
  public final void onFragmentStarted(FragmentManager paramFragmentManager, Fragment paramFragment)
  {
    super.onFragmentStarted(paramFragmentManager, paramFragment);
    if (paramFragment != null) {
      onStart(paramFragment);
    }
  }
  
  public final void onFragmentStopped(FragmentManager paramFragmentManager, Fragment paramFragment)
  {
    super.onFragmentStopped(paramFragmentManager, paramFragment);
    if (paramFragment != null) {
      onStop(paramFragment);
    }
  }
  
  public final void onPause(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onPause"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onPause");
    events.add(localLifecycleEvent);
  }
  
  public final void onResume(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onResume"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onResume");
    events.add(localLifecycleEvent);
  }
  
  public final void onStart(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onStart"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onStart");
    events.add(localLifecycleEvent);
  }
  
  /**
   * Maps each Lifecycle.Event to its matching method and returns after the first match. Events
   * outside these six, such as ON_ANY, are ignored and leave the queue unchanged.
   */
  public final void onStateChanged(LifecycleOwner paramLifecycleOwner, Lifecycle.Event paramEvent)
  {
    if (paramEvent == Lifecycle.Event.ON_CREATE)
    {
      onCreate(paramLifecycleOwner);
      return;
    }
    if (paramEvent == Lifecycle.Event.ON_RESUME)
    {
      onResume(paramLifecycleOwner);
      return;
    }
    if (paramEvent == Lifecycle.Event.ON_START)
    {
      onStart(paramLifecycleOwner);
      return;
    }
    if (paramEvent == Lifecycle.Event.ON_PAUSE)
    {
      onPause(paramLifecycleOwner);
      return;
    }
    if (paramEvent == Lifecycle.Event.ON_STOP)
    {
      onStop(paramLifecycleOwner);
      return;
    }
    if (paramEvent == Lifecycle.Event.ON_DESTROY) {
      onDestroy(paramLifecycleOwner);
    }
  }
  
  public final void onStop(LifecycleOwner paramLifecycleOwner)
  {
    Logger2.info("ApmLifecycleObserver", paramLifecycleOwner.getClass().getName().concat("-onStop"));
    LifecycleEvent localLifecycleEvent = new LifecycleEvent(currentTimestamp(), paramLifecycleOwner.getClass().getName(), "onStop");
    events.add(localLifecycleEvent);
  }
}
