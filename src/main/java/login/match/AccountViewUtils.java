/*
 * Static helpers for the account and login screens that paint view backgrounds in code, open
 * verification web pages and account screens through Intents, and handle the soft keyboard, a
 * shake animation and clickable links in HTML text. Most painters read the shared
 * ColorSchemeHolder.instance.colorScheme at call time, or choose between two fixed hex colours by
 * PassportUtils.isMockClient(). A later scheme change therefore reaches a view only when a helper
 * runs on it again. Each background is a GradientDrawable, sometimes wrapped in a LayerDrawable,
 * StateListDrawable or RippleDrawable. applyBackgroundStyle maps integer style codes onto these
 * painters. The static shaking flag is the only state kept between calls.
 */
package login.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import passport.module.PassportActionHandler;
import app.page.PassportBaseActivity;
import cupid.union.CupidUnionUtils;
import app.account.ParamsEncrypt;
import app.auth.FontScaleHelper;
import app.common.Logger2;
import pagestack.PassportFragment;
import app.passport.util.PassportManager;
import player.screen.DanmakuLogger;
import psdk.view.PDV;
import psdk.view.PLL;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.login4.LoginState;
import app.theme2.ColorSchemeHolder;
import app.theme2.DefaultDarkColorScheme;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

public class AccountViewUtils {

	/**
	 * Paints a flat, unrounded fill: "#FF14161A" when isMockClient() is true, otherwise opaque
	 * white. A null view is ignored.
	 */
	public static void setWhiteBackground(View view) {

		if (view != null) {
			// setForceDarkAllowed exists only from API 29, so the guard keeps the call off older
			// platforms. Turning force dark off stops the system's automatic dark conversion from
			// recolouring the fixed colour set below.
			if (Build.VERSION.SDK_INT > 29) {
				view.setForceDarkAllowed(false);
			}
			String bgColor = PassportUtils.isMockClient() ? "#FF14161A":"#FFFFFFFF";

			GradientDrawable bgDrawable = new GradientDrawable();
			bgDrawable.setColor(PassportUtils.parseColorOrDefault(Color.WHITE, bgColor));

			view.setBackground(bgDrawable);
		}
	}

	/**
	 * Same steps as setWhiteBackground, with "#FF000000" or "#FFF2F5FA" as the two colours.
	 */
	public static void setGrayBackground(View view) {

		if (view != null) {
			if (Build.VERSION.SDK_INT > 29) {

				view.setForceDarkAllowed(false);
			}
			String bgColor = PassportUtils.isMockClient() ? "#FF000000" : "#FFF2F5FA";
			GradientDrawable bgDrawable = new GradientDrawable();
			bgDrawable.setColor(PassportUtils.parseColorOrDefault(Color.WHITE, bgColor));
			view.setBackground(bgDrawable);
		}
	}

