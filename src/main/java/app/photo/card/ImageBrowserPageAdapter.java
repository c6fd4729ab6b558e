/*
 * Builds the pages of a ViewPager image browser, one per ImageBrowserModel, and picks how each
 * page shows its picture. A local or disk-cached file goes straight into a tiled
 * ClipTileImageView, an animated image goes to a Fresco SimpleDraweeView through bindFullImage,
 * and an uncached image is downloaded through fetchBigImage and BitmapSubscriber. The shared
 * ImageAnimationHelper in state tracks the current page, image sizes and the enter and exit
 * animations. Tiled-view loads report back to it once the image is laid out, and they dismiss the
 * BrowserBridge overlay when no enter animation starts. Per-position ImageTrackerApi objects from
 * callbackCache record cache hits and load results.
 */
package app.photo.card;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.sns.photo.browser.R;
import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;
import com.iqiyi.sns.photo.browser.model.ImageBrowserModel;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.common2.FrescoImageUtils;
import app.image.ImageLoader2;
import app.math.DataChecks;
import debug.DebugLog;
import imagefeed.ImageFeedSession;
import imagefeed.ImageTrackerApi;
import com.iqiyi.evvolio.publish.view.cliptile.ImageSourceFactory;
import photo.loading.ImageLoadingDrawable;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

public final class ImageBrowserPageAdapter extends PagerAdapter {

	public LayoutInflater inflater;
	public ArrayList<ImageBrowserModel> models;
	public WeakReference<Context> contextRef;
	/**
	 * Shared by every page's listeners, and setPrimaryItem keeps its contentView pointing at the
	 * page currently shown.
	 */
	public ImageAnimationHelper state;
	public boolean zoomEnabled;
	public boolean fitToScreen;
	/**
	 * When null, pages skip dismissing the overlay and background clicks do not reset the layout.
	 */
	public BrowserBridge progress;
	public View primaryView;
	public ImageFeedSession callbackCache;
	public int verticalThreshold;
	public boolean clickEnabled;
	/**
	 * Read by the save dialog's callback, so no result toast appears while paused.
	 */
	public boolean isPaused;
	public ImageBrowserLayout browserCallback;

