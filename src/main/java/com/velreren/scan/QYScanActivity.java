/*
 * Runs the scan screen: camera preview for codes, a tab bar leading to AR scan and image search,
 * and a torch button shown or hidden from light-sensor readings. onCreate reads intent flags,
 * builds the views and registers a broadcast receiver; onResume opens the camera either at once or
 * through surfaceCreated, and onPause quits the capture handler and releases the camera. The
 * static ScanRegionHolder.instance owns the camera and is shared by the lifecycle methods,
 * initCamera and the torch code. ScanCallback is how the scan flow pauses or resumes the preview
 * through previewPaused and reports errors as reusable dialogs.
 */
package com.velreren.scan;

import app.scan.FenceScanLineRunnable;
import app.scan.WindowInsetsHandler;
import app.scan.ScanRegionLayoutListener;
import app.scan.ScanDismissResetListener;
import app.scan.ScanDismissResetListener2;
import app.scan.ScanDismissResetListener3;
import app.scan.ReceiverRegistry;
import app.scan.AppointmentStore;
import app.scan.ScanLineRunnable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.scan.decoding.CaptureActivityHandler;
import com.velreren.scan.decoding.InactivityTimer;

import app.compat2.OreoActivityFixer;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.events2.EventBusHelper;
import app.handler.MainHandler;
import app.lorlelio.LorleLio;
import callback.AbstractCallbackBase;
import camera.ScanRegionHolder;
import debug.DebugLog;
import logging.ErrorReporter;
import multiwindow.PassportManager;
import login.KeyConsumeAllListener;
import pingback.PingbackBuilder;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.contract.ActPingbackModel;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.dlanmodule.CastExternalPageEvent;
import org.velreren.video.qyskin.SkinManager;
import org.velreren.video.qyskin.view.SkinTitleBar;

/**
 * Scan page: camera preview for QR codes, with entries to AR scan and image
 * search and a torch toggle driven by the light sensor.
 */
public class QYScanActivity extends OreoActivityFixer implements SurfaceHolder.Callback, android.view.View.OnClickListener, MenuItem.OnMenuItemClickListener, SensorEventListener {
	/**
	 * Values for scanMode; showScanMode and onClick compare scanMode against these two.
	 */
	private static final int scanTab = 1;
	private static final int imageSearchTab = 2;

	public static final int defaultRequestCode = 0;

	/**
	 * Set true in surfaceCreated after initCamera and false in surfaceDestroyed; onResume uses it
	 * to choose between opening the camera at once and waiting for the surface callback.
	 */
	public boolean hasSurface;
	/**
	 * Its pending future is cancelled and its executor shut down in onDestroy.
	 */
	public InactivityTimer decodeManager;
	/**
	 * Not assigned in the code shown here, so every use first checks it for null.
	 */
	public ScanResultHandler arPresenter;
	/**
	 * Created in initCamera, then quit and set to null in onPause, so each resume builds a new
	 * one.
	 */
	public CaptureActivityHandler captureHandler;
	public int scanMode = scanTab;
	/**
	 * Makes the first-show animation and its pingback run once per activity instance.
	 */
	public boolean isFirstTorchShow = true;
	/**
	 * Read from the START_FOR_RESULT extra and returned by ScanCallback.isStartForResult.
	 */
	public boolean startForResult;
	/**
	 * True if the SIMPLE_MODE extra is set or ModeContext reports Taiwan mode; it hides the tab
	 * bar in onCreate.
	 */
	public boolean simpleMode = false;
	public ScanLineView scanLineView;
	public FenceScanLine fenceScanLine;
	public SkinTitleBar titleBar;
	public View qrContainer;
	public View imageSearchContainer;
	public ViewFinderView viewFinderView;
	public View loginFailView;
	public SensorManager sensorManager;
	public boolean hasPendingAction = false;
	public View scanRegion;
	public View scanRegionContainer;
	public View qrButton;
	public View imageSearchButton;
	public View tabLayout;
	public View torchButton;
	public TextView torchText;
	public ImageView torchIcon;
	/**
	 * Set by launchArScan and read in onPause, not in onResume, so the page finishes as soon as
	 * the AR activity covers it.
	 */
	public boolean finishOnResume = false;
	/**
	 * The four dialogs are built on first use and then reused; a later call only shows them again
	 * and updates some text.
	 */
	public GeneralAlertDialog unsupportedCodeDialog;
	public GeneralAlertDialog castErrorDialog;
	public GeneralAlertDialog bindErrorDialog;
	public GeneralAlertDialog tvConnectingDialog;
	public Handler mainHandler;
	public boolean fromTvScreen = false;
	/**
	 * Source code from the intent; the value 7 picks the cloudcast pingback name and the
	 * bind-problem dialog titles.
	 */
	public int tvScreenSource = 0;
	public String tvScreenTaskId;    // 大屏侧申请的TaskId
	public View loadingView;
	public ActionReceiver scanReceiver;
	/**
	 * True while an error dialog or a committed scan holds the preview; initCamera and the QR tab
	 * pass it on so the preview stays paused.
	 */
	public boolean previewPaused = false;