	/**
	 * Gives the view a press ripple over a solid pureWhite fill from the current colour scheme.
	 * With a null mask, the ripple is bounded by the ColorDrawable content, which fills the whole
	 * view.
	 */
	public static void setRippleBackground(View view) {
		if (view != null) {
			new StateListDrawable();

			LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;

			ColorDrawable colorDrawable = new ColorDrawable(PassportUtils.parseColorOrDefault(0, colorScheme.pureWhite));

			// The ripple colour is a fixed low-alpha overlay, white-based when isMockClient() is
			// true and black-based otherwise. An alpha byte of 0x1A is about 10% opacity.
			int rippleColor = PassportUtils.parseColorOrDefault(0, PassportUtils.isMockClient() ? "#1AFFFFFF" : "#1A000000");

			ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);

			view.setBackground(new RippleDrawable(colorStateList, colorDrawable, null));
		}
	}

	// position 1 rounds the top corners, 2 the bottom corners, 3 all corners, anything else none
	public static void setRoundedRippleBackground(View view, int cornerRadius, int position) {
		if (view == null) {
			return;
		}

		LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;

		GradientDrawable background = new GradientDrawable();
		background.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.pureWhite));

		// Zero or a negative radius falls back to 8dp, so a caller can pass 0 to get the default
		// rounding.
		if (cornerRadius <= 0) {
			cornerRadius = PassportUtils.dpToPx(8.0f);
		}

		float topRadius;
		float bottomRadius;

		if (position == 1) {
			topRadius = cornerRadius;
			bottomRadius = 0.0f;
		} else if (position == 2) {
			topRadius = 0.0f;
			bottomRadius = cornerRadius;
		} else if (position == 3) {
			topRadius = cornerRadius;
			bottomRadius = cornerRadius;
		} else {
			topRadius = 0.0f;
			bottomRadius = 0.0f;
		}

		// GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left. The first four entries set the top corners and the last four the bottom
		// corners. For example, position 2 with radius 24 gives {0,0,0,0,24,24,24,24}.
		float[] radii = {topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
		background.setCornerRadii(radii);

		GradientDrawable pressedBackground = new GradientDrawable();

		String pressedColorHex = PassportUtils.isMockClient() ? "#1AFFFFFF" : "#1A000000";
		int pressedColor = PassportUtils.parseColorOrDefault(0, pressedColorHex);

		pressedBackground.setColor(pressedColor);
		pressedBackground.setCornerRadii(radii);

		// The pressed entry must be added before the empty-state entry. A StateListDrawable uses
		// the first entry whose states match, and an empty array matches every state.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
		stateListDrawable.addState(new int[0], background);

		ColorStateList colorStateList = ColorStateList.valueOf(pressedColor);

		// The state list is the ripple's content, so a press shows both the tinted pressed shape
		// and the ripple, with the same corners.
		view.setBackground(new RippleDrawable(colorStateList, stateListDrawable, null));
	}

	/**
	 * Styles a pill-shaped button with a 22dp corner radius. Enabled, it shows a diagonal
	 * gradient. Disabled, it shows a flat whiteFaint fill. Pressed, it shows the gradient under a
	 * translucent dark layer. It also sets a matching text colour list. The button must not be
	 * null.
	 */
	public static void setGradientButtonBackground(TextView button) {
		int cornerRadius = PassportUtils.dpToPx(22);
		LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
		int primaryColor = PassportUtils.parseColorOrDefault(0, colorScheme.blueHighlight);
		int accentColor = PassportUtils.parseColorOrDefault(0, colorScheme.greenSuccess);
		int disabledColor = PassportUtils.parseColorOrDefault(0, "#1A000000");
		int mockColor = PassportUtils.parseColorOrDefault(0, colorScheme.whiteFaint);

		// With three colours, the stops sit at 0, 0.5 and 1 along the bottom-left to top-right
		// diagonal. The colour therefore blends from blueHighlight to greenSuccess over the first
		// half and stays greenSuccess for the second half. Passing 0 to setGradientType selects
		// the linear type.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{primaryColor, accentColor, accentColor});
		gradientDrawable.setGradientType(0);
		gradientDrawable.setCornerRadius(cornerRadius);

		GradientDrawable mockDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{mockColor, mockColor, mockColor});
		mockDrawable.setCornerRadius(cornerRadius);

		GradientDrawable disabledDrawable = new GradientDrawable();
		disabledDrawable.setColor(disabledColor);
		disabledDrawable.setCornerRadius(cornerRadius);

		// The second layer is the "#1A000000" overlay, drawn over the same gradient, so a pressed
		// button darkens slightly without changing its shape.
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {gradientDrawable, disabledDrawable});

		StateListDrawable stateListDrawable = new StateListDrawable();
		// Pressed is listed first so that it wins over the enabled entry while the button is held.
		// The empty-state entry at the end acts as the fallback.
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, layerDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
		stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, mockDrawable);
		stateListDrawable.addState(new int[0], gradientDrawable);
		button.setBackground(stateListDrawable);

		int[] textColors = {
				PassportUtils.parseColorOrDefault(0, colorScheme.whiteBorder),
				PassportUtils.parseColorOrDefault(0, colorScheme.blackOverlay),
				PassportUtils.parseColorOrDefault(0, colorScheme.whiteOverlay),
				PassportUtils.parseColorOrDefault(0, colorScheme.whiteBorder)
		};

		// ColorStateList also returns the colour of the first matching row. The order of these
		// state rows therefore decides which text colour a given state gets.
		button.setTextColor(new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_enabled},
				new int[]{-android.R.attr.state_enabled},
				new int[]{android.R.attr.state_pressed},
				new int[0]
		}, textColors));
	}

	public static void handleKaipingCheck(PassportBaseActivity activity) {

		if (activity == null || !activity.guideLoginByTrans) {

			if (activity == null || activity.getIntent() == null || 63 != PassportUtils.getSafeIntExtra(-1000, "actionid", activity.getIntent())) {

				LoginState loginState = LoginState.SingletonHolder.INSTANCE;

				if (!"kaiping_new".equals(PrefetchSession.InstanceHolder.instance.getDeviceId()) && !"kaiping_old".equals(PrefetchSession.InstanceHolder.instance.getDeviceId())) {

					DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
				}
			}
		}
	}

	/**
	 * Builds the slide-verification page Intent for PWebViewActivity and starts it for a result. A
	 * LanviRioActivity gets the same URL rules as startSlideVerify, except that H5TYPE follows its
	 * landscape flag. Any other activity gets H5TYPE 3, no nobar parameter, and the username added
	 * whenever it is valid.
	 */
	public static void startSlideVerifyForLanviRio(PassportBaseActivity baseActivity, Fragment fragment, int requestCode, String token, int inspectRequestType, String username) {

		boolean isDarkMode = PassportUtils.isNightMode(baseActivity);
		Intent intent = new Intent(baseActivity, PWebViewActivity.class);

		// The username is Base64-encoded first and URL-encoded later when appended, because Base64
		// output can contain characters such as '+', '/' and '=' that would break a query string.
		String encodedUsername = ParamsEncrypt.base64Encode(username);
		if (baseActivity instanceof LanviRioActivity) {
			LanviRioActivity lanviRioActivity = (LanviRioActivity) baseActivity;
			// H5TYPE is 5 in landscape and 2 otherwise.
			intent.putExtra("H5TYPE", lanviRioActivity.landscape ? 5 : 2);
			String fullUrl = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + token;
			String appendedQuery = PassportUtils.appendQuery(fullUrl, "product=bind");
			if (isDarkMode) {
				appendedQuery = PassportUtils.appendQuery(appendedQuery, "mode=dark&showHelp=false");
			}
			// When the stored config value equals 1, the username is left out of the URL. It is
			// also left out when the encoded value is judged invalid. Otherwise it is appended as
			// the last query parameter.
			if (1 != ScrollBridgeUtil.getIntConfig(0, "remove_slide_verify_center_username_params", "com.iqiyi.passportsdk.SharedPreferences") && !PassportUtils.isInvalidString(encodedUsername)) {
				String finalUrl = PassportUtils.appendQuery(appendedQuery, "username=" + PassportUtils.urlEncode(encodedUsername));
				intent.putExtra("H5URL", finalUrl);
				Logger2.log("[Passport_SDK]", "slide h5 url is ".concat(finalUrl));
			} else {
				intent.putExtra("H5URL", appendedQuery);
				Logger2.log("[Passport_SDK]", "slide h5 url is ".concat(appendedQuery));
			}
		} else {
			// This branch never consults the username config switch. Only an invalid encoded
			// username keeps it out of the URL.
			intent.putExtra("H5TYPE", 3);
			String fullUrl = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html?token=" + token;
			String appendedQuery = PassportUtils.appendQuery(fullUrl, "product=bind");
			if (isDarkMode) {
				appendedQuery = PassportUtils.appendQuery(appendedQuery, "mode=dark&showHelp=false");
			}
			if (!PassportUtils.isInvalidString(encodedUsername)) {
				appendedQuery = PassportUtils.appendQuery(appendedQuery, "username=" + PassportUtils.urlEncode(encodedUsername));
			}
			intent.putExtra("H5URL", appendedQuery);
			Logger2.log("[Passport_SDK]", "slide h5 url is ".concat(appendedQuery));
		}
		intent.putExtra("H5TITLE", baseActivity.getString(R.string.psdk_slide_to_secure_detect));
		intent.putExtra("inspect_request_type", inspectRequestType);
		// Starting through the fragment delivers the result to the fragment's onActivityResult.
		// Without a fragment, the activity receives the result under the same requestCode.
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			baseActivity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Opens the slide-verification page for any PassportBaseActivity. The URL is the fixed page
	 * plus the token, then product=bind, the dark-mode parameters when night mode is on, and
	 * finally the username if allowed. The caller receives the result under requestCode.
	 */
	public static void startSlideVerify(PassportBaseActivity baseActivity, Fragment fragment, int requestCode, String token, int inspectRequestType, String username) {

		boolean isDarkMode = PassportUtils.isNightMode(baseActivity);
		String encodedUsername = ParamsEncrypt.base64Encode(username);
		Intent intent = new Intent(baseActivity, PWebViewActivity.class);
		// H5TYPE is 5 when the activity reports full screen and 2 otherwise.
		intent.putExtra("H5TYPE", baseActivity.isFullScreen() ? 5 : 2);
		String baseUrl = "https://security.vendor.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + token;
		String finalUrl = PassportUtils.appendQuery(baseUrl, "product=bind");
		if (isDarkMode) {
			finalUrl = PassportUtils.appendQuery(finalUrl, "mode=dark&showHelp=false");
		}
		// Same rule as the LanviRio branch: a config value of 1, or an invalid encoded username,
		// keeps the username parameter out.
		if (1 != ScrollBridgeUtil.getIntConfig(0, "remove_slide_verify_center_username_params", "com.iqiyi.passportsdk.SharedPreferences") && !PassportUtils.isInvalidString(encodedUsername)) {
			String queryParam = "username=" + PassportUtils.urlEncode(encodedUsername);
			finalUrl = PassportUtils.appendQuery(finalUrl, queryParam);
		}
		intent.putExtra("H5URL", finalUrl);
		Logger2.log("[Passport_SDK]", "slide h5 url is ".concat(finalUrl));
		intent.putExtra("H5TITLE", baseActivity.getString(R.string.psdk_slide_to_secure_detect));
		intent.putExtra("inspect_request_type", inspectRequestType);
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			baseActivity.startActivityForResult(intent, requestCode);
		}
	}

	@Deprecated
	public static void startCaptchaWebView(Activity activity, PassportFragment fragment, int requestCode) {

		// When no user is logged in, uid and username are sent as empty strings. The other query
		// values come from the prefetch session, the fingerprint helper, the device id helper and
		// the login manager.
		UserInfo.LoginResponse loginResponse = PassportManager.getCurrentUser().getLoginResponse();
		String userId;
		String username;
		if (PassportManager.isLoggedIn()) {
			userId = loginResponse.getUserId();
			username = loginResponse.uname;
		} else {
			userId = "";
			username = "";
		}

		String apiKey = PrefetchSession.InstanceHolder.instance.providerKey;
		String dfp = CupidUnionUtils.getFingerprint();
		String deviceId = PassportUtils.getQiyiIdV2();
		String qc5 = PassportLoginManager.getInstance().getClientId();
		String h5Url = "";
		int h5Type;

		// Only request codes strictly between 1500 and 1900 get the nobar=1 page with H5TYPE 2.
		// For example, 1600 takes this branch, while 1500 and 1900 get the plain page with H5TYPE
		// 1.
		if (requestCode > 1500 && requestCode < 1900) {
			h5Url = "https://www.vendor.example/login/mobile/captcha?nobar=1&uid=" + userId + "&username=" + username + "&api=" + apiKey + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
			h5Type = 2;
		} else {
			h5Url = "https://www.vendor.example/login/mobile/captcha?uid=" + userId + "&username=" + username + "&api=" + apiKey + "&dfp=" + dfp + "&device_id=" + deviceId + "&qc5=" + qc5;
			h5Type = 1;
		}

		Intent intent = new Intent(activity, PWebViewActivity.class);
		intent.putExtra("H5TYPE", h5Type);
		intent.putExtra("H5URL", h5Url);
		intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify));

		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Starts the phone account screen by class name with the given action id and extras. A null
	 * context falls back to the application context.
	 */
	public static void startPhoneAccountActivity(Context context, int actionId, Bundle bundle) {

		if (context == null) {
			context = PassportManager.getAppContext();
		}

		Intent intent = new Intent();
		// Setting the class by name means this helper compiles without a direct reference to that
		// activity class.
		intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
		intent.putExtra("actionid", actionId);
		intent.putExtra("loginType", -1);
		intent.putExtra("toastLoginFailed", false);
		intent.putExtra("key_bundle", bundle);
		intent.putExtra("key_check_finger", true);
		// This value is Intent.FLAG_ACTIVITY_NEW_TASK. It lets startActivity succeed from a
		// non-Activity context such as the application-context fallback above.
		intent.setFlags(268435456);

		context.startActivity(intent);
	}

	/**
	 * Starts the SMS-upload screen by class name, passing only the bundle. A null context falls
	 * back to the application context. This Intent has no new-task flag, unlike
	 * startPhoneAccountActivity.
	 */
	public static void startPhoneUpSmsDirectActivity(Context context, Bundle bundle) {

		if (context == null) {
			context = PassportManager.getAppContext();
		}

		Intent intent = new Intent();
		intent.setClassName(context, "com.iqiyi.pui.verify.PhoneUpSmsDirectActivity");
		intent.putExtra("key_bundle", bundle);
		context.startActivity(intent);
	}

	/**
	 * Chooses the default or "ug" protocol string and passes it to setHtmlTextWithLinks. The links
	 * in it are coloured greenBright from the current scheme.
	 */
	public static void setProtocolText(Activity activity, TextView textView, boolean isUgcPg) {

		String protocolText = activity.getString(R.string.psdk_default_protocol);

		if (isUgcPg) {
			protocolText = activity.getString(R.string.psdk_default_protocol_ug);
		} else {
			FontScaleHelper.isFontChanged();
		}

		int greenColor = PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenBright);
		setHtmlTextWithLinks(textView, protocolText, greenColor);
	}

	/**
	 * Paints a small rectangle with 2dp corners. A single ARGB int, chosen by isMockClient(), is
	 * used for both the fill and the 1px stroke.
	 */
	public static void setOutlineBackground(View view) {
		if (view == null) {
			return;
		}
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(PassportUtils.dpToPx(2.0f));
		int color = PassportUtils.isMockClient() ? -95988890 : -180136592;
		background.setColor(color);
		background.setStroke(1, color);
		background.setShape(0);
		view.setBackground(background);
	}

	/**
	 * isMine picks backgroundWhite, otherwise pureWhite. The colour is applied as a plain colour
	 * with no shape or rounding.
	 */
	public static void setThemedBackground(View view, boolean isMine) {

		if (view != null) {
			LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
			view.setBackgroundColor(PassportUtils.parseColorOrDefault(-1, isMine ? colorScheme.backgroundWhite : colorScheme.pureWhite));
		}
	}

	/**
	 * cornerDp is in dp and fallbackPx is in pixels. fallbackPx is used only when cornerDp is 0.
	 * Case 11 of applyBackgroundStyle passes (4, 0) for a 4dp radius. Case 14 passes (0,
	 * customRadius) to use the caller's pixel radius.
	 */
	public static void setTabBackground(View view, int cornerDp, int fallbackPx) {
		if (view == null) {
			return;
		}

		int radius = PassportUtils.dpToPx(cornerDp);
		if (cornerDp == 0) {
			radius = fallbackPx;
		}

		GradientDrawable backgroundShape = new GradientDrawable();
		LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;

		String bgColor = colorScheme.surfaceLight;
		// The dark-scheme check replaces surfaceLight with a fixed translucent white, "#26FFFFFF",
		// instead of taking the colour from the scheme.
		if (colorScheme instanceof DefaultDarkColorScheme) {
			bgColor = "#26FFFFFF";
		}

		backgroundShape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
		backgroundShape.setColor(PassportUtils.parseColorOrDefault(-854534, bgColor));

		GradientDrawable pressedShape = new GradientDrawable();
		pressedShape.setColor(PassportUtils.parseColorOrDefault(Color.TRANSPARENT, "#1A000000"));
		pressedShape.setCornerRadius(radius);

		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {backgroundShape, pressedShape});

		// Only pressed and enabled entries are added. Pressed comes first, so a held tab shows the
		// fill under the "#1A000000" overlay.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundShape);
		view.setBackground(stateListDrawable);
	}

	/**
	 * Parses the HTML and replaces every URLSpan with a UrlClickableSpan and a ForegroundColorSpan
	 * over the same range. Taps then go through the passport action handler instead of the default
	 * URL opener, and link text takes the given colour. A null textView is ignored.
	 */
	public static void setHtmlTextWithLinks(TextView textView, String htmlText, @ColorInt int color) {

		if (textView != null) {
			Spanned spanned = Html.fromHtml(htmlText);
			SpannableString spannableString = new SpannableString(spanned);
			URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

			if (urlSpans != null) {
				for (URLSpan urlSpan : urlSpans) {

					int start = spannableString.getSpanStart(urlSpan);
					int end = spannableString.getSpanEnd(urlSpan);
					String url = urlSpan.getURL();

					// The old span must be removed. Otherwise the URLSpan would stay on the text
					// and handle clicks alongside the new span.
					spannableString.removeSpan(urlSpan);
					spannableString.setSpan(new UrlClickableSpan(url), start, end, 33);
					spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
				}
			}

			textView.setText(spannableString);
			// Setting highlight colour 0 makes it fully transparent, so tapping a link does not
			// leave a coloured selection.
			textView.setHighlightColor(0);
			// ClickableSpan.onClick fires only when the TextView has a LinkMovementMethod.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Shared by every shakeView call, so only one shake runs at a time across all layouts. The
	 * animation listener resets it when the animation ends.
	 */
	public static boolean shaking = false;

	// horizontal shake; ignored while a shake is still running
	public static void shakeView(PLL layout) {
		if (!shaking && layout != null) {
			shaking = true;
			// The view moves between 6dp left and 4dp right of its place, so the swing is slightly
			// off-centre.
			int fromX = -PassportUtils.dpToPx(6.0f);
			int toX = PassportUtils.dpToPx(4.0f);
			Animation animation = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
			animation.setDuration(50L);
			// A repeat count of 5 means six passes in total. REVERSE alternates their direction.
			// At 50ms each, the whole shake lasts about 300ms.
			animation.setRepeatCount(5);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public final void onAnimationEnd(Animation animation) {
					AccountViewUtils.shaking = false;
				}

				@Override
				public final void onAnimationRepeat(Animation animation) {
				}

				@Override
				public final void onAnimationStart(Animation animation) {
				}
			});
			layout.startAnimation(animation);
		}
	}

	// switches the avatar between overlay-colour rounding and bitmap rounding
	public static void setAvatarOverlay(PDV avatarView, boolean useOverlay) {
		// Changes the rounding only when the hierarchy and its RoundingParams both exist. A view
		// without rounding params is left as it is.
		GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
		if (hierarchy != null) {
			RoundingParams roundingParams = hierarchy.getRoundingParams();
			if (roundingParams != null) {
				if (useOverlay) {
					// setRoundingParams is called only when the method actually changes, which
					// avoids reapplying identical params. In the drawee library, setOverlayColor
					// also switches the rounding method to OVERLAY_COLOR.
					if (roundingParams.getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
						roundingParams.setOverlayColor(PassportUtils.parseColorOrDefault(-1, ColorSchemeHolder.instance.colorScheme.backgroundWhite));
						hierarchy.setRoundingParams(roundingParams);
					}
				} else {
					// Switching to BITMAP_ONLY mutates the existing params object and then sets it
					// back, so the hierarchy applies the change.
					RoundingParams.RoundingMethod bitmapOnly = RoundingParams.RoundingMethod.BITMAP_ONLY;
					if (roundingParams.getRoundingMethod() != bitmapOnly) {
						roundingParams.setRoundingMethod(bitmapOnly);
						hierarchy.setRoundingParams(roundingParams);
					}
				}
			}
		}
	}

	/**
	 * Requests focus first, because showSoftInput is meant for the view that currently holds input
	 * focus.
	 */
	public static void showSoftInput(View view) {
		if (view != null) {
			view.requestFocus();
			InputMethodManager imm  = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(view, 0);
			}
		}
	}

	/**
	 * Requests focus on the view, then shows the keyboard for whatever the activity reports as
	 * focused. That is the view itself when requestFocus succeeded. Nothing is shown if the
	 * activity is null or has no focused view.
	 */
	public static void focusAndShowSoftInput(Activity activity, View view) {
		if (view != null) {
			view.requestFocus();

			if (activity != null && null != activity.getCurrentFocus()) {

				InputMethodManager imm  = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(activity.getCurrentFocus(), 0);
				}
			}
		}
	}

	/**
	 * Any attached view in the window works here, because hiding uses the view's window token, not
	 * its focus. A detached view has no token to pass.
	 */
	public static void hideSoftInput(View view) {
		if (view != null) {

			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {

				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Hides the keyboard using the token of the currently focused view. Nothing happens when the
	 * activity is null or nothing has focus.
	 */
	public static void hideSoftInputFromActivity(Activity activity) {
		if (activity != null && activity.getCurrentFocus() != null) {

			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {

				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 * radius is in pixels and applies to all four corners. The fill is backgroundWhite from the
	 * current scheme.
	 */
	public static void setRoundedBackground(int radius, View view) {

		if (view != null) {
			LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;

			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(radius);
			drawable.setColor(PassportUtils.parseColorOrDefault(-1, colorScheme.backgroundWhite));
			view.setBackground(drawable);
		}
	}

	public static void setTopRoundedBackground(int radius, View view) {

		if (view != null) {
			LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
			GradientDrawable drawable = new GradientDrawable();
			// Only the first four entries, the top-left and top-right pairs, are rounded. The
			// bottom edge stays square.
			drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
			drawable.setColor(PassportUtils.parseColorOrDefault(-1, colorScheme.backgroundWhite));
			view.setBackground(drawable);
		}
	}

	/**
	 * Loads the close vector and tints it with SRC_IN, which keeps the icon's shape and replaces
	 * its colour. The two fixed ARGB ints are chosen by isMockClient().
	 */
	public static void tintCloseIcon(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		imageView.setImageResource(R.drawable.vector_base_close);
		int color = PassportUtils.isMockClient() ? 1509949439 : 1493172224;
		imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Same as tintCloseIcon, but for any drawable resource, with a different pair of fixed ARGB
	 * tints.
	 */
	public static void tintImage(ImageView imageView, int drawableResId) {
		if (imageView == null) {
			return;
		}
		imageView.setImageResource(drawableResId);
		int color = PassportUtils.isMockClient() ? -1073741825 : -1090519040;
		imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Sets a pressed/normal background and a checked/unchecked text colour. When isRounded is
	 * true, both backgrounds get 8dp top corners and square bottom corners.
	 */
	public static void setRadioButtonStyle(RadioButton radioButton, boolean isRounded) {
		if (radioButton == null) {
			return;
		}

		StateListDrawable stateListDrawable = new StateListDrawable();

		ColorSchemeHolder colorSchemeHolder = ColorSchemeHolder.instance;
		LightColorScheme colorScheme = colorSchemeHolder.colorScheme;

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
		
		float radius = PassportUtils.dpToPx(8.0f);

		float[] corners = {radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
		
		if (isRounded) {
			normalDrawable.setCornerRadii(corners);
		}

		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));
		
		if (isRounded) {
			pressedDrawable.setCornerRadii(corners);
		}

		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		stateListDrawable.addState(new int[0], normalDrawable);
		
		radioButton.setBackground(stateListDrawable);

		LightColorScheme textColorScheme = colorSchemeHolder.colorScheme;

		int checkedTextColor = PassportUtils.parseColorOrDefault(0, textColorScheme.accentGreenAlt);

		int uncheckedTextColor = PassportUtils.parseColorOrDefault(0, textColorScheme.textSecondary);

		// The checked row must come before the empty catch-all row, or checked buttons would get
		// the unchecked colour.
		int[][] states = {{android.R.attr.state_checked}, new int[0]};

		int[] colors = {checkedTextColor, uncheckedTextColor};

		ColorStateList textColorStateList = new ColorStateList(states, colors);
		radioButton.setTextColor(textColorStateList);
	}

	/**
	 * Wrapper around applyBackgroundStyle with an 8dp customRadius.
	 */
	public static void setBackgroundWithDefaultRadius(Context context, View view, int styleType) {
		applyBackgroundStyle(context, view, styleType, PassportUtils.dpToPx(8.0f));
	}

	/**
	 * Dispatches on styleType from 1 to 34. Any other value leaves the view unchanged.
	 * customRadius is in pixels and only some cases use it, such as 5, 6, 14, 16 to 23, 26 and 29
	 * to 34. Most cases ignore a null view, except case 15, which also needs a context.
	 */
	public static void applyBackgroundStyle(Context context, View view, int styleType, int customRadius) {

		switch (styleType) {
			case 1:
				setRippleBackground(view);
				break;
			case 2:
				if (view != null) {
					int pageBgColor = PassportUtils.parseColorOrDefault(-1, ColorSchemeHolder.instance.colorScheme.pageBackground);
					view.setBackgroundColor(pageBgColor);
				}
				break;
			case 3:
				setThemedBackground(view, true);
				break;
			case 4:
				setThemedBackground(view, false);
				break;
			case 5:
				setTopRoundedBackground(customRadius, view);
				break;
			case 6:
				setRoundedBackground(customRadius, view);
				break;
			// Produces the same ripple background as case 1.
			case 7:
				setRippleBackground(view);
				break;
			case 8:
				setButtonBackground(1, view);
				break;
			case 9:
				setButtonBackground(2, view);
				break;
			// Draws a 1dp gradient border around a white body at 4dp corners. The gradient layer
			// fills the whole shape, and the white layer is inset by the stroke width on every
			// side. Pressing adds a faint "#08000000" overlay.
			case 10:
				if (view != null) {
					int strokeWidth = PassportUtils.dpToPx(1.0f);
					int cornerRadius = PassportUtils.dpToPx(4);
					LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
					
					int blueColor = PassportUtils.parseColorOrDefault(0, colorScheme.blueBright);
					int greenColor = PassportUtils.parseColorOrDefault(0, colorScheme.greenVivid);

					GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{blueColor, greenColor, greenColor});
					gradientDrawable.setCornerRadius(cornerRadius);
					gradientDrawable.setGradientType(0);

					GradientDrawable whiteBg = new GradientDrawable();
					whiteBg.setCornerRadius(cornerRadius);
					whiteBg.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));

					LayerDrawable borderDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, whiteBg});
					// The inset is what creates the border: the blue-to-green gradient shows only
					// in the 1dp band outside the white layer.
					borderDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);

					GradientDrawable pressedOverlay = new GradientDrawable();
					int pressedColor = PassportUtils.parseColorOrDefault(0, "#08000000");
					pressedOverlay.setColor(pressedColor);
					pressedOverlay.setCornerRadius(cornerRadius);

					LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[]{borderDrawable, pressedOverlay});
					StateListDrawable stateList = new StateListDrawable();
					stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
					stateList.addState(new int[]{android.R.attr.state_enabled}, borderDrawable);
					stateList.addState(new int[0], borderDrawable);
					
					view.setBackground(stateList);
				}
				break;
			// Case 11 uses a fixed 4dp radius. Case 14 below passes 0 as the dp value, so
			// setTabBackground uses customRadius in pixels instead.
			case 11:
				setTabBackground(view, 4, 0);
				break;
			case 12:
				if (view != null) {
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(PassportUtils.dpToPx(12.0f));
					int bgColor = PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.surfaceLight);
					background.setColor(bgColor);
					view.setBackground(background);
				}
				break;
			case 13:
				if (view != null) {
					GradientDrawable background = new GradientDrawable();
					float radius = PassportUtils.dpToPx(12.0f);
					float[] radii = {radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
					background.setCornerRadii(radii);
					
					String bgColor = "#FFFFFFFF";
					if (PassportUtils.isMockClient()) {
						bgColor = "#FF1E2126";
					}
					
					background.setColor(PassportUtils.parseColorOrDefault(0, bgColor));
					view.setBackground(background);
				}
				break;
			case 14:
				setTabBackground(view, 0, customRadius);
				break;
			case 15:
				setSmsEnterBackground(context, view, false);
				break;
			case 16:
				if (view != null) {
					String bgColorHex;
					if (PassportUtils.isMockClient()) {
						bgColorHex = "#E6000000";
					} else {
						bgColorHex = "#E6FFFFFF";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					int bgColor = PassportUtils.parseColorOrDefault(-1, bgColorHex);
					background.setColor(bgColor);
					view.setBackground(background);
				}
				break;
			// The fill and the 1dp stroke use the same translucent colour: white-based when
			// isMockClient() is true, black-based otherwise.
			case 17:
				if (view != null) {
					String fillColorHex;
					if (PassportUtils.isMockClient()) {
						fillColorHex = "#0AFFFFFF";
					} else {
						fillColorHex = "#0A000000";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					
					int bgColor = PassportUtils.parseColorOrDefault(0, fillColorHex);
					background.setColor(bgColor);
					background.setShape(0);
					
					int strokeColor = PassportUtils.parseColorOrDefault(0, fillColorHex);
					background.setStroke(PassportUtils.dpToPx(1.0f), strokeColor);
					view.setBackground(background);
				}
				break;
			case 18:
				if (view != null) {
					String bgColorHex;
					if (PassportUtils.isMockClient()) {
						bgColorHex = "#FF333539";
					} else {
						bgColorHex = "#FF384359";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					
					int bgColor = PassportUtils.parseColorOrDefault(-1, bgColorHex);
					background.setColor(bgColor);
					view.setBackground(background);
				}
				break;
			// Defaults to "#E6FFFFFF" fill and "#14FFFFFF" stroke. When isMockClient() is true,
			// only the fill changes, to "#E614161A". Otherwise only the stroke changes, to
			// "#14000000".
			case 19:
				if (view != null) {
					String bgOverlay = "#E6FFFFFF";

					String strokeOverlay = "#14FFFFFF";
					
					if (PassportUtils.isMockClient()) {
						bgOverlay = "#E614161A";
					} else {
						strokeOverlay = "#14000000";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					background.setColor(PassportUtils.parseColorOrDefault(-1, bgOverlay));
					background.setStroke(PassportUtils.dpToPx(0.5f), PassportUtils.parseColorOrDefault(0, strokeOverlay));
					background.setShape(GradientDrawable.RECTANGLE);
					view.setBackground(background);
				}
				break;
			// Force dark is turned off so the fixed white fill and light grey stroke are not
			// recoloured by the system on API 30 and above.
			case 20:
				if (view != null) {
					if (Build.VERSION.SDK_INT > 29) {
						view.setForceDarkAllowed(false);
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					
					int bgColor = PassportUtils.parseColorOrDefault(-1, "#FFFFFFFF");
					background.setColor(bgColor);
					background.setStroke(PassportUtils.dpToPx(0.5f), PassportUtils.parseColorOrDefault(0, "#15000000"));
					background.setShape(GradientDrawable.RECTANGLE);
					view.setBackground(background);
				}
				break;
			case 21:
				if (view != null) {
					LightColorScheme colorScheme2 = ColorSchemeHolder.instance.colorScheme;
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(customRadius);
					background.setColor(PassportUtils.parseColorOrDefault(-1, colorScheme2.pureWhite));
					view.setBackground(background);
				}
				break;
			case 22:
				if (view != null) {
					view.setBackgroundColor(PassportUtils.parseColorOrDefault(-1, ColorSchemeHolder.instance.colorScheme.surfaceLight));
				}
				break;
			case 23:
				if (view != null) {
					if (Build.VERSION.SDK_INT > 29) {
						view.setForceDarkAllowed(false);
					}
					
					String bgColor = "#FFF2F5FA";

					if (PassportUtils.isMockClient()) {
						bgColor = "#FFFFFFFF";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(customRadius);
					background.setColor(PassportUtils.parseColorOrDefault(-1, bgColor));
					view.setBackground(background);
				}
				break;
			case 24:
				setGrayBackground(view);
				break;
			// Sets only a 0.5dp stroke with fixed 6dp corners and no fill, so the view's content
			// shows through. customRadius is not used.
			case 25: {
				int radiusDp = PassportUtils.dpToPx(6.0f);
				if (view != null) {
					String strokeColor = "#14000000";
					
					if (PassportUtils.isMockClient()) {
						strokeColor = "#14FFFFFF";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp});
					background.setStroke(PassportUtils.dpToPx(0.5f), PassportUtils.parseColorOrDefault(0, strokeColor));
					background.setShape(GradientDrawable.RECTANGLE);
					view.setBackground(background);
				}
				break;
			}
			case 26:
				if (view != null) {
					String bgColor = "#F0384359";
					
					if (PassportUtils.isMockClient()) {
						bgColor = "#F0464F61";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius, customRadius});
					background.setColor(PassportUtils.parseColorOrDefault(-1, bgColor));
					view.setBackground(background);
				}
				break;
			// Uses a fixed 6dp radius and a 1px stroke over the scheme's backgroundWhite.
			// customRadius is not used here either.
			case 27: {
				int cornerRadius = PassportUtils.dpToPx(6.0f);
				if (view != null) {
					String strokeColor = "#1A000000";

					if (PassportUtils.isMockClient()) {
						strokeColor = "#0DFFFFFF";
					}
					
					LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(cornerRadius);
					int bgColor = PassportUtils.parseColorOrDefault(-1, colorScheme.backgroundWhite);
					background.setColor(bgColor);
					background.setStroke(1, PassportUtils.parseColorOrDefault(0, strokeColor));
					background.setShape(GradientDrawable.RECTANGLE);
					view.setBackground(background);
				}
				break;
			}
			case 28:
				if (view != null) {
					String bgColor = "#FFF2F5FA";
					
					if (PassportUtils.isMockClient()) {
						bgColor = "#FF000000";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setColor(PassportUtils.parseColorOrDefault(-1, bgColor));
					background.setShape(GradientDrawable.RECTANGLE);
					view.setBackground(background);
				}
				break;
			case 29:
				if (view != null) {
					String bgColor = "#FFFFFFFF";
					
					if (PassportUtils.isMockClient()) {
						bgColor = "#FF151517";
					}
					
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(customRadius);
					background.setColor(PassportUtils.parseColorOrDefault(-1, bgColor));
					view.setBackground(background);
				}
				break;
			// Cases 30, 31 and 32 map to setRoundedRippleBackground positions 1, 2 and 3, which
			// round the top, bottom or all corners. A customRadius of 0 or less becomes 8dp inside
			// that method.
			case 30:
				setRoundedRippleBackground(view, customRadius, 1);
				break;
			case 31:
				setRoundedRippleBackground(view, customRadius, 2);
				break;
			case 32:
				setRoundedRippleBackground(view, customRadius, 3);
				break;
			case 33:
				if (view != null) {
					LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
					GradientDrawable background = new GradientDrawable();
					background.setCornerRadius(customRadius);
					background.setColor(PassportUtils.parseColorOrDefault(-1, colorScheme.surfaceLightTwo));
					view.setBackground(background);
				}
				break;
			// A customRadius of 0 or less falls back to 6dp. The fill is a left-to-right
			// two-colour gradient with a 1px stroke, and each colour pair is picked by
			// isMockClient().
			case 34:
				if (view != null) {
					int radius = customRadius > 0 ? customRadius : PassportUtils.dpToPx(6.0f);
					
					String gradientStart = PassportUtils.isMockClient() ? "#FF242018" : "#FFFEFBF1";
					String gradientEnd = PassportUtils.isMockClient() ? "#FF14120E" : "#FFFFFFFF";
					
					int startColor = PassportUtils.parseColorOrDefault(0, gradientStart);
					int endColor = PassportUtils.parseColorOrDefault(0, gradientEnd);
					GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
					background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					background.setCornerRadius(radius);
					String strokeColor = PassportUtils.isMockClient() ? "#FF2E2C27" : "#FFF5EDD3";
					background.setStroke(1, PassportUtils.parseColorOrDefault(0, strokeColor));
					view.setBackground(background);
				}
				break;
			// Unknown style codes deliberately do nothing and keep the current background.
			default:
				break;
		}
	}

	/**
	 * Uses a drawable resource instead of code-built shapes. Nothing happens if the view or the
	 * context is null.
	 */
	public static void setSmsEnterBackground(Context context, View view, boolean isActive) {
		if (view == null || context == null) {
			return;
		}
		// An active field always uses the select drawable, whatever isMockClient() returns.
		if (isActive) {
			view.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_select_bg_dark));
			return;
		}
		boolean isDarkMode = PassportUtils.isMockClient();
		if (isDarkMode) {
			view.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg_dark));
		} else {
			view.setBackground(context.getResources().getDrawable(R.drawable.psdk_pad_sms_enter_bg));
		}
	}

	/**
	 * Click target that replaces a URLSpan in setHtmlTextWithLinks. It keeps the link's URL and
	 * hands it to the passport action handler.
	 */
	public static final class UrlClickableSpan extends ClickableSpan {
		public final String url;

		public UrlClickableSpan(String url) {
			this.url = url;
		}

		/**
		 * Sends a bundle with action "webview", a null title and the stored url to the configured
		 * PassportActionHandler.handleAction. getConfig() must return that handler type, or the
		 * cast fails at click time.
		 */
		@Override
		public final void onClick(@NonNull View widget) {

			Bundle bundle = new Bundle();
			bundle.putString("action", "webview");
			bundle.putString("title", null);
			bundle.putString("url", this.url);
			((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
		}

		/**
		 * Does not call the superclass, so the default link colour and underline are not applied.
		 * The text colour comes from the ForegroundColorSpan set alongside this span.
		 */
		@Override
		public final void updateDrawState(@NonNull TextPaint paint) {
			paint.setUnderlineText(false);
		}
	}

	/**
	 * Shows one of two drawables on the right side of the text, chosen by isMockClient(). It
	 * clears the left, top and bottom compound drawables.
	 */
	public static void setCompoundIcon(Context context, TextView textView, @DrawableRes int darkResId, @DrawableRes int lightResId) {
		if (textView == null || context == null) {
			return;
		}
		Drawable iconDrawable;
		boolean isDarkMode = PassportUtils.isMockClient();
		if (isDarkMode) {
			iconDrawable = context.getResources().getDrawable(darkResId);
		} else {
			iconDrawable = context.getResources().getDrawable(lightResId);
		}
		// setCompoundDrawables uses the drawable's current bounds, unlike the WithIntrinsicBounds
		// variant. Without setting bounds, the icon would draw at zero size.
		iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, iconDrawable, null);
	}

	/**
	 * buttonType 2 uses blueAccent, and any other value uses blueGreen. Case 8 of
	 * applyBackgroundStyle passes 1 and case 9 passes 2. Corners are a fixed 4dp.
	 */
	public static void setButtonBackground(int buttonType, View view) {
		if (view == null) {
			return;
		}
		LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
		String bgColor;
		if (buttonType == 2) {
			bgColor = colorScheme.blueAccent;
		} else {
			bgColor = colorScheme.blueGreen;
		}
		GradientDrawable background = new GradientDrawable();
		float radius = PassportUtils.dpToPx(4);
		background.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
		background.setColor(PassportUtils.parseColorOrDefault(-1, bgColor));
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(PassportUtils.parseColorOrDefault(Color.TRANSPARENT, "#1A000000"));
		pressed.setCornerRadius(radius);
		LayerDrawable layer = new LayerDrawable(new Drawable[]{background, pressed});
		StateListDrawable stateList = new StateListDrawable();
		// Pressed is listed before enabled, so a held button shows the fill under the "#1A000000"
		// overlay.
		stateList.addState(new int[]{android.R.attr.state_pressed}, layer);
		stateList.addState(new int[]{android.R.attr.state_enabled}, background);
		view.setBackground(stateList);
	}

}
