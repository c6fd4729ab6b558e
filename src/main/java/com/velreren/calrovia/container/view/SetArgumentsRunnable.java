/*
 * Runs on the UI thread once a base bundle path has been chosen, and prepares the React view to
 * start. It tags the view with a cache or nocache type and builds the launch arguments. It then
 * registers the view for events and finds, reuses or rebuilds the shared React Native host for the
 * bizId while holding the AppContextHolder lock. After that it sets the component name, launch
 * options and unique ID. In debug it may request the overlay permission; otherwise it starts the
 * app, and it adds a draggable debug menu when developer support is on.
 */
package com.velreren.calrovia.container.view;

import app.display.ScreenUtils2;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.velreren.calrovia.base.HostParamsParcel;
import com.velreren.calrovia.utils.BundleInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import debug.DebugLog;
import org.velreren.android.pingback.utils.PingbackStringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;
import app.event2.EventBus2;
import app.event2.Subscriber;
import calrovia.host.CalroViaHost;
import hostpool.AppContextHolder;
import app.rn.bundle.BundleManager;
import app.rn.bundle.ReactLogger;
import trace.TraceHelper;

/**
 * Holds the callback, whose weak presenter reference is read at run time, and the base bundle
 * path. That path is passed to initHost whenever a host is created here.
 */
public final class SetArgumentsRunnable implements Runnable {
	public SetArgumentsRunnable(final ReactViewPresenter.BundleLoadCallback callbackOwner, final String baseBundlePath)
	{
		this.callbackOwner = callbackOwner;
		this.baseBundlePath = baseBundlePath;
	}