	/** Called when the activity is first created. */
	@SuppressLint("WrongConstant")
	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		if (intent != null) {
			startForResult = intent.getBooleanExtra("START_FOR_RESULT", false);
			// The intent is optional; without it every flag keeps its default, which means normal
			// mode, not from TV, and not started for a result.
			simpleMode = intent.getBooleanExtra("SIMPLE_MODE", false) || ModeContext.isTaiwanMode();
			fromTvScreen = intent.getBooleanExtra("MODE_FROM_TV_SCREEN", false);
			tvScreenSource = intent.getIntExtra("MODE_FROM_TV_SCREEN_SOURCE", 0);
			if (fromTvScreen) {
				PingbackMaker.act("22", tvScreenSource == 7 ? "cloudcast_scan" : "cast_scan", "", "", null).send();
			}
			tvScreenTaskId = intent.getStringExtra("MODE_FROM_TV_SCREEN_TASK_ID");
		}
		setContentView(R.layout.scan_main_layout);
		titleBar = (SkinTitleBar) findViewById(R.id.phoneTitleLayout);

		// Applies the insets handler to the tab bar only on API 34 and above, and only when the
		// remote config value is exactly "1".
		if (Build.VERSION.SDK_INT >= 34 && "1".equals(LorleLio.getReader().getValue("open_old_scan_fit_edge_to_edge"))) {
			View tabLayoutView = findViewById(R.id.tab_layout);
			if (tabLayoutView != null) {
				ViewCompat.setOnApplyWindowInsetsListener(tabLayoutView, new WindowInsetsHandler(this));
			}
		}

		titleBar.setOnMenuItemClickListener(this);
		tabLayout = findViewById(R.id.tab_layout);
		findViewById(R.id.btn_ar).setOnClickListener(this);
		qrButton = findViewById(R.id.btn_qr);
		qrButton.setOnClickListener(this);
		imageSearchButton = findViewById(R.id.btn_image_search);
		imageSearchButton.setOnClickListener(this);
		SkinManager.getInstance().registerListener("QYScanActivity", titleBar);
		qrContainer = findViewById(R.id.qr_container);
		viewFinderView = (ViewFinderView) findViewById(R.id.viewfinder_view);
		scanLineView = (ScanLineView) findViewById(R.id.scan_line);
		loginFailView = findViewById(R.id.login_fail);

		scanRegionContainer = findViewById(R.id.scan_region_container);
		scanRegion = findViewById(R.id.scan_region);

		imageSearchContainer = findViewById(R.id.image_search_container);
		fenceScanLine = (FenceScanLine) findViewById(R.id.fence_scan_line);
		View cancelUpload = findViewById(R.id.image_search_cancel_upload);
		cancelUpload.setOnClickListener(this);
		torchButton = findViewById(R.id.brn_torch);
		torchButton.setOnClickListener(this);
		torchIcon = findViewById(R.id.torch_icon);
		torchText = findViewById(R.id.torch_text);

