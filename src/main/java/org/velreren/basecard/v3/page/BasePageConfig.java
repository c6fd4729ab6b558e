/*
 * Per-tab page configuration that builds requests for a page's data, falls back to cached data on
 * failure, and tracks when that data goes stale. loadPageData sets the request's cache lifetime
 * from the minutes stored by setExpiredTime. On a network error, handleError reads the disk cache
 * entry's expiry to decide whether to retry through loadDataFromCache in cache-only mode. Card
 * model lists and expiry values live in the shared PageCache singleton keyed by page URL, so
 * configs with the same URL share them. A receiver registered by registReceiver marks the data as
 * changed, which hides cached card models until setCacheCardModels stores a new list.
 */
package org.velreren.basecard.v3.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import player.callback.CacheInfo;
import player.callback.ErrorCallback;

import app.card.context.CardContext;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import app.handler.MainHandler;

import httpcache.AvatarUploadPresenter;
import httpcache.Cache;
import httpcache.DiskCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import network.ResponseListener;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.RequestTracer;
import org.velreren.net.exception.HttpException;

import net.sydalor.ResponseDecoder;

public abstract class BasePageConfig<T, B>
    implements Serializable
{
	public static final int DEFAULT_PRELOAD_IMAGE_CARD_NUM = 2;
	/**
	 * Values carried by setFrom and getFrom; the constructor starts mFrom at 0, the same as
	 * FROM_UNKNOWN.
	 */
	public static final int FROM_BASELINE_PAGE = 2;
	public static final int FROM_HOME_PAGE = 1;
	public static final int FROM_UNKNOWN = 0;
	public static final int FROM_VIP = 3;
	public static final int SHOULD_UPDATE_OCCASION_RESUME = 1;
	public static final int SHOULD_UPDATE_OCCASION_SCROLL_IDLE = 0;
	/**
	 * Bundle keys for mTabExtraData; the accessors below repeat these strings as literals, so a
	 * change to one must be matched in the other.
	 */
	private static final String SERVER_REFRESH_URL = "SERVER_REFRESH_URL";
	private static final String TAG = "BasePageConfig";
	private static final String TPL_ID = "TPL_ID";
	private static final String CHANNEL_TOP_STYLE = "CHANNEL_TOP_STYLE";
	private static final long serialVersionUID = -9018844823888295127L;
	private String bizId;
	/**
	 * Transient, so it is null after deserialization; while initDataChangeFilter returns null,
	 * registReceiver registers nothing.
	 */
	public transient IntentFilter filter;
	/**
	 * Set through setDataChange; while true, getCardModels returns null whatever the cache holds.
	 */
	protected boolean isChange;
	public int firstVisibleItem;
	public int firstVisibleItemTop;
	public boolean hasFootModel;
	/**
	 * Keeps registReceiver from registering twice and release from unregistering a receiver this
	 * config never registered.
	 */
	private boolean hasRegist;
	/**
	 * Default result of getPageUrl and the key under which setCacheCardModels stores card models.
	 */
	protected String mRefreshUrl;
	private String nextUrl;
	public String pageTitle;
	public int pageType;
	public transient BroadcastReceiver receiver;
	private String subBizId;
	public boolean mIsIviewChannel;
	private boolean mSkinEnable;
	public String page_st;
	public String page_t;
	protected int preloadImageCardNum;
	protected String rpage;
	/**
	 * Holds tab extras and also one pingback flag per tab, stored under the getTabKey value.
	 */
	private Bundle mTabExtraData;
	private boolean mRefreshPV;
	private boolean mEnableDurationPingback;
	private int mFrom;
	private boolean mDefaultTabShowed;
	public boolean mFromSearchIntent;

	public BasePageConfig()
	{
		mIsIviewChannel = false;
		mSkinEnable = false;
		rpage = "";
		preloadImageCardNum = 0;
		mRefreshPV = false;
		mEnableDurationPingback = false;
		mFrom = 0;
		mDefaultTabShowed = false;
		mFromSearchIntent = false;
		// Created eagerly so the Bundle-backed getters never see null; bizId, subBizId, the URLs,
		// page_t and page_st stay null until set.
		mTabExtraData = new Bundle();
	}

	/**
	 * Joins page_t and page_st with a dot; page_t "a" with a null page_st gives "a.null". Returns
	 * null only when both are empty.
	 */
	private String getTabKey()
	{
		if(!TextUtils.isEmpty(page_t) || !TextUtils.isEmpty(page_st))
			return (new StringBuilder()).append(page_t).append(".").append(page_st).toString();
		else
			return null;
	}

	/**
	 * Creates one receiver lazily and reuses it. A broadcast handled on the main looper calls
	 * setDataChange(true) directly; on any other looper it posts a MainHandler.ReceiverTask
	 * holding the receiver, context and intent.
	 */
	private BroadcastReceiver initReceiver()
	{
		if(receiver == null)
			receiver = new BroadcastReceiver() {

			public final void onReceive(Context context, Intent intent)
			{
				if(Looper.myLooper() == Looper.getMainLooper())
				{
					setDataChange(true);
					return;
				} else
				{
					MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
					return;
				}
			}

		};
		return receiver;
	}

	/**
	 * Inserts list into the cached card models at a clamped index, in place, and writes the merged
	 * list back; a null list does nothing. With 3 cached models, index 5 becomes 3 and index -1
	 * becomes 0. When no cached list exists, including while isChange is set, list itself becomes
	 * the cache entry.
	 */
	public void addCacheCardModels(int index, List list)
	{
		if(list != null)
		{
			List cardModels = getCardModels();
			if(cardModels != null)
			{
				if(index < 0 || CollectionUtils2.isCollectionEmpty(cardModels))
				{
					index = 0;
				} else
				{
					if(index > cardModels.size())
						index = cardModels.size();
				}
				cardModels.addAll(index, list);
				setCacheCardModels(cardModels);
				ResourceIdCache config = CardContext.config;
			} else
			{
				setCacheCardModels(list);
				return;
			}
		}
	}

	public boolean allowReduceCardDataSilent()
	{
		return false;
	}

	public boolean canScrollToFirstItemWhileUpdate()
	{
		return true;
	}

	public void clearCardClicked()
	{
	}

	public String getBizId()
	{
		return bizId;
	}

	public String getCacheKey(String url)
	{
		return url;
	}

	/**
	 * Ignores expireMillis and returns CACHE_AND_NET for every value.
	 */
	public Request.CACHE_MODE getCacheMode(long expireMillis)
	{
		return Request.CACHE_MODE.CACHE_AND_NET;
	}

	/**
	 * Returns null while the data is marked changed or the page URL is empty, otherwise the cached
	 * list, which may be null. Reads use getPageUrl, but setCacheCardModels writes under
	 * mRefreshUrl directly.
	 */
	public List getCardModels()
	{
		if(isChange)
			return null;
		PageCache pagecache = PageCache.instance;
		String pageUrl = getPageUrl();
		if(TextUtils.isEmpty(pageUrl))
			return null;
		else
			return pagecache.cardModelCache.get(pageUrl);
	}

	/**
	 * Returns the duration in minutes that setExpiredTime stored under url + "expired", or -1 when
	 * none is stored. A null url still gives the key "nullexpired".
	 */
	public long getExpiredTime(String url)
	{
		long duration;
		String expiredTimeKey = getExpiredTimeKey(url);
		PageCache pagecache = PageCache.instance;
		Long storedValue;
		if(TextUtils.isEmpty(expiredTimeKey) || (storedValue = (Long)pagecache.expiryTimes.get(expiredTimeKey)) == null)
			duration = -1L;
		else
			duration = storedValue.longValue();
		if(DebugLog.enabled)
			DebugLog.infoArgs(TAG, getPageId(), " getExpiredTime key=", expiredTimeKey, ", duration=", duration);
		return duration;
	}

	public String getExpiredTimeKey(String url)
	{
		return (new StringBuilder()).append(url).append("expired").toString();
	}

	public int getFrom()
	{
		return mFrom;
	}

	/**
	 * Returns the seconds since setLastResponseTime stored a timestamp for url, or 0 if none is
	 * stored; a timestamp stored 10,000 ms ago gives 10. The long quotient is cast to int.
	 */
	public int getLastResponseTime(Context context, String url)
	{
		long now = System.currentTimeMillis();
		String key = getLastResponseTimeKey(url);
		long lastTime = SharedPrefsHelper.getLong(context, key, -1L);
		if(lastTime > 0L)
			return (int)((now - lastTime) / 1000L);
		else
			return 0;
	}

	public String getLastResponseTimeKey(String url)
	{
		return (new StringBuilder()).append(url).append("last_response_time").toString();
	}

	public String getNextUrl()
	{
		return nextUrl;
	}

	@Nullable
	public String getPageId()
	{
		return null;
	}

	/**
	 * Falls back from rpage to getPageId() to "page_t.page_st"; the last is built even when both
	 * are null, giving "null.null".
	 */
	public String getPageRpage()
	{
		if(!StringUtils.isEmpty(rpage))
			return rpage;
		if(!StringUtils.isEmpty(getPageId()))
			return getPageId();
		else
			return (new StringBuilder()).append(page_t).append(".").append(page_st).toString();
	}

	public abstract ResponseDecoder<T> getPageParser();

	public int getPageType()
	{
		return 1;
	}

	public String getPageUrl()
	{
		return mRefreshUrl;
	}

	public String getServerRefreshUrl()
	{
		return mTabExtraData.getString("SERVER_REFRESH_URL", "");
	}

	public String getSubBizId()
	{
		return subBizId;
	}

	public abstract Object getTabData();

	public abstract TabStyle getTabStyle();

	public abstract String getTabTitle();

	public String getTplId()
	{
		return mTabExtraData.getString("TPL_ID", "");
	}

	/**
	 * Same order as getPageRpage, but bizId, or "bizId.subBizId" when subBizId is set, is tried
	 * before the page_t.page_st fallback.
	 */
	public String getVideoPageTag()
	{
		if(!StringUtils.isEmpty(rpage))
			return rpage;
		if(!StringUtils.isEmpty(getPageId()))
			return getPageId();
		if(!TextUtils.isEmpty(getBizId()))
		{
			if(TextUtils.isEmpty(getSubBizId()))
				return getBizId();
			else
				return (new StringBuilder()).append(getBizId()).append(".").append(getSubBizId()).toString();
		} else
		{
			return (new StringBuilder()).append(page_t).append(".").append(page_st).toString();
		}
	}

	/**
	 * A null callback returns before any work. A cache retry is tried only when the data is not
	 * marked changed and the failed request was not already cache-only, so a cache-only failure is
	 * never retried from the cache. Every other case reaches onError(exception, null).
	 */
	public void handleError(Context context, Request<T> request, Exception exception, String url, ErrorCallback<T> errorcallback, Class<T> clazz)
	{
		if(errorcallback == null)
			return;
		if(!isChange && request.cacheMode != Request.CACHE_MODE.ONLY_CACHE)
		{
			long expiry;
			if(AvatarUploadPresenter.cache != null)
			{
				if(!TextUtils.isEmpty(url))
				{
					// Read the cached entry's expiry straight from the disk cache
					DiskCache diskcache = AvatarUploadPresenter.cache;
					Cache.CacheRecord record = null;
					// Locks the disk cache while its entry map and file are read, and while a bad
					// entry is removed.
					synchronized(diskcache)
					{
						DiskCache.Entry entry = (DiskCache.Entry)diskcache.entries.get(url);
						if(entry != null)
						{
							File file = diskcache.fileFor(url);
							DiskCache.ResponseStream stream = null;
							// A failed close discards the record and any pending error
							readRecord:
							{
								try
								{
									// A file larger than the cache's maxSize is treated as a read
									// failure, so the catch below removes its entry.
									if(file.length() > diskcache.maxSize)
									{
										NetLog.debug("too large cache for " + url + ", remove it.");
										throw new IOException();
									}
									stream = new DiskCache.ResponseStream(new BufferedInputStream(new FileInputStream(file)));
									DiskCache.Entry.readHeader(stream);
									// The body is the rest of the file after the header: a
									// 1,000-byte file with a 120-byte header leaves 880 bytes to
									// read.
									int remaining = (int)(file.length() - stream.bytesRead);
									record = entry.toRecord(DiskCache.readFully(stream, remaining));
								}
								catch(IOException | NegativeArraySizeException readException)
								{
									NetLog.debug("%s: %s", file.getAbsolutePath(), readException.toString());
									// Removes the unreadable entry; record stays null, so expiry
									// becomes 0 and the original error is passed on.
									diskcache.remove(url);
								}
								finally
								{
									if(stream != null)
									{
										try
										{
											stream.close();
										}
										catch(IOException closeException)
										{
											record = null;
											break readRecord;
										}
									}
								}
							}
						}
					}
					if(record != null)
					{
						if(AvatarUploadPresenter.enabled)
							NetLog.info("getCacheExpiredTime->key:%s,%4d", url, record.expiry);
						expiry = record.expiry;
					} else
					{
						if(AvatarUploadPresenter.enabled)
							NetLog.info("getCacheExpiredTime->key:%s,no entry!", url);
						expiry = 0L;
					}
				} else
				{
					if(AvatarUploadPresenter.enabled)
						NetLog.info("getCacheExpiredTime->key:%s,cacheKey is null!", url);
					expiry = 0L;
				}
			} else
			{
				if(AvatarUploadPresenter.enabled)
					NetLog.info("getCacheExpiredTime->key:%s,mCache is null!", url);
				expiry = 0L;
			}
			// Only a positive stored expiry, which is not compared with the current time, triggers
			// the cache reload; 0 from any branch above falls through to onError.
			if(expiry > 0L)
			{
				loadDataFromCache(context, url, errorcallback, clazz);
				return;
			}
		}
		errorcallback.onError(exception, null);
	}

	public void initCache()
	{
	}

	/**
	 * Returning null here keeps registReceiver from registering the receiver.
	 */
	public IntentFilter initDataChangeFilter()
	{
		return filter;
	}

	public void initPreLoadNext()
	{
	}

	public String initWithLocal(String url)
	{
		return url;
	}

	/**
	 * Any exception from the Bundle read is swallowed and reported as false.
	 */
	public boolean isChannelTopStyle()
	{
		boolean flag = false;
		try
		{
			boolean flag1 = mTabExtraData.getBoolean("CHANNEL_TOP_STYLE", false);
			flag = flag1;
		}
		catch(Exception exception) { }
		return flag;
	}

	public boolean isDefaultTab()
	{
		return false;
	}

	public boolean isDefaultTabShowed()
	{
		return mDefaultTabShowed;
	}

	public boolean isDurationPingbackEnabled()
	{
		return mEnableDurationPingback;
	}

	public boolean isSkinEnable()
	{
		return mSkinEnable;
	}

	/**
	 * Reads the flag stored by setTabShowPingbackSended; false when the tab key is null, the flag
	 * is unset, or the read throws (the exception is reported).
	 */
	public boolean isTabShowPingbackSend()
	{
		String tabKey = getTabKey();
		if(!TextUtils.isEmpty(tabKey))
			try
			{
				boolean flag = mTabExtraData.getBoolean(tabKey);
				return flag;
			}
			catch(Exception exception)
			{
				ExceptionUtils2.reportException(exception);
				return false;
			}
		else
			return false;
	}

	/**
	 * key should be a page key under which setExpiredTime stored an absolute expiry in ms. An
	 * absent key or a stored -1 gives a negative remainder, so an update is needed. An expiry 5
	 * minutes ahead leaves 300,000 ms and gives false.
	 */
	public boolean isUpdateNeeded(String key)
	{
		long timestamp;
		PageCache pagecache = PageCache.instance;
		Long storedValue;
		if(TextUtils.isEmpty(key) || (storedValue = (Long)pagecache.expiryTimes.get(key)) == null)
			timestamp = -1L;
		else
			timestamp = storedValue.longValue();
		long remaining = timestamp - System.currentTimeMillis();
		if(DebugLog.enabled)
			DebugLog.infoArgs(TAG, getPageId(), " isUpdateNeeded duration=", remaining / 1000L / 60L, "m", ", needUpdate=", remaining < 0L);
		return remaining < 0L;
	}

	/**
	 * Builds a cache-only request whose lifetime is 2147483647 ms, about 24.8 days. The cache key
	 * comes from the raw url, while the request URL passes through preBuildUrl. The callback
	 * receives both outcomes through onError: (null, data) on success and (exception, null) on
	 * failure.
	 */
	public void loadDataFromCache(Context context, String url, final ErrorCallback<T> callback, Class<T> clazz)
	{
		String requestUrl = preBuildUrl(context, url);
		String cacheKey = getCacheKey(url);
		Request.RequestBuilder builder = new Request.RequestBuilder<>();
		builder.url(requestUrl);
		builder.cache(Request.CACHE_MODE.ONLY_CACHE, cacheKey, 2147483647L);
		builder.parser = getPageParser();
		Request request = builder.build(clazz);
		request.tag = "home";
		request.setResponseListener(new ResponseListener<T>() {

			public final void onErrorResponse(HttpException httpexception)
			{
				if(callback != null)
					callback.onError(httpexception, null);
			}

			public final void onResponse(T data)
			{
				if(callback != null)
					callback.onError(null, data);
			}

		});
	}

	/**
	 * getExpiredTime returns minutes, which are scaled here to ms: 5 gives 300,000. An unset value
	 * of -1 gives -60,000, which becomes Long.MIN_VALUE before it reaches getCacheMode and the
	 * cache lifetime.
	 */
	public void loadPageData(final Context context, final String key, final ErrorCallback<T> callback, final Class<T> clazz)
	{
		String requestUrl = preBuildUrl(context, key);
		String cacheKey = getCacheKey(key);
		long expireMillis = getExpiredTime(key) * 60000L;
		if(expireMillis < 0L)
			expireMillis = Long.MIN_VALUE;
		Request.RequestBuilder builder = new Request.RequestBuilder<>();
		builder.url(requestUrl);
		builder.cache(getCacheMode(expireMillis), cacheKey, expireMillis);
		builder.parser = getPageParser();
		builder.shouldRefresh = false;
		builder.params.priority = 1;
		builder.originUrl = key;
		final Request request = builder.build(clazz);
		request.tag = "home";
		request.setResponseListener(new ResponseListener<T>() {

			public final void onErrorResponse(HttpException httpexception)
			{
				// Passes the built request so handleError can check its cache mode, and passes the
				// original key rather than the prebuilt URL.
				handleError(context, request, httpexception, key, callback, clazz);
			}

			public final void onResponse(T data)
			{
				if(callback != null)
					callback.onError(null, data);
			}

		});
	}

	public void onCardClicked()
	{
	}

	public void onChanged(BasePage basepage)
	{
	}

	public void onPagePause()
	{
	}

	public void onPageStatisticsEnd(BasePage basepage, Context context, T data)
	{
	}

	public void onPageStatisticsStart(BasePage basepage, Context context, T data)
	{
	}

	public String preBuildUrl(Context context, String url)
	{
		return url;
	}

	public boolean refreshPV()
	{
		return mRefreshPV;
	}

	/**
	 * Registers with the application context at most once until release. initDataChangeFilter is
	 * called twice here, so it should return the same filter both times.
	 */
	public void registReceiver(T data)
	{
		if(!hasRegist && initDataChangeFilter() != null)
		{
			CardContext.getAppContext().registerReceiver(initReceiver(), initDataChangeFilter());
			hasRegist = true;
		}
	}

	/**
	 * Unregisters only what this config registered and clears hasRegist, so registReceiver can
	 * register again. The same receiver object is reused.
	 */
	public void release(BasePage basepage)
	{
		if(hasRegist && receiver != null)
		{
			CardContext.getAppContext().unregisterReceiver(receiver);
			hasRegist = false;
		}
	}

	public void resetQuery(String query)
	{
		RequestTracer.Holder.INSTANCE.reset(query);
	}

	public boolean restartPv()
	{
		return true;
	}

	public boolean sendPVOnLeave()
	{
		return false;
	}

	public void setBizId(String bizId)
	{
		this.bizId = bizId;
	}

	/**
	 * Stores the list under mRefreshUrl, or removes the entry when the list is null; nothing is
	 * written when that URL is empty. In every case the changed flag is cleared, so getCardModels
	 * reads the cache again.
	 */
	public void setCacheCardModels(List list)
	{
		if(list != null)
		{
			PageCache pagecache = PageCache.instance;
			String refreshUrl = mRefreshUrl;
			if(!TextUtils.isEmpty(refreshUrl))
				pagecache.cardModelCache.put(refreshUrl, list);
		} else
		{
			PageCache pagecache1 = PageCache.instance;
			String refreshUrl = mRefreshUrl;
			if(!TextUtils.isEmpty(refreshUrl))
				pagecache1.cardModelCache.remove(refreshUrl);
		}
		setDataChange(false);
	}

	@Deprecated
	public void setCacheTime(String key, CacheInfo cacheinfo)
	{
		setExpiredTime(key, cacheinfo);
	}

	public void setChannelTopStyle(boolean flag)
	{
		mTabExtraData.putBoolean("CHANNEL_TOP_STYLE", flag);
	}

	/**
	 * Marking the data changed also stores -1 for both the page URL's expiry and its duration, so
	 * isUpdateNeeded returns true and loadPageData sees no lifetime. Clearing the flag leaves
	 * those values as they are.
	 */
	public void setDataChange(boolean flag)
	{
		isChange = flag;
		if(flag)
			setExpiredTime(getPageUrl(), null);
	}

	public void setDataSetObserver(PageDataSetObserver pagedatasetobserver)
	{
	}

	public void setDefaultTabShowed(boolean flag)
	{
		mDefaultTabShowed = flag;
	}

	public void setDurationPingbackEnabled(boolean flag)
	{
		mEnableDurationPingback = flag;
	}

	/**
	 * A CacheInfo with a nonzero cache timestamp is ignored entirely. Otherwise its expire time in
	 * minutes becomes an absolute deadline under key, and the raw duration is stored under key +
	 * "expired"; null stores -1 in both. 10 minutes at time T stores T + 600,000 and 10.
	 */
	public void setExpiredTime(String key, CacheInfo cacheinfo)
	{
		long timestamp;
		long duration;
		if(cacheinfo != null && cacheinfo.getCacheTimestamp() != 0L)
			return;
		if(cacheinfo != null)
		{
			duration = cacheinfo.getExpireTime();
			timestamp = System.currentTimeMillis() + 60000L * duration;
		} else
		{
			duration = -1L;
			timestamp = -1L;
		}
		if(DebugLog.enabled)
			DebugLog.infoArgs(TAG, getPageId(), " setExpiredTime key=", key, ", duration=", duration, ", timestamp=", timestamp);
		PageCache pagecache = PageCache.instance;
		ConcurrentHashMap concurrenthashmap = pagecache.expiryTimes;
		if(!TextUtils.isEmpty(key))
			concurrenthashmap.put(key, Long.valueOf(timestamp));
		String expiredTimeKey = getExpiredTimeKey(key);
		if(!TextUtils.isEmpty(expiredTimeKey))
			concurrenthashmap.put(expiredTimeKey, Long.valueOf(duration));
	}

	public void setFrom(int from)
	{
		mFrom = from;
	}

	/**
	 * Stores the current time in ms, which getLastResponseTime reads back as elapsed seconds.
	 */
	public void setLastResponseTime(Context context, String url)
	{
		long now = System.currentTimeMillis();
		String key = getLastResponseTimeKey(url);
		SharedPrefsHelper.putLong(context, key, now, false);
	}

	public void setNextUrl(String nextUrl)
	{
		this.nextUrl = nextUrl;
	}

	/**
	 * Ignores empty values, unlike setRpage, which stores whatever it is given.
	 */
	public void setPageRpage(String rpage)
	{
		if(!StringUtils.isEmpty(rpage))
			this.rpage = rpage;
	}

	/**
	 * Also clears nextUrl, so getNextUrl returns null until it is set again.
	 */
	public void setPageUrl(String refreshUrl)
	{
		mRefreshUrl = refreshUrl;
		nextUrl = null;
	}

	public void setPreloadImageCardNum(int num)
	{
		preloadImageCardNum = num;
	}

	public void setRefreshPV(boolean flag)
	{
		mRefreshPV = flag;
	}

	public void setRpage(String rpage)
	{
		this.rpage = rpage;
	}

	public void setScrollToFirstItemWhileUpdate(boolean flag)
	{
	}

	public void setServerRefreshUrl(String url)
	{
		mTabExtraData.putString("SERVER_REFRESH_URL", url);
	}

	public void setSkinEnable(boolean flag)
	{
		mSkinEnable = flag;
	}

	public void setSubBizId(String subBizId)
	{
		this.subBizId = subBizId;
	}

	public abstract void setTabData(Object tabData);

	/**
	 * Uses the same page_t.page_st key that isTabShowPingbackSend reads; nothing is stored when
	 * both parts are empty.
	 */
	public void setTabShowPingbackSended(boolean flag)
	{
		String tabKey;
		try
		{
			tabKey = getTabKey();
			if(!TextUtils.isEmpty(tabKey))
				mTabExtraData.putBoolean(tabKey, flag);
		}
		catch(Exception exception)
		{
			ExceptionUtils2.reportException(exception);
		}
	}

	public abstract void setTabStyle(TabStyle tabstyle);

	public void setTplId(String tplId)
	{
		mTabExtraData.putString("TPL_ID", tplId);
	}

	/**
	 * True for a null url or any url that differs from mRefreshUrl: with mRefreshUrl null, "a"
	 * gives true.
	 */
	public boolean shouldResetPage(String url)
	{
		return url == null || !TextUtils.equals(mRefreshUrl, url);
	}

	public boolean supportBlockPingback()
	{
		return false;
	}

	@Override
	@NonNull
	public String toString()
	{
		return (new StringBuilder()).append("pageTitle=").append(pageTitle).append(",refreshUrl=").append(mRefreshUrl).append(",nextUrl=").append(nextUrl).toString();
	}

}