	/**
	 * Static so the listeners can pass the adapter in. It does nothing when the context is gone or
	 * the Activity is finishing or destroyed, because a dialog cannot be shown on a dead Activity
	 * window.
	 */
	public static void showDialog(ImageBrowserPageAdapter t) {
		if (t.contextRef == null || t.contextRef.get() == null) {
			return;
		}
		Context context = t.contextRef.get();
		boolean isActivityAlive = true;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing() || activity.isFinishing() || activity.isDestroyed()) {
				isActivityAlive = false;
			}
		}
		if (isActivityAlive) {
			SaveDialog dialog = new SaveDialog(context, result -> {
				if (result) {
					if (!t.isPaused) {
						ToastUtils.defaultToast(context, R.string.image_browser_image_save_succ);
					}
				} else {
					if (!t.isPaused) {
						ToastUtils.defaultToast(context, R.string.image_browser_image_save_fail);
					}
				}
			});
			Dialog dialog1 = dialog.dialog;
			if (!dialog1.isShowing()) {
				dialog1.show();
			}
		}
	}


	@Override public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		if (object instanceof View) {
			this.primaryView = (View) object;
			state.contentView = primaryView;
		}
	}

	/**
	 * Returning POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged, so
	 * all pages are rebuilt through instantiateItem.
	 */
	@Override public int getItemPosition(@NonNull Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View rootView = inflater.inflate(R.layout.image_browser_item_new, container, false);

		ImageAnimationHelper.ImageViewState itemState = new ImageAnimationHelper.ImageViewState();
		itemState.position = position;
		rootView.setTag(itemState);
		// A page starts transparent unless an animation is running, and later branches turn it
		// black for animated images, non-current pages, skipped animations, or when fetchBigImage
		// starts.
		if (state.animationRunning) {
			rootView.setBackgroundColor(Color.BLACK);
		} else {
			rootView.setBackgroundColor(Color.TRANSPARENT);
		}


		// Background clicks reset the browser layout only when a bridge exists and clickEnabled is
		// set. progress.target must be an ImageBrowserLayout, or the cast throws.
		rootView.setOnClickListener(v -> {
			DebugLog.debugFormat("ImageBrowserPageAdapter", "PhotoFeedAdapter", "click");
			BrowserBridge t = progress;
			if (t != null && clickEnabled) {
				((ImageBrowserLayout)t.target).reset();
			}
		});
		ClipTileImageView fullImage = rootView.findViewById(R.id.browser_full_image);
		((ImageView) rootView.findViewById(R.id.browser_loading_view)).setImageDrawable(new ImageLoadingDrawable());
		fullImage.setTileBackgroundColor(Color.TRANSPARENT);
		fullImage.setZoomEnabled(zoomEnabled);
		fullImage.setVerticalThreshold(state.maxRatio);
		fullImage.setHorizontalThreshold(1000.0F);
		// The first ACTION_DOWN that arrives before the image view reports a translation starts a
		// 300 ms fade-out exit and sets handled. After that, every event is consumed, and each
		// ACTION_DOWN also sets touch interception. Before that, events other than ACTION_DOWN
		// return false.
		fullImage.setOnTouchListener(new View.OnTouchListener() {
			private boolean handled = false;

			@Override public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					PointF translateCopy = fullImage.getvTranslate();
					if (handled) {
						fullImage.setTouchIntercepted(true);
						return true;
					} else if (null == translateCopy && state != null) {
						fullImage.setTouchIntercepted(true);
						handled = true;
						ImageAnimationHelper helper = state;
						// hide the loading indicator of the thumbnail before the exit animation
						if (rootView instanceof ViewGroup) {
							ViewGroup group = (ViewGroup) rootView;
							if (group.getChildCount() > 0) {
								View child = group.getChildAt(0);
								if (child instanceof QiyiDraweeView) {
									GenericDraweeHierarchy hierarchy = ((QiyiDraweeView) child).getHierarchy();
									if (hierarchy != null) {
										hierarchy.setProgressBarImage(null);
									}
								}
							}
						}
						ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
						// Drives FadeUpdateListener from 0 to 1 over 300 ms.
						animator.setDuration(300L);
						animator.addUpdateListener(new FadeUpdateListener(rootView));
						animator.addListener(new ExitAnimationListener(helper));
						ImageBrowserResultCallback callback = helper.listener;
						if (callback != null) {
							// callback.target is cast to this adapter type, so the result callback must
							// target an ImageBrowserPageAdapter.
							BrowserBridge bridge = ((ImageBrowserPageAdapter) callback.target).progress;
							if (bridge != null) {
								bridge.dismiss();
							}
						}
						animator.start();
						// animating is set here so the click listener below will not start a
						// second exit animation while this one runs.
						helper.animating = true;
						return true;
					}

				}
				return handled;
			}
		});
		// Tapping the image starts the helper's exit animation unless one is already running, the
		// Activity is finishing, clicks are disabled or there is no bridge. The view's context
		// must be an Activity for the cast.
		fullImage.setOnClickListener(v -> {
			Activity context = (Activity) v.getContext();
			if (progress != null
					&& !state.animating
					&& !context.isFinishing()
					&& clickEnabled) {
				state.startExitAnimation(v);
			}
		});

		ImageBrowserModel model = models.get(position);
		if (model != null) {
			ImageTrackerApi tracker = null;
			// A tracker is created and cached per position only when the session has feed info.
			// markLoadTime runs on each instantiation, so a rebuilt page reuses its tracker but
			// records a new load time.
			if (callbackCache != null) {
				ConcurrentHashMap<Integer, ImageTrackerApi> trackers = callbackCache.trackers;
				if (callbackCache.feedInfo != null) {
					tracker = trackers.get(position);
					if (tracker == null) {
						tracker = callbackCache.createTracker(position);
						trackers.put(position, tracker);
					}
					tracker.markLoadTime();
				}
			}
			final ImageTrackerApi tracker0 = tracker;
			int secType;
			QiyiDraweeView bkImg = rootView.findViewById(R.id.browser_full_thumb);
			// secType 1 selects the animated path, and a null type counts as 0. The checks below
			// can only raise it to 1, never lower it.
			secType = ((model.getType() == null) ? 0 : model.getType());
			String imageUrl = model.getUrl();
			boolean isTypeGif = false;
			String thumbUrl = model.getThumbPath();

			// A null result is treated as not cached, and file and thumbFile choose among the
			// cached paths below.
			File file = FrescoImageUtils.getCachedFile(imageUrl);
			File thumbFile = FrescoImageUtils.getCachedFile(thumbUrl);
			boolean mIsLocalFile;
			boolean isThumbLocal;

			// The full URL counts as local only if it names an existing file. The thumbnail counts
			// as local if it starts with '/', and its existence is not checked.
			if (!TextUtils.isEmpty(model.getUrl()) && new File(model.getUrl()).exists()) {
				mIsLocalFile = true;
			} else {
				mIsLocalFile = false;
			}
			if (!TextUtils.isEmpty(thumbUrl) && thumbUrl.startsWith("/")) {
				isThumbLocal = true;
			} else {
				isThumbLocal = false;
			}
			String showUrl;
			// Picks the model's path for a local file, then the local thumbnail, then the full URL
			// if it is disk-cached, and otherwise the remote thumbnail.
			if (mIsLocalFile) {
				ImageLoader.loadImage(bkImg, R.drawable.image_browser_general_default_bg);
				showUrl = model.getPath();
			} else if (isThumbLocal) {
				ImageLoader.loadImage(bkImg, R.drawable.image_browser_general_default_bg);
				showUrl = thumbUrl;
			} else {
				if (null != file) {
					showUrl = imageUrl;
				} else {
					showUrl = thumbUrl;
				}
				DebugLog.debug("ImageBrowserPageAdapter", "[PP][UI][Chat] ImageDisplayActivity pos = " + position + " imageUrl = " + showUrl);
			}

			if (TextUtils.isEmpty(showUrl)) {
				Context context = QyContext.getAppContext();
				int resId = R.drawable.image_browser_general_default_bg;
				showUrl = "res://" + context.getPackageName() + '/' + resId;
			}

			// For local images, the extension is taken from the last path segment of the model URL
			// after cutting off any '#' and '?' parts. For example, "/sdcard/a/b.gif?x=1#t"
			// becomes "/sdcard/a/b.gif?x=1", then "/sdcard/a/b.gif", then "b.gif", giving "gif".
			if (mIsLocalFile || isThumbLocal) {
				String strExt = "";
				String url = model.getUrl();
				if (!TextUtils.isEmpty(url)) {
					int endPos = url.lastIndexOf('#');
					String urlTemp = url;
					// The check is endPos > 0 rather than >= 0, so a '#' or '?' at index 0 is left
					// in place.
					if (endPos > 0) {
						urlTemp = url.substring(0, endPos);
					}
					endPos = urlTemp.lastIndexOf('?');
					if (endPos > 0) {
						urlTemp = urlTemp.substring(0, endPos);
					}
					int startPos = urlTemp.lastIndexOf('/');
					String fileName = urlTemp;
					if (startPos >= 0) {
						fileName = urlTemp.substring(startPos + 1);
					}
					if (!TextUtils.isEmpty(fileName)) {
						endPos = fileName.lastIndexOf('.');
						if (endPos >= 0) {
							strExt = fileName.substring(endPos + 1);
						}
					}
				}
				String mime = "";
				if (!TextUtils.isEmpty(strExt)) {
					MimeTypeMap mineTypeMap = MimeTypeMap.getSingleton();
					mime = mineTypeMap.getMimeTypeFromExtension(strExt);
				} else {
					// With no extension, the format is read from the file's header through
					// FrescoImageUtils instead.
					ImageFormat format = FrescoImageUtils.getImageFormat(new File(url));
					if (format == DefaultImageFormats.JPEG) {
						mime = "image/gif";
					} else if (format == DefaultImageFormats.PNG) {
						mime = "image/png";
					} else if (format == DefaultImageFormats.BMP) {
						mime = "image/bmp";
					} else if (format == DefaultImageFormats.GIF) {
						mime = "image/gif";
					} else if (format == DefaultImageFormats.WEBP_SIMPLE || format == DefaultImageFormats.WEBP_LOSSLESS || format == DefaultImageFormats.WEBP_EXTENDED || format == DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA || format == DefaultImageFormats.WEBP_ANIMATED) {
						mime = "image/webp";
					} else {
						mime = "image/jpeg";
					}
				}
				// An unknown MIME (a null from MimeTypeMap counts as empty), GIF or WebP is
				// checked for animation by reading the file. Other types are treated as still
				// images.
				if (TextUtils.isEmpty(mime) || "image/gif".equals(mime) || "image/webp".equals(mime)) {
					isTypeGif = FrescoImageUtils.isAnimatedImage(new File(url));
				} else {
					isTypeGif = false;
				}
				if (isTypeGif) {
					secType = 1;
				}
			}

			// An animated cached copy, whether full or thumbnail, also forces the animated path,
			// and model.isGif() forces it whatever the files are.
			boolean notCacheImg = file == null && thumbFile == null;
			if (!notCacheImg && (file != null && FrescoImageUtils.isAnimatedImage(file) || thumbFile != null && FrescoImageUtils.isAnimatedImage(thumbFile))) {
				secType = 1;
			}
			if (model.isGif()) {
				secType = 1;
			}
			// Animated pages, pages other than the current one and pages that skip animation turn
			// black at once. For the current page, the overlay is dismissed as well.
			if (secType == 1 || !state.isCurrent(position) || state.skipAnimation) {
				rootView.setBackgroundColor(Color.BLACK);
				if (state.isCurrent(position) && progress != null) {
					progress.dismiss();
				}
			}
			// Paths in order: local still image, animated image in the drawee view, nothing cached
			// (download), and otherwise a cached full or thumbnail file shown directly.
			if (mIsLocalFile && secType != 1) {
				loadLocalImage(imageUrl, position, fullImage, imageUrl, bkImg, rootView, tracker0, true);
			} else if (secType == 1) {
				String showGifUrl = showUrl;
				// The animated path prefers the full URL. It shows the loading drawable only when
				// nothing is cached and the file is not local.
				if (!TextUtils.isEmpty(imageUrl)) {
					showGifUrl = imageUrl;
				}

				if (progress != null) {
					progress.setOverlayAlpha(1f);
				}

				bindFullImage(rootView, showGifUrl, position, (notCacheImg && !mIsLocalFile), tracker0);
			} else if (notCacheImg) {
				DebugLog.debug("ImageBrowserPageAdapter", "缓存加载失败，重新下载展示");
				fetchBigImage(imageUrl, position, fullImage, rootView, false, tracker0);
			} else {
				if (null != file) {
					DebugLog.debug("ImageBrowserPageAdapter", "在磁盘里--用大大图了--" + showUrl + "--position--" + position);
					file.setReadable(true);
					state.pendingCommit = null;
					if (null != tracker0) {
						tracker0.markCached();
					}
					if (bkImg != null) {
						if (null != progress) {
							progress.dismiss();
						}
						fullImage.setImage(ImageSourceFactory.fromPath(file.getAbsolutePath()));
						fullImage.setImageLoadListener(new ClipTileImageView.ImageLoadListener() {
							@Override public void onLoadSucceeded() {
								fullImage.setCenterAndScale(new PointF(0, 0), fullImage.getDefaultMinScale());//同体积比铺满屏幕
								bkImg.setVisibility(View.GONE);
								fullImage.setVisibility(View.VISIBLE);
								state.setImageSize(position, rootView, fullImage.getImageWidth(), fullImage.getImageHeight());
								state.initViewState(rootView, fullImage, fullImage.getImageWidth(), fullImage.getImageHeight(), fitToScreen);
								boolean animateStarted = state.startEnterAnimation(rootView, fullImage, position, true);
								if (!animateStarted && state.isCurrent(position)) {
									if (progress != null) {
										progress.dismiss();
										progress.setOverlayAlpha(1f);
									}
								}

								// The listener removes itself, so a later reload of this view does
								// not repeat the layout and animation steps.
								fullImage.setImageLoadListener(null);
								if (tracker0 != null) {
									tracker0.onImageLoaded(fullImage.getImageWidth(), fullImage.getImageHeight(), true, false, false);
								}

								onImageLoaded(ImageBrowserPageAdapter.this);
							}

							@Override public void onLoadFailed() {
							}
						});
					}

				} else if (null != thumbFile) {
					thumbFile.setReadable(true);
					if (null != progress) {
						progress.dismiss();
					}
					fullImage.setImage(ImageSourceFactory.fromPath(thumbFile.getAbsolutePath()));
					fullImage.setImageLoadListener(new ClipTileImageView.ImageLoadListener() {

						@Override public void onLoadSucceeded() {
							fullImage.setCenterAndScale(new PointF(0, 0), fullImage.getDefaultMinScale());//同体积比铺满屏幕
							bkImg.setVisibility(View.GONE);
							fullImage.setVisibility(View.VISIBLE);
							state.setImageSize(position, rootView, fullImage.getImageWidth(), fullImage.getImageHeight());
							state.initViewState(rootView, fullImage, fullImage.getImageWidth(), fullImage.getImageHeight(), fitToScreen);
							// Unlike the cached full-file path, this one passes false to
							// startEnterAnimation and reports nothing to the tracker or to
							// onImageLoaded.
							boolean animateStarted = state.startEnterAnimation(rootView, fullImage, position, false);
							if (!animateStarted && state.isCurrent(position)) {
								if (progress != null) {
									progress.dismiss();
									progress.setOverlayAlpha(1f);
								}
							}
							fullImage.setImageLoadListener(null);
						}

						@Override public void onLoadFailed() {
							DebugLog.debug("ImageBrowserPageAdapter", "onLoadFailed");
						}
					});

				}
			}
		}

		// A long press on the tiled image opens the save dialog, and bindFullImage sets the same
		// on the drawee view.
		fullImage.setOnLongClickListener(v -> {
			DebugLog.debugFormat("ImageBrowserPageAdapter", "PhotoFeedAdapter", "long click");
			showDialog(this);
			return true;
		});

		container.addView(rootView, 0);
		return rootView;
	}

    /**
     * Loads imgUrl into the page's drawee view through ImageLoader2 and hides the thumbnail once
     * the final image is set. The size recorded with the helper is always 0x0, whatever the
     * decoded size is.
     */
    public void bindFullImage(View view, String imgUrl, final int position, boolean need_show_loading,
							   final ImageTrackerApi tracker) {
        SimpleDraweeView normalImage = view.findViewById(R.id.browser_image_view);
        final QiyiDraweeView bkThumb = view.findViewById(R.id.browser_full_thumb);
        normalImage.setVisibility(View.VISIBLE);

        GenericDraweeHierarchy builder = normalImage.getHierarchy();
        if (null != builder) {
            if (need_show_loading) {
                builder.setProgressBarImage(new ImageLoadingDrawable());
            } else {
                builder.setProgressBarImage(null);
            }
        }

        File file = FrescoImageUtils.getCachedFile(imgUrl);

        // A disk-cache hit is reported to the tracker before the load starts.
        if (null != file && file.exists() && tracker != null) {
            tracker.markCached();
        }
        BaseControllerListener mImageLoadListener = new BaseControllerListener() {
            @Override public void onFailure(String id, Throwable throwable) {
                DebugLog.debug("ImageBrowserPageAdapter", "onFailure");
                if (null != tracker) {
                    tracker.onImageLoaded(0, 0, false, false, true);
                }
            }

            @Override public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                ImageInfo info = (ImageInfo) imageInfo;
                bkThumb.setVisibility(View.INVISIBLE);
                state.setImageSize(position, view, 0, 0);

                // The tracker gets the decoded size, or 0x0 when Fresco passes no ImageInfo.
                // onImageLoaded is only called when a tracker exists.
                if (null != tracker) {
                    if (info == null) {
                        onImageLoaded(ImageBrowserPageAdapter.this);
                        tracker.onImageLoaded(0, 0, true, false, true);
                    } else {
                        onImageLoaded(ImageBrowserPageAdapter.this);

                        int w = info.getWidth();
                        int h = info.getHeight();
                        tracker.onImageLoaded(w, h, true, false, true);
                    }
                }
            }
        };
        ImageLoader2.loadImage(imgUrl, true, false, new WeakReference<>(normalImage), new WeakReference<>(mImageLoadListener));
        normalImage.setOnClickListener(v -> {
            if (progress != null && clickEnabled) {
                ((ImageBrowserLayout)progress.target).reset();
            }
        });
        normalImage.setOnLongClickListener(v -> {
            showDialog(this);
            return true;
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

	/**
	 * Starts a Fresco decode of bigUrl with 2048x2048 resize options and progressive rendering
	 * off. Progress, result and failure go to a BitmapSubscriber, on the UI thread through
	 * UiThreadImmediateExecutorService. A null URL does nothing; otherwise the loading indicator
	 * shows and the page turns black first.
	 */
	public void fetchBigImage(String bigUrl, int position, ClipTileImageView imageView, View view,
							  boolean noListener, ImageTrackerApi tracker) {
		if (bigUrl == null) {
			return;
		}
		ImageView loadingView = view.findViewById(R.id.browser_loading_view);
		loadingView.setVisibility(View.VISIBLE);
		view.setBackgroundColor(Color.BLACK);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bigUrl))
				.setResizeOptions(new ResizeOptions(2048, 2048)).setProgressiveRenderingEnabled(false).build();
		Fresco.getImagePipeline().fetchDecodedImage(request, request.toString())
				.subscribe(new BitmapSubscriber(this, bigUrl, position, tracker, noListener, imageView, view, loadingView),
						UiThreadImmediateExecutorService.getInstance());
	}

	@Override public int getCount() {
		if (DataChecks.isListEmpty(models)) {
			return 0;
		} else {
			return models.size();
		}
	}

	/**
	 * instantiateItem returns the page's root view as its key, so comparing identity is enough.
	 */
	@Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/**
	 * Shows a local file in the tiled view after dismissing the overlay. If mIsLocalFile is false,
	 * it instead hides the thumbnail and downloads imageUrl with fetchBigImage. The only call
	 * here, from instantiateItem, passes true and the same string for showUrl and imageUrl.
	 */
	public void loadLocalImage(String showUrl, int position, ClipTileImageView fullImage,
						String imageUrl, QiyiDraweeView bkImg, View view, ImageTrackerApi tracker, boolean mIsLocalFile) {

		DebugLog.debug("ImageBrowserPageAdapter", "不在磁盘里--" + showUrl + "--position--" + position);
		if (null != progress) {
			progress.dismiss();
			progress.setOverlayAlpha(1f);
		}
		if (mIsLocalFile) {
			DebugLog.debug("ImageBrowserPageAdapter", "mIsLocalFile--" + "true");
			fullImage.setImage(ImageSourceFactory.fromPath(showUrl));
			fullImage.setImageLoadListener(new ClipTileImageView.ImageLoadListener() {

				@Override public void onLoadSucceeded() {
					DebugLog.debug("ImageBrowserPageAdapter", "mIsLocalFile--" + "成功了");
					fullImage.setCenterAndScale(new PointF(0, 0), fullImage.getDefaultMinScale());//同体积比铺满屏幕
					bkImg.setVisibility(View.GONE);
					fullImage.setVisibility(View.VISIBLE);
					state.setImageSize(position, view, fullImage.getImageWidth(), fullImage.getImageHeight());
					state.initViewState(view, fullImage, fullImage.getImageWidth(), fullImage.getImageHeight(), fitToScreen);
					boolean animateStarted = state.startEnterAnimation(view, fullImage, position, true);
					if (!animateStarted && state.isCurrent(position)) {
						if (progress != null) {
							progress.dismiss();
							progress.setOverlayAlpha(1f);
						}
					}
					fullImage.setImageLoadListener(null);
					if (null != tracker) {
						tracker.onImageLoaded(fullImage.getImageWidth(), fullImage.getImageHeight(), true, false, false);
					}
					onImageLoaded(ImageBrowserPageAdapter.this);
				}

				// On failure only the tracker is told: the listener stays attached and the
				// thumbnail stays visible.
				@Override public void onLoadFailed() {
					DebugLog.debug("ImageBrowserPageAdapter", "mIsLocalFile--" + "失败");
					if (null != tracker) {
						tracker.onImageLoaded(fullImage.getImageWidth(), fullImage.getImageHeight(), false, false, false);
					}
				}
			});

		} else {
			DebugLog.debug("ImageBrowserPageAdapter", "重新下载,直接下载大图图片" + "--position--" + position);
			bkImg.setVisibility(View.GONE);
			fetchBigImage(imageUrl, position, fullImage, view, false, tracker);
		}
	}

	/**
	 * Returns the current page's drawee view when that view is visible (the animated path), and
	 * otherwise its tiled full image view. Returns null when no page has been made primary yet.
	 */
	public View getPrimaryImageView() {
		View view = state.contentView;
		if (null != view) {
			View v = view.findViewById(R.id.browser_image_view);
			if (v.getVisibility() == View.VISIBLE) {
				return v;
			} else {
				view = view.findViewById(R.id.browser_full_image);
			}
		}
		return view;
	}

	/**
	 * Only writes a debug log, and only when a bridge is present. It is called by the cached
	 * full-file, local-file, download and drawee success paths.
	 */
	public static void onImageLoaded(ImageBrowserPageAdapter adapter) {
		if (adapter.progress != null) {
			DebugLog.debug("ImageBrowserLayout", "onImageLoaded");
		}
	}
}