		//默认为扫码模式
		qrButton.setSelected(true);
		//默认没有添加照片
		titleBar.setMenuVisibility(R.id.title_bar_gallery, false);

		// The surface does not exist yet, so the first onResume installs the holder callback
		// instead of opening the camera.
		hasSurface = false;
		decodeManager = new InactivityTimer(this);

		// Creates the shared camera holder only if it is absent; onDestroy releases it and sets it
		// to null, so the next onCreate makes a fresh one.
		if (ScanRegionHolder.instance == null) {
			ScanRegionHolder.instance = new ScanRegionHolder(QYScanActivity.this);
		}
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		mainHandler = new Handler(Looper.getMainLooper());

		loadingView = findViewById(R.id.scan_loading);
		// Optional overrides for the AR button label and icon from shared preferences; the empty
		// default leaves the layout's own text and image.
		String btnText = SharedPrefsHelper.getString(this, "SP_KEY_AR_ICON_TEXT", "");
		if (!StringUtils.isEmpty(btnText)) {
			((TextView) findViewById(R.id.btn_ar_text)).setText(btnText);
		}
		String btnIcon = SharedPrefsHelper.getString(this, "SP_KEY_AR_ICON_URL", "");
		if (!StringUtils.isEmpty(btnIcon)) {
			((QiyiDraweeView) findViewById(R.id.btn_ar_icon)).setImageURI(btnIcon);
		}
		// Starts with the torch off and hidden; hideTorchButton does nothing when the button is
		// already GONE, so this only matters if the layout shows it.
		if (torchButton != null) {
			torchButton.setSelected(false);
			hideTorchButton();
		}
		// Simple mode hides the tab bar and sets the scan region's bottom margin to the title bar
		// height, then swaps the download and login hints for the simple-mode tip.
		if (simpleMode) {
			tabLayout.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scanRegionContainer.getLayoutParams();
			layoutParams.bottomMargin = (int) getResources().getDimension(org.velreren.widget.R.dimen.title_bar_height);
			scanRegionContainer.setLayoutParams(layoutParams);
			findViewById(R.id.simple_mode_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.icon).setVisibility(View.GONE);
			findViewById(R.id.download_app_text).setVisibility(View.GONE);
			findViewById(R.id.login_text).setVisibility(View.GONE);
		}

		scanRegion.addOnLayoutChangeListener(new ScanRegionLayoutListener(this));

		// Records the time only when it is still 0, so a value stored earlier is kept; the QR tab
		// click does the same check.
		if (AppointmentStore.lastSendTime == 0L) {
			AppointmentStore.lastSendTime = System.currentTimeMillis();
		}
		PingbackBuilder pingback = PingbackBuilder.obtain();
		pingback.setRpage("scan");
		pingback.setT("22");
		pingback.send4();
		ActPingbackModel.obtain().rpage("scan").t("22").send();
		if (fromTvScreen) {
			EventBusHelper.getInstance().post2(new CastExternalPageEvent("cast_scan", 1));
			ErrorReporter.log("ARSCAN", "[DLAN] QYScanActivity send PAGE_STATUS_VISIBILE event");
		}

