/*
 * Turns arbitrary objects into short labels by testing types in a fixed order. Collections show
 * their size, views their visibility, network tasks their callback class or URL path, runnable
 * tasks their wrapped runnable's class and background tasks their name. Poolable and JobEntry
 * objects get null. A branch that yields no text falls back to the object's own toString.
 */
package app.zendarix;

import android.view.View;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.ReflectionUtils;
import com.velreren.lens.core.misc.viewinfo.IObjectDescriptor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import org.velreren.basecore.jobquequ.JobEntry;
import org.velreren.net.Request;

import app.net.executor.NetworkPoolTask;

import network.ResponseListener;

import task.BackgroundTask;
import tasks.Poolable;
import task.RunnableTask;

public final class LensObjectDescriptor implements IObjectDescriptor {

  @Nullable
  @Override
  public String toString(Object object) {
    // Checks run in sequence, so an object matching an earlier type never reaches a later branch.
    if (object instanceof Collection) {
      int size = ((Collection) object).size();
      return object.getClass().getSimpleName() + " Size: " + size;
    } else if (object instanceof View) {
      // Any visibility other than GONE or INVISIBLE keeps the VISIBLE label.
      String type = "VISIBLE";
      switch (((View) object).getVisibility()) {
        case View.GONE:
          type = "GONE";
          break;
        case View.INVISIBLE:
          type = "INVISIBLE";
          break;
      }
      return object.getClass().getSimpleName() + " Visibility: " + type;
    } else if (object instanceof Poolable) {
      return null;
    } else if (object instanceof NetworkPoolTask) {
      ReflectionUtils reflectionUtils = new ReflectionUtils(object);

      // Reads the request field by reflection. A null request, or a URL that fails to parse,
      // leaves this branch without returning and reaches toString at the end.
      Request request = (Request) reflectionUtils.getFieldValue("request");
      if (request != null) {
        final ResponseListener ret = request.callback;
        if (ret != null) {
          return "NET:" + ret.getClass().getName();

        } else {
          //获取URL中path部分
          final String url = request.getUrl();
          try {
            final URL path = new URL(url);
            return path.getPath();
          } catch (MalformedURLException e) {

          }
        }
      }

    } else if (object instanceof RunnableTask) {
      try {
        Runnable r = (Runnable) ReflectionUtils.getTargetField(
          (RunnableTask) object);
        // On either reflection failure the stack trace is printed and the object falls through to
        // its own toString.
        return r.getClass().toString();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    } else if (object instanceof BackgroundTask) {
      String tag = ((BackgroundTask) object).name;
      // A null or empty name falls back to the fully qualified class name.
      if (tag != null && tag.length() != 0) {
        return tag;
      } else {
        return object.getClass().getName();
      }
    } else if (object instanceof JobEntry) {
      //不展示JobEntry的内容
      return null;
    }
    return object.toString();
  }

  @Nullable
  @Override
  public String getTag(Object object) {
    return null;
  }
}