	@Override
	public final void run()
	{
		if(callbackOwner.presenterRef.get() != null)
		{
			ReactViewPresenter presenter = callbackOwner.presenterRef.get();
			String path = this.baseBundlePath;
			ReactViewContainer container = presenter.reactView;
			HostParamsParcel params = presenter.hostParams;
			ReactLogger.logInfo("setReactArgumentsInternal", "baseBundlePath=" + path);
			container.hostParams = params;
			String bizId = params.bizId;
			CalroViaHost reactNativeHost = container.getReactNativeHost();
			if(reactNativeHost != null)
			{
				// "cache" means a host whose instance manager has started creating its context already exists.
				// "cache_new" means that host was built from an rnbase bundle path.
				if(reactNativeHost.hasInstance() && reactNativeHost.getReactInstanceManager().hasStartedCreatingInitialContext())
				{
					container.viewType = "cache";
					// For example, a started host whose baseBundlePath contains rnbase yields
					// cache_new, while an empty path stays cache.
					if(TextUtils.isEmpty(reactNativeHost.baseBundlePath) ? false : reactNativeHost.baseBundlePath.contains("rnbase"))
					{
						container.viewType = "cache_new";
					}
				}
			}
			String viewType = container.viewType;
			// This runs only when no cached type was set. The view becomes nocache, or nocache_new
			// if an rnbase index exists on disk.
			if(viewType == null || "".equals(viewType))
			{
				container.viewType = "nocache";
				BundleManager bundleManager = BundleManager.getInstance(QyContext.getAppContext());
				QyContext.getAppContext();
				String indexPath = bundleManager.getIndexJsPath("rnbase");
				if(new File(indexPath).exists())
				{
					container.viewType = "nocache_new";
				}
			}
			container.loadStartTime = System.currentTimeMillis();
			// For this one bizId, a trace is opened for the page named by the dataUrl launch
			// option. One host gives the pageId query parameter and another gives the last path
			// segment. Any other host, or a malformed URL, gives no trace.
			if("kaleidoscope".equals(bizId))
			{
				Bundle launchOptions = container.hostParams.launchOptions;
				if(launchOptions != null)
				{
					String dataUrl = launchOptions.getString("dataUrl");
					if(!TextUtils.isEmpty(dataUrl))
					{
						String pageId = null;
						if(!TextUtils.isEmpty(dataUrl))
						{
							try
							{
								URL url = new URL(dataUrl);
								if("api.service.example".equals(url.getAuthority()))
								{
									String query = url.getQuery();
									pageId = PingbackStringUtils.parseQueryParams(query).get("pageId");
								}
								else
								{
									if("pages.service.example".equals(url.getAuthority()))
									{
										String urlPath = url.getPath();
										if(urlPath != null)
										{
											// For example, /a/b/123 splits into "", a, b, 123 and
											// yields 123. Trailing empty strings are dropped, so
											// /a/b/ yields b, and a path of just / gives an empty
											// array, hence the length check.
											String[] segments = urlPath.split("/");
											int length = segments.length;
											if(length > 0)
											{
												pageId = segments[length - 1];
											}
										}
									}
								}
							}
							catch(MalformedURLException e)
							{
								ReactLogger.logWarning("getPageId", e);
								pageId = null;
							}
						}
						if(!TextUtils.isEmpty(pageId))
						{
							// The prefixed id is used both as the trace section name and as the
							// lifecycle log tag.
							pageId = "rn#kaleidoscope-" + pageId;
							TraceHelper.begin(pageId);
							DebugLog.logLifecycle(pageId, "traceEnter");
						}
					}
				}
			}
			Subscriber subscriber = container.reactEventRegister;
			// The event subscriber is created lazily, once per view, and reused on later runs.
			if(subscriber == null)
			{
				subscriber = new Subscriber();
				container.reactEventRegister = subscriber;
			}
			Bundle launchOptions = params.launchOptions;
			// Existing launch options are modified in place, so the keys added below also end up
			// in params.launchOptions.
			Bundle arguments = launchOptions == null ? new Bundle() : launchOptions;
			Object isGrayMode = arguments.get("isGrayMode");
			// Gray mode is matched on the value's string form, so the string 1 or the integer 1
			// both enable it. A missing key becomes the text null and disables it.
			if(TextUtils.equals("1", ("" + isGrayMode)))
			{
				container.setGrayModel(true);
			}
			else
			{
				container.setGrayModel(false);
			}
			// These keys are added only when a bizId is set. fontLevel is the font type's ordinal
			// plus one, so the first type gives 1. __bundleVersion stays empty when there is no
			// context, no bundle path or no bundle info.
			if(params.bizId != null)
			{
				arguments.putString("__bizId", params.bizId);
				arguments.putString("themeName", ThemeUtils.isAppNightMode(QyContext.getAppContext()) ? "dark" : "light");
				arguments.putInt("fontLevel", FontUtils.getFontType().ordinal() + 1);
				Context context = container.getContext();
				String path2 = params.bundlePath;
				String s = "";
				if(context != null && !TextUtils.isEmpty(path2))
				{
					BundleInfo info = BundleInfo.loadInfo(context, path2);
					if(info != null)
					{
						s = "" + info.version;
					}
				}
				arguments.putString("__bundleVersion", s);
				boolean testMode = DebugLog.enabled;
				arguments.putBoolean("isTestMode", testMode);
			}
			boolean topChannelStyle = params.isTopChannelStyle;
			if(topChannelStyle)
			{
				arguments.putBoolean("transparentTopChannel", topChannelStyle);
				int height = params.topChannelHeight;
				arguments.putInt("topChannelHeight", height);
			}
			Resources resources = container.getResources();
			Configuration configuration = resources.getConfiguration();
			Bundle bundle = new Bundle();
			int orientation = configuration.orientation;
			bundle.putInt("orientation", orientation);
			int screenWidthDp;
			// A positive wrappedWidth replaces the configuration width and also sets
			// wrappedActivity. For example, 360 gives width 360 and true, while 0 gives
			// screenWidthDp and false.
			int wrappedWidth = container.wrappedWidth;
			if(wrappedWidth <= 0)
			{
				screenWidthDp = configuration.screenWidthDp;
			}
			else
			{
				screenWidthDp = wrappedWidth;
			}
			bundle.putInt("width", screenWidthDp);
			int screenHeightDp = configuration.screenHeightDp;
			bundle.putInt("height", screenHeightDp);
			int screenLayout = configuration.screenLayout;
			int sizeMask = screenLayout & 0xf;
			bundle.putInt("screenLayout", sizeMask);
			screenWidthDp = container.wrappedWidth;
			boolean wrappedActivity = screenWidthDp > 0;
			bundle.putBoolean("wrappedActivity", wrappedActivity);
			arguments.putBundle("metrics", bundle);
			Subscriber eventRegister = container.reactEventRegister;
			String uniqueID = container.getUniqueID();
			HashMap map2 = eventRegister.listeners;
			// The view is stored under its unique ID only once. The map cannot be empty after
			// that, so the subscriber is added to the event bus on every run.
			if(!map2.containsKey(uniqueID))
			{
				map2.put(uniqueID, container);
			}
			if(map2.size() > 0)
			{
				EventBus2.getInstance().subscribers.add(eventRegister);
			}
			Context context = container.getContext();
			String uniqueID1 = container.getUniqueID();
			Application application = AppContextHolder.application;
			// The application is refreshed from an Activity context, and the host map is read and
			// written, while holding the AppContextHolder class lock.
			synchronized(AppContextHolder.class)
			{
				if(context instanceof Activity)
				{
					AppContextHolder.application = ((Activity) context).getApplication();
				}
				CalroViaHost host = AppContextHolder.getHost(params.bizId);
				// When there is no host yet, bundle info is loaded if neither a JS string nor info
				// was given, and a new host is built with the base bundle path. If the map already
				// holds more than two hosts it is trimmed before this view's record is added.
				if(host == null)
				{
					Application app = AppContextHolder.application;
					String bundlePath = params.bundlePath;
					if(TextUtils.isEmpty(params.jsString) && params.bundleInfo == null)
					{
						params.bundleInfo = BundleInfo.loadInfo(app, bundlePath);
					}
					if(!params.debugMode)
					{
						host = null;
					}
					if(host == null)
					{
						ReactLogger.logInfo(" create new ReactNativeHost:", params.bizId, ", sReactHostMap.size:", AppContextHolder.hostMap.size());
						host = AppContextHolder.createHost(AppContextHolder.application);
						AppContextHolder.initHost(host, params, path);
					}
					SimpleArrayMap hostMap = AppContextHolder.hostMap;
					if(hostMap.size() > 2)
					{
						AppContextHolder.trimHosts();
					}
					hostMap.put(params.bizId, new AppContextHolder.HostRecord(host, uniqueID1));
				}
				else
				{
					// the cached host is kept unless its mode differs, its bundle changed while no view is attached, or it is no longer usable
					keepHost:
					{
						replaceHost:
						{
							// For example, with the same debug mode, host bundle a.js, params
							// bundle b.js and no attached views, the host is destroyed and
							// rebuilt. If any view is still attached it is kept, provided it is
							// usable.
							if(host.isDebug == params.debugMode)
							{
								if(!TextUtils.isEmpty(host.bundlePath) && !TextUtils.equals(host.bundlePath, params.bundlePath))
								{
									AppContextHolder.HostRecord record = AppContextHolder.hostMap.get(params.bizId);
									if(!(record != null && record.viewIds.size() > 0))
									{
										break replaceHost;
									}
								}
								if(AppContextHolder.isHostUsable(host))
								{
									break keepHost;
								}
							}
						}
						host.destroy();
						Application app = AppContextHolder.application;
						String bundlePath = params.bundlePath;
						if(TextUtils.isEmpty(params.jsString) && params.bundleInfo == null)
						{
							params.bundleInfo = BundleInfo.loadInfo(app, bundlePath);
						}
						host = AppContextHolder.createHost(AppContextHolder.application);
						AppContextHolder.initHost(host, params, path);
						AppContextHolder.hostMap.put(params.bizId, new AppContextHolder.HostRecord(host, uniqueID1));
					}
					// A reused host supplies its bundle info when the params have none.
					if(params.bundleInfo == null)
					{
						params.bundleInfo = host.bundleInfo;
					}
					ArrayMap<String, AppContextHolder.HostRecord> hostMap = AppContextHolder.hostMap;
					// This view's ID is added to the host's attached views, and trimHosts runs
					// whenever an existing host was found.
					hostMap.get(params.bizId).viewIds.add(uniqueID1);
					String currentBizId = params.bizId;
					ReactLogger.logInfo("current host:", currentBizId, ", attach reactView count : ", hostMap.get(currentBizId).viewIds.size());
					AppContextHolder.trimHosts();
				}
			}
			container.getReactNativeHost();
			// A view that is not paused gets onHostResume before the app is started.
			if(!container.paused)
			{
				container.onHostResume();
			}
			String componentName = params.componentName;
			boolean isDebug = params.debugMode;
			container.mainComponentName = componentName;
			container.launchOptions = arguments;
			container.useDevMenu = isDebug;
			// The unique ID is stored both on the view and in its launch options.
			String assignedId = container.uniqueId = container.getUniqueID();
			BaseBundle options = container.launchOptions;
			if(options != null)
			{
				options.putString("uniqueID", assignedId);
			}
			else
			{
				(container.launchOptions = new Bundle()).putString("uniqueID", container.uniqueId);
			}
			// An empty name counts the same as null here.
			if(TextUtils.isEmpty(container.mainComponentName))
			{
				throw new IllegalArgumentException("componentName must not be null");
			}
			int overlayRequested;
			// In debug, on API 23 and later, without the overlay permission, the settings screen
			// is opened for a result. It goes through the parent fragment if there is one,
			// otherwise through the context, which must then be an Activity. The app is not
			// started in that case.
			if(((BaseReactView) container).getReactNativeHost() != null && ((CalroViaHost) ((BaseReactView) container).getReactNativeHost()).isDebug
					&& Build.VERSION.SDK_INT >= 23 && container.getContext() != null
					&& !Settings.canDrawOverlays(container.getContext()))
			{
				Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
						Uri.parse("package:" + container.getContext().getPackageName()));
				ReactLogger.logVerbose("ReactNative",
						"Overlay permissions needs to be granted in order for react native apps to run in dev mode");
				if(container.getParentFragment() != null)
				{
					container.getParentFragment().startActivityForResult(intent, 1111);
				}
				else
				{
					((Activity) container.getContext()).startActivityForResult(intent, 1111);
				}
				overlayRequested = 1;
			}
			else
			{
				overlayRequested = 0;
			}
			String appName = container.mainComponentName;
			if(appName != null && overlayRequested == 0)
			{
				container.startApp(appName, true);
			}
			// The menu is a horizontal bar holding a reload button and an options button, each
			// 30dp centred in a 50dp cell. The drag listener on the bar lets it move within the
			// view.
			if(container.getUseDeveloperSupport() && container.useDevMenu)
			{
				FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(-2, -2);
				menuParams.gravity = 8388629;
				Context devContext;
				LinearLayout menuLayout = new LinearLayout(devContext = container.activity);
				menuLayout.setOrientation(0);
				menuLayout.setBackgroundColor(Color.parseColor("#337abcfa"));
				menuLayout.setClickable(true);
				RelativeLayout reloadWrapper = new RelativeLayout(devContext);
				// Drawables are resolved by name in the app package, so each one must exist there.
				// Otherwise getIdentifier returns 0 and loading the drawable fails.
				int selectorId = container.getResources()
						.getIdentifier("react_fragment_dev_btn_selector", "drawable", devContext.getPackageName());
				reloadWrapper.setBackgroundDrawable(container.getResources().getDrawable(selectorId));
				View reloadButton = new Button(devContext);
				RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(ScreenUtils2.dp2px(devContext, 30),
						ScreenUtils2.dp2px(devContext, 30));
				reloadParams.addRule(13);
				int reloadIconId = container.getResources()
						.getIdentifier("react_native_debug_refresh", "drawable", devContext.getPackageName());
				reloadButton.setBackgroundDrawable(container.getResources().getDrawable(reloadIconId));
				reloadWrapper.addView(reloadButton, reloadParams);
				menuLayout.addView(reloadWrapper, new LinearLayout.LayoutParams(ScreenUtils2.dp2px(devContext, 50), ScreenUtils2.dp2px(devContext, 50)));
				RelativeLayout menuWrapper = new RelativeLayout(devContext);
				menuWrapper.setBackgroundDrawable(container.getResources().getDrawable(selectorId));
				View menuButton = new Button(devContext);
				RelativeLayout.LayoutParams menuButtonParams = new RelativeLayout.LayoutParams(ScreenUtils2.dp2px(devContext, 30),
						ScreenUtils2.dp2px(devContext, 30));
				menuButtonParams.addRule(13);
				int menuIconId = container.getResources()
						.getIdentifier("react_native_debug_menu", "drawable", devContext.getPackageName());
				menuButton.setBackgroundDrawable(container.getResources().getDrawable(menuIconId));
				menuWrapper.addView(menuButton, menuButtonParams);
				menuLayout.addView(menuWrapper, new LinearLayout.LayoutParams(ScreenUtils2.dp2px(devContext, 50), ScreenUtils2.dp2px(devContext, 50)));
				menuLayout.setOnTouchListener(new DevMenuDragListener(container, menuLayout));
				reloadButton.setOnClickListener(new ReloadClickListener(container));
				menuButton.setOnClickListener(new DevMenuClickListener(container));
				container.addView(menuLayout, menuParams);
			}
			// A new double-tap reload recognizer is installed on every run.
			container.keyHandler = new DoubleTapReloadRecognizer();
			BundleInfo bundleInfo = container.hostParams.bundleInfo;
			if(bundleInfo != null)
			{
				String.valueOf(bundleInfo.version);
			}
			container.getContext();
			String bizId2 = container.hostParams.bizId;
			// always throws
			throw null;
		}
	}
	public final ReactViewPresenter.BundleLoadCallback callbackOwner;
	public final String baseBundlePath;
}