		// The receiver gets a back-reference to this activity so it can finish it; it is
		// unregistered in onDestroy.
		ActionReceiver receiver = new ActionReceiver();
		scanReceiver = receiver;
		receiver.activity = this;
		IntentFilter filter = new IntentFilter("com.iqiyi.android.ar.base.action");
		// On API 33 and above, registration goes through ReceiverRegistry instead of the plain
		// registerReceiver call.
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverRegistry.registerScanReceiver(QYScanActivity.this, receiver, filter);
		} else {
			registerReceiver(receiver, filter);
		}
		ErrorReporter.log("ARSCAN", "QyScanReceiver", "attached");
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Only the gallery item sends a pingback; returning false leaves the click unconsumed in
		// every case.
		if (item.getItemId() == R.id.title_bar_gallery) {
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setRpage("saoyisao_image");
			pingback.setRseat("photo_upload");
			pingback.send4();
		}
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than request 272 are forwarded to the presenter.
		if (requestCode != 272 && arPresenter != null)
			arPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onPause() {
		super.onPause();

		DebugLog.verbose("QYScanActivity", "onPause");
		// The capture handler is quit before the camera is released, so decoding stops before the
		// camera it reads from goes away.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		if (ScanRegionHolder.instance != null && ScanRegionHolder.instance.camera != null) {
			ScanRegionHolder.instance.stopPreview();
			ScanRegionHolder.instance.camera.release();
			ScanRegionHolder.instance.camera = null;
		}
		// Without a surface, the callback added in onResume is still installed; removing it keeps
		// a late surfaceCreated from opening the camera while paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		// Pairs with the registration in onResume so light readings stop while the page is hidden.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT));
		// Set by launchArScan, so leaving for the AR page closes this one; the flag is cleared
		// after finish.
		if (finishOnResume) {
			finish();
			finishOnResume = false;
		}

		// Deselects first because hideTorchButton returns early while the button is selected.
		if (torchButton != null) {
			torchButton.setSelected(false);
			hideTorchButton();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		DebugLog.verbose("QYScanActivity", "onResume");
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// hasSurface stays true across a pause that did not destroy the surface, and in that case
		// no surfaceCreated will follow.
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Sends the image-search page pingback on each resume while that tab is active.
		if (scanMode == imageSearchTab) {
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setT("22");
			pingback.setRpage("saoyisao_image");
			pingback.send4();
		}

		// Readings at normal rate go to onSensorChanged, which shows or hides the torch button.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public final void onDestroy() {
		DebugLog.verbose("QYScanActivity", "onDestroy");
		// The receiver is unregistered and set to null, so the null check makes a second call skip
		// it.
		if (scanReceiver != null) {
			unregisterReceiver(scanReceiver);
			ErrorReporter.log("ARSCAN", "QyScanReceiver", "detached");
			scanReceiver = null;
		}
		// Cancels any pending inactivity task before the executor shuts down, then drops the
		// reference.
		if (decodeManager.inactivityFuture != null) {
			decodeManager.inactivityFuture.cancel(true);
			decodeManager.inactivityFuture = null;
		}
		decodeManager.executor.shutdown();
		// Releases the shared holder and clears the static field even if it was already null.
		if (ScanRegionHolder.instance != null) {
			ScanRegionHolder.instance.release();
		}
		ScanRegionHolder.instance = null;
		super.onDestroy();
		SkinManager.getInstance().unregisterListener("QYScanActivity");
		// Tells listeners the cast scan page is gone, matching the visible event posted in
		// onCreate.
		if (fromTvScreen) {
			EventBusHelper.getInstance().post2(new CastExternalPageEvent("cast_scan", 0));
			ErrorReporter.log("ARSCAN", "[DLAN] QYScanActivity send PAGE_STATUS_INVISIBILE event");
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports the page exit to PassportManager and finishes, then still passes the key to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PassportManager.getInstance().onPageExit(QYScanActivity.this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the camera on the given surface. A new handler restarts the preview with the current
	 * pause flag, while an existing one gets a restart message only if the preview is not paused.
	 * Any Throwable, including one from a missing holder, clears the camera reference and finishes
	 * the activity.
	 */
	public final void initCamera(SurfaceHolder surfaceHolder) {
		try {
			ScanRegionHolder.instance.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(QYScanActivity.this);
				captureHandler.restartPreview(previewPaused);
			} else if (!previewPaused) {
				captureHandler.sendEmptyMessage(R.id.restart_preview);
			}
		} catch (Throwable ioe) {
			DebugLog.verbose("QYScanActivity", ioe.toString());
			if (ScanRegionHolder.instance != null) {
				ScanRegionHolder.instance.camera = null;
			}
			finish();
			return;
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice while the surface
		// already exists.
		if (!hasSurface) {
			initCamera(holder);
			hasSurface = true;
		}

		DebugLog.verbose("QYScanActivity", "surfaceCreated");
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Removing the callback here means onResume must install it again, which it does whenever
		// hasSurface is false.
		hasSurface = false;
		holder.removeCallback(this);

		DebugLog.verbose("QYScanActivity", "surfaceDestroyed");
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Do nothing
	}

	/**
	 * Shows the container for the current tab: the QR tab resets and restarts the scan line and
	 * stops the fence line, and the image tab does the reverse.
	 */
	public final void showScanMode() {
		if (scanMode == scanTab) {
			qrContainer.setVisibility(View.VISIBLE);
			imageSearchContainer.setVisibility(View.GONE);
			if (scanLineView.scanAnimation != null) {
				scanLineView.scanAnimation.reset();
				scanLineView.setVisibility(View.VISIBLE);
				scanLineView.post(new ScanLineRunnable(scanLineView));
			}
			if (fenceScanLine.animator != null) {
				fenceScanLine.animator.end();
				fenceScanLine.setVisibility(View.GONE);
			}
		} else if (scanMode == imageSearchTab) {
			qrContainer.setVisibility(View.GONE);
			imageSearchContainer.setVisibility(View.VISIBLE);
			scanLineView.scanAnimation.cancel();
			scanLineView.setVisibility(View.GONE);
			fenceScanLine.post(new FenceScanLineRunnable(fenceScanLine, 0));
			fenceScanLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hooks the scan flow calls on this page: commit pauses the preview, cancel and init resume
	 * it, and the rest show or hide loading, login and error views.
	 */
	public final class ScanCallback extends AbstractCallbackBase {
		public final QYScanActivity outer = QYScanActivity.this;
		/**
		 * Holds the error code from the latest showDialog call; it starts empty.
		 */
		public String lastErrorCode = "";

		public ScanCallback() {
			super(0);
		}

		@Override
		public void init() {
			// Starting a scan is the same as cancelling: resume the preview.
			cancel();
		}

		@Override
		public void commit() {
			previewPaused = true;
		}

		@Override
		public void cancel() {
			// A finishing activity is left alone; otherwise the flag is cleared and the handler,
			// if present, gets a restart message.
			if (!QYScanActivity.this.isFinishing()) {
				previewPaused = false;
				if (captureHandler != null) {
					captureHandler.sendEmptyMessage(R.id.restart_preview);
				}
			}
		}

		@Override
		public boolean isStartForResult() {
			return startForResult;
		}

		@Override
		public void showNotSupportDialog(String title) {
			// A null or empty title falls back to the default message.
			if (StringUtils.isEmpty(title)) {
				title = "二维码类型不支持";
			}
			// Built once; its OK button reports the page exit and finishes the activity. Later
			// calls only show it again.
			if (unsupportedCodeDialog == null) {
				unsupportedCodeDialog = new AlertDialog1.Builder(QYScanActivity.this
				).setMessage(title).setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PassportManager.getInstance().onPageExit(QYScanActivity.this);
						QYScanActivity.this.finish();
					}
				}).show();
			} else {
				unsupportedCodeDialog.show();
			}
			// The preview stays paused while the dialog is up; the dismiss listener is set again
			// on every call and replaces the previous one.
			previewPaused = true;
			unsupportedCodeDialog.setOnDismissListener(new ScanDismissResetListener3(this));
		}

		@Override
		public void dismissFailLogin() {
			loginFailView.setVisibility(View.GONE);
		}

		@Override
		public void showFailLogin() {
			loginFailView.setVisibility(View.VISIBLE);
		}

		@Override
		public void showLoadingDialog() {
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
				String tv_launching = "投屏中...";
				if (!StringUtils.isEmpty(tv_launching)) {
					((TextView) loadingView.findViewById(R.id.scan_loading_text)).setText(tv_launching);
				}
			}
		}

		@Override
		public void launchPlayer(Activity activity, boolean needD0002, boolean needContinueAfterPause) {
			// Hides the loading view and the TV connecting dialog if it is showing.
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (tvConnectingDialog != null && tvConnectingDialog.isShowing()) {
				tvConnectingDialog.dismiss();
			}
		}

		@Override
		public Activity getActivity() {
			return QYScanActivity.this;
		}

		@Override
		public void showDialog(final Activity activity, String msg, String errCode, int value) {
			// No dialog is shown for a null or finishing activity, and lastErrorCode is left
			// unchanged in that case.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// Set before any branch, so every lastErrorCode check below compares against this same
			// errCode.
			lastErrorCode = errCode;
			// The code E00025 gets the bind-error dialog with a single rescan button.
			if ("E00025".equals(errCode)) {
				String title;
				if (tvScreenSource == 7) {
					title = "绑定遇到问题";
				} else {
					title = "投屏连接出错";
				}
				if ("E00025".equals(lastErrorCode)) {
					title = "二维码有误";
				}
				if (bindErrorDialog == null) {
					bindErrorDialog = new AlertDialog1.Builder(QYScanActivity.this).setTitle(title).setMessage(msg).setPositiveButton("重新扫码", new RetryClickListener(this)).show();
					bindErrorDialog.setCanceledOnTouchOutside(false);
					bindErrorDialog.setOnKeyListener(new KeyConsumeAllListener());
					bindErrorDialog.setOnDismissListener(new ScanDismissResetListener2(this));
					previewPaused = true;
				} else if (!bindErrorDialog.isShowing()) {
					bindErrorDialog.show();
					if (bindErrorDialog instanceof AlertDialog1) {
						TextView mMessageView = ((AlertDialog1) bindErrorDialog).getMessageView();
						((AlertDialog1) bindErrorDialog).getTitleView().setText(title);
						mMessageView.setText(msg);
					}
				}
			} else if ("11".equals(errCode) || "14".equals(errCode) || "E00022".equals(errCode) || "E00023".equals(errCode) || "E00024".equals(errCode) || "E00021".equals(errCode)
						|| "TVS0001".equals(lastErrorCode) || "19".equals(errCode) || "TVS0001".equals(lastErrorCode) || "19".equals(lastErrorCode)) {
				// The title starts from tvScreenSource and is then overridden by code; for example
				// errCode "E00022" fails the first test and matches the second, so the
				// bind-problem title is used whatever the source.
				String title;
				if (tvScreenSource == 7) {
					title = "绑定遇到问题";
				} else {
					title = "投屏连接出错";
				}
				if ("11".equals(errCode) || "14".equals(errCode) || "19".equals(lastErrorCode)) {
					title = "投屏连接出错";
				} else if ("E00022".equals(errCode) || "E00023".equals(errCode) || "E00024".equals(errCode) || "E00021".equals(lastErrorCode)) {
					title = "绑定遇到问题";
				} else if ("E00025".equals(lastErrorCode)) {
					title = "二维码有误";
				}
				// The first call builds the dialog and attaches its listeners; later calls, when
				// it is hidden, show it again and replace only the title and message.
				if (bindErrorDialog == null) {
					bindErrorDialog = new AlertDialog1.Builder(QYScanActivity.this).setTitle(title).setMessage(msg).setPositiveButton("重新扫码", new RetryClickListener(this)).show();
					bindErrorDialog.setCanceledOnTouchOutside(false);
					bindErrorDialog.setOnKeyListener(new KeyConsumeAllListener());
					bindErrorDialog.setOnDismissListener(new ScanDismissResetListener2(this));
					previewPaused = true;
				} else if (!bindErrorDialog.isShowing()) {
					bindErrorDialog.show();
					if (bindErrorDialog instanceof AlertDialog1) {
						TextView mMessageView = ((AlertDialog1) bindErrorDialog).getMessageView();
						((AlertDialog1) bindErrorDialog).getTitleView().setText(title);
						mMessageView.setText(msg);
					}
				}
			} else if ("TVS1009".equals(lastErrorCode)) {
				// Shown for TVS1009 with a single cancel button; unlike the other dialogs it gets
				// no dismiss listener and does not set previewPaused.
				if (tvConnectingDialog == null) {
					tvConnectingDialog = new AlertDialog1.Builder(QYScanActivity.this).setTitle("正在连接电视端设备").setMessage("请在电视的询问窗口选择\"允许\"").setPositiveButton("取消", new DisconnectClickListener(this)).show();
					tvConnectingDialog.setCanceledOnTouchOutside(false);
					tvConnectingDialog.setOnKeyListener(new KeyConsumeAllListener());
				} else if (!tvConnectingDialog.isShowing()) {
					tvConnectingDialog.show();
				}
			} else {
				// Any other code gets the two-button dialog; for example a code "TempScanCloud_x"
				// uses the scan-cast title whatever the source.
				String title = "投屏连接出错";
				if (tvScreenSource == 7) {
					title = "绑定遇到问题";
				}
				if (!StringUtils.isEmpty(lastErrorCode)) {
					if (lastErrorCode.startsWith("TempScanCloud_")) {
						title = "扫码投屏遇到问题";
					}
				}
				// When this dialog is shown again, only the message is replaced; the title stays
				// the one set when it was first built.
				if (castErrorDialog == null) {
					castErrorDialog = new AlertDialog2.Builder(QYScanActivity.this
					).setTitle(title).setMessage(msg).setNegativeButton("问题反馈", new HelpClickListener(this)
					).setPositiveButton("重新扫码", new RescanClickListener(this)
					).show();
					castErrorDialog.setCanceledOnTouchOutside(false);
					castErrorDialog.setOnKeyListener(new KeyConsumeAllListener());
					castErrorDialog.setOnDismissListener(new ScanDismissResetListener(this));
					previewPaused = true;
				} else if (!castErrorDialog.isShowing()) {
					castErrorDialog.show();
					previewPaused = true;
					if (castErrorDialog instanceof AlertDialog2) {
						TextView mMessageView = ((AlertDialog2) castErrorDialog).getMessageView();
						mMessageView.setText(msg);
					}
				}
			}
		}
	}

	/**
	 * Handles actions broadcast by the AR module: rescan or close this page.
	 */
	public final class ActionReceiver extends android.content.BroadcastReceiver {
		/**
		 * Set in onCreate right after construction; close actions finish this activity through it.
		 */
		public QYScanActivity activity;

		@Override
		public void onReceive(Context context, final Intent intent) {
			// Broadcasts that arrive off the main thread are posted back to it through
			// MainHandler.ReceiverTask and not handled here, so the view work below always runs on
			// the main looper.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Handler mainThreadHandler = MainHandler.getMainHandler();
				mainThreadHandler.post(new MainHandler.ReceiverTask(this, context, intent));
				return;
			}
			String actionType = intent.getStringExtra("action_type");
			// A missing or empty action_type is ignored.
			if (StringUtils.isEmpty(actionType)) {
				return;
			}
			// A rescan notice runs the presenter host's init, which resumes the preview when the
			// host is a ScanCallback.
			if ("action_notify_rescan_baseline".equals(actionType)) {
				if (arPresenter != null) {
					arPresenter.host.init();
				}
			} else if ("action_type_will_close".equals(actionType)) {
				// Finishes only if not already finishing, and posts the invisible event when the
				// page came from the TV screen.
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
				if (fromTvScreen) {
					EventBusHelper.getInstance().post2(new CastExternalPageEvent("cast_scan", 0));
				}
				ErrorReporter.log("ARSCAN", "QYScanActivity", "close QYScanActivity");
				return;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The torch is handled before the selected-tab check below, because its selected state
		// means on, not the current tab.
		if (view.getId() == R.id.brn_torch) {
			// Clicks that land while the button is hidden or fading out are ignored.
			if (torchButton.getVisibility() != View.VISIBLE) {
				return;
			}
			// Flips the selection first, so the branch below acts on the new state.
			view.setSelected(!view.isSelected());
			if (view.isSelected()) {
				// Flash mode is set only if a camera is open, and a failure is only reported, so
				// the label and pingback still change.
				if (ScanRegionHolder.instance.camera != null) {
					try {
						Camera.Parameters parameters = ScanRegionHolder.instance.camera.getParameters();
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						ScanRegionHolder.instance.camera.setParameters(parameters);
					} catch (RuntimeException e) {
						ExceptionUtils2.reportException(e);
					}
				}
				torchText.setText(R.string.torch_on);
				PingbackBuilder pingback = PingbackBuilder.obtain();
				pingback.setRpage("saoyisao_ar");
				pingback.setBlock("flash_ar");
				pingback.setRseat("flash_on");
				pingback.setT("20");
				pingback.send4();
			} else {
				ScanRegionHolder.instance.stopPreview();
				torchText.setText(R.string.torch_off);
				PingbackBuilder pingback = PingbackBuilder.obtain();
				pingback.setRpage("saoyisao_ar");
				pingback.setBlock("flash_ar");
				pingback.setRseat("flash_off");
				pingback.setT("20");
				pingback.send4();
			}
		} else if (view.isSelected()) {
			// A click on the tab that is already selected does nothing.
			return;
		} else if (view.getId() == R.id.btn_qr) {
			// Returns to the QR tab, restarts the preview with the current pause flag and hides
			// the gallery menu item.
			scanMode = scanTab;
			if (captureHandler != null) {
				captureHandler.restartPreview(previewPaused);
			}
			qrButton.setSelected(true);
			imageSearchButton.setSelected(false);
			titleBar.setMenuVisibility(R.id.title_bar_gallery, false);
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setT("20");
			pingback.setRseat("saoyisao_smbn");
			pingback.send4();
			if (AppointmentStore.lastSendTime == 0L) {
				AppointmentStore.lastSendTime = System.currentTimeMillis();
			}
		} else if (view.getId() == R.id.btn_ar) {
			// The AR and image-search buttons both open the AR page and differ only in the
			// pingback seat.
			launchArScan();
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setT("20");
			pingback.setRseat("saoyisao_arbn");
			pingback.send4();
		} else if (view.getId() == R.id.btn_image_search) {
			launchArScan();
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setT("20");
			pingback.setRseat("saoyisao_tsbn");
			pingback.send4();
		}
	}

	/**
	 * Does nothing when the button is already gone or the torch is on, so a lit torch keeps its
	 * button. Otherwise it plays the dismiss animation and sets GONE only when that ends.
	 */
	public final void hideTorchButton() {
		if (torchButton.getVisibility() == View.GONE || torchButton.isSelected()) {
			return;
		}
		torchIcon.clearAnimation();
		android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.torch_dismiss_anim);
		animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
			@Override
			public void onAnimationStart(android.view.animation.Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(android.view.animation.Animation arg0) {
			}

			@Override
			public void onAnimationEnd(android.view.animation.Animation arg0) {
				torchButton.setVisibility(View.GONE);
			}
		});
		torchButton.startAnimation(animation);
	}


	@Override
	public final void onSensorChanged(SensorEvent event) {
		// The light reading is in lux; for example 80 hides the button and 30 shows it.
		if (event.values[0] > 50) {
			hideTorchButton();
			return;
		}
		//避免重复show
		if (torchButton.getVisibility() == View.VISIBLE) {
			return;
		}
		torchButton.setVisibility(View.VISIBLE);
		// The first show animates the icon and sends the exposure pingback once; later shows
		// animate the whole button.
		if (isFirstTorchShow) {
			android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.torch_first_show_anim);
			torchIcon.startAnimation(animation);
			isFirstTorchShow = false;
			PingbackBuilder pingback = PingbackBuilder.obtain();
			pingback.setRpage("saoyisao_ar");
			pingback.setBlock("flash_ar");
			pingback.setT("21");
			pingback.send4();
			return;
		}
		torchIcon.clearAnimation();
		android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.torch_show_anim);
		torchButton.startAnimation(animation);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public final void launchArScan() {
		// Below API 28 the AR page is skipped when the remote flag is "1". Otherwise it starts
		// ARWrapperActivity and marks this page to finish in onPause.
		if (Build.VERSION.SDK_INT < 28 && "1".equals(LorleLio.getReader().getValue("close_scan_min_version_plugin"))) {
			return;
		}
		Intent intent = new Intent(this, ARWrapperActivity.class);
		intent.putExtra("scanType", "1");
		intent.putExtra("USE_DEFAULT_LOADING_PAGE", "1");
		startActivity(intent);
		finishOnResume = true;
	}
}
