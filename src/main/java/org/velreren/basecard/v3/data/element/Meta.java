/*
 * Meta is a card element that holds text, rich-text spans and an icon, and it resolves which icon
 * URL applies to the current theme. afterParser readies a parsed instance: it interns the icon
 * class, passes parsing on to each MetaSpan, replaces icon_url with one shared instance from a
 * static LRU cache, keeps the parsed URL as original_icon_url, then resolves the themed URL and
 * the icon. checkAndRefreshTheme and the getIconUrl methods resolve the URL again through
 * getRealIconUrl, which reuses the last result while the theme name is unchanged. writeToParcel
 * and the Parcel constructor must keep the same field order. The no-arg constructor registers,
 * once per process, a low-memory callback that empties the cache.
 */
package org.velreren.basecard.v3.data.element;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.css.Space;
import com.velreren.qyui.style.css.Width;
import com.velreren.qyui.style.unit.Sizing;

import card.registry.BaseTheme;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.splitview.SplitView;
import org.velreren.basecard.v3.data.style.Style;
import org.velreren.context.utils.DynamicIconResolver;

import app.card.context.CardContext;
import app.zaldaza.ExceptionUtils2;
import text2.CharSequenceStub;

public class Meta extends Element implements Serializable,Parcelable, Cloneable  {
	private static final long serialVersionUID = 1L;
	/**
	 * Last theme name passed to checkAndRefreshTheme, stored only while spans exist; transient, so
	 * serialization drops it.
	 */
	private transient String localThemeTmp;
	private static final String TAG = "Meta";
	public String extra_type;
	public Map<String, String> extra_attrs;
	public String icon_class;
	public String icon_name;
	@SerializedName(value = "icon_n", alternate = {"n"})
	public String icon_n;
	public int icon_pos;
	@Deprecated
	public transient Style icon_style;
	@SerializedName(value = "icon_show_control", alternate = {"icon_style"})
	public Map<String,String> icon_styles;
	protected String icon_url;
	protected transient String original_icon_url;
	public transient String icon_n_text;
	public transient String icon_n_style;
	@SerializedName("spans")
	public List<MetaSpan> metaSpanList;
	public String text;
	private transient DynamicIconResolver.ICON mIcon;
	public transient CharSequence meta;
	public transient CharSequenceStub richText;

	/**
	 * Maps each icon URL to the first equal String seen, so equal URLs share one object; static,
	 * shared by every Meta, capped at 128 entries, and emptied by MetaLowMemoryCallbacks.
	 */
	private static final LruCache<String, String> ICON_URL_CACHE = new LruCache<>(128);
	/**
	 * Set by the first no-arg construction that finds an app context; while it is non-null, later
	 * constructions skip registration.
	 */
	private static ComponentCallbacks sComponentCallbacks;

	public static LruCache getIconUrlCache() {
		return ICON_URL_CACHE;
	}
	public Meta() {
		Context context = CardContext.getAppContext();
		// With no app context yet, nothing is registered and a later construction tries again.
		if (sComponentCallbacks == null && context != null) {
			sComponentCallbacks = new MetaLowMemoryCallbacks();
			Application app = (Application) context.getApplicationContext();
			app.registerComponentCallbacks(sComponentCallbacks);
		}
	}

	public DynamicIconResolver.ICON getIcon() {
		return mIcon;
	}

	transient StyleSet iconStyleSet;
	/**
	 * Builds the icon style set once from the first non-null theme, falling back to the element's
	 * own theme, and then returns the cached set whatever theme is passed, until preloadStyleSet
	 * clears it.
	 */
	public StyleSet getIconStyleSet(BaseTheme theme) {
		if (theme == null)
			theme = Page.ThemeHelper.getElementTheme(this);
		if (iconStyleSet == null && theme != null) {
			iconStyleSet = theme.getStyleSetWithParams(icon_class, icon_styles);
		}
		return iconStyleSet;
	}

	@Deprecated
	@Override
	public void afterParser() {
		afterParser("CARD_BASE_NAME");
	}

	@Override
	public void afterParser(String enterpriseId) {
		ResourceIdCache cache = CardContext.config;
		afterParser(enterpriseId, null);
	}

	@Override
	public void afterParser(String enterpriseId, String localTheme) {
		// The parent runs first, so fields it sets, such as localTheme and modeUrl, are ready
		// before the icon URL is resolved below.
		super.afterParser(enterpriseId, localTheme);

		if (icon_class != null) {
			icon_class = icon_class.intern();
		}

		if (metaSpanList != null) {
			for (int i = 0, c = metaSpanList.size(); i < c; i++) {
				metaSpanList.get(i).afterParser(enterpriseId, localTheme);
			}
		}

		// The first occurrence is stored mapped to itself; a later Meta that parsed an equal URL
		// as a separate String takes the cached instance instead.
		if (!TextUtils.isEmpty(icon_url)) {//avoid same StrIng
			String url = ICON_URL_CACHE.get(icon_url);
			if (TextUtils.isEmpty(url)) {
				ICON_URL_CACHE.put(icon_url, icon_url);
			} else {
				icon_url = url;
			}
		}

		// Captured only once, before setIconUrl below overwrites icon_url, so repeated calls keep
		// the parsed URL as the fallback for every theme.
		if (original_icon_url == null) {
			original_icon_url = icon_url;
		}
		setIconUrl(getRealIconUrl(localTheme));
		// The icon is looked up only once; later theme changes do not replace it here.
		if (mIcon == null) {
			mIcon = CardContext.getIcon(icon_n, localTheme);
		}
	}

	@Override
	public boolean checkAndRefreshTheme(String localThemeTmp) {
		// Each span is also refreshed below, and the parent's result is what the caller gets.
		setIconUrl(getRealIconUrl(localThemeTmp));
		if (CollectionUtils2.isNotEmpty(metaSpanList) && !TextUtils.equals(this.localThemeTmp, localThemeTmp)) {
			this.localThemeTmp = localThemeTmp;
		}
		if (metaSpanList != null) {
			for (int i = 0, c = metaSpanList.size(); i < c; i++) {
				metaSpanList.get(i).checkAndRefreshTheme(localThemeTmp);
			}
		}
		return super.checkAndRefreshTheme(localThemeTmp);
	}

	@Override
	public void preloadStyleSet(BaseTheme theme) {
		SplitView.getSplitViewChecker();
		String parentLocalTheme;
		// Theme name for the icon-text lookup: the enclosing Block's template theme, else "dark"
		// or "light" from the theme's dark-mode flag, else null.
		if (this.item instanceof Block) {
			parentLocalTheme = Page.ThemeHelper.getBlockTemplateThemeName((Block) this.item);
		} else {
			parentLocalTheme = !(theme == null)?(theme.isDarkMode() ? "dark" : "light"):null;
		}
		// Runs before the parent's preload, so any item_class taken from the icon's word style is
		// already set when the parent builds style sets.
		preloadIconText(parentLocalTheme);
		super.preloadStyleSet(theme);
		// Clearing the cache forces getIconStyleSet to rebuild from the theme just passed, not
		// from an earlier one.
		iconStyleSet = null;
		StyleSet styleSet = getIconStyleSet(theme);
		iconStyleSet = styleSet;
		if (styleSet != null) {
			iconStyleSet.checkInit();
		}
	}

	/**
	 * 获取文本实际返回的宽度（支持静态宽度，图标的宽度和间距静态宽度）
	 * @param theme theme
	 * @return 静态长度，若未设定，返回-2
	 */
	public int getExactWidth(BaseTheme theme) {
		if (theme != null) {
			StyleSet styleSet = getStyleSetV2(theme);
			if (styleSet != null) {
				Width width = styleSet.getWidth();
				// An exact width in the text style wins over everything else.
				if (width != null && width.getAttribute().getUnit() == Sizing.SizeUnit.EXACT) {
					return width.getSizeInt();
				}
			}
			// Only for a Meta with no text and no spans: the icon's exact width plus its left and
			// right margins. For example, a width of 20 with margins of 4 and 6 gives 30; a total
			// of zero or less falls through to WRAP_CONTENT.
			if (isEmptyText()) {
				int iconWidth = 0;
				StyleSet iconStyleSet = getIconStyleSet(theme);
				if (iconStyleSet != null) {
					Width width = iconStyleSet.getWidth();
					if (width != null && width.getAttribute().getUnit() == Sizing.SizeUnit.EXACT) {
						iconWidth = width.getSizeInt();
					}
					Space margin = iconStyleSet.getMargin();
					if (margin != null) {
						iconWidth += margin.getLeft() + margin.getRight();
					}
				}
				if (iconWidth > 0) {
					return iconWidth;
				}
			}
		}
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	public String getIconUrl() {
		// Getting the URL also stores the resolved value in icon_url for the element's template
		// theme.
		icon_url = getRealIconUrl(Page.ThemeHelper.getElementTemplateThemeName(this));
		return icon_url;
	}

	public String getIconUrl(String localThemeTmp) {
		icon_url = getRealIconUrl(localThemeTmp);
		return icon_url;
	}

	public String getOriginalIconUrl() {
		return original_icon_url;
	}

	public String getRealIconUrl(String localThemeTmp) {
		// The theme name acts as the cache key: the same name returns the current icon_url
		// unchanged. A null name never matches, so it resolves each time.
		if (localTheme != null && localTheme.equals(localThemeTmp)) {
			return icon_url;
		}
		localTheme = localThemeTmp;
		// From here the order of choice is: the modeUrl entry for the theme, then the themed
		// string for icon_n, then the parsed original URL.
		if (!StringUtils.isEmpty(dn)) {
			CardContext.onDarkModeChange(dn, localTheme);
		}
		String realUrl = null;
		if (modeUrl != null) {
			// Any theme name other than "dark", null included, takes the light URL. For "dark"
			// with an empty modeUrl.dark, the lookup continues with icon_n.
			realUrl = "dark".equals(localTheme) ? modeUrl.dark : modeUrl.light;
			if (!StringUtils.isEmpty(realUrl)) {
				return realUrl;
			}
		}
		// The icon_n lookup needs an app context; without one it is skipped and the original URL
		// is used.
		if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
			realUrl = CardContext.getDarkString(icon_n, localTheme);
		}
		if (TextUtils.isEmpty(realUrl)) {
			realUrl = original_icon_url;
		}
		return realUrl;
	}

	public void setIconUrl(String icon_url) {
		this.icon_url = icon_url;
	}

	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		// Each map is written as a count followed by key/value pairs. A null extra_attrs is
		// written as count 0, so reading gives an empty map, not null.
		super.writeToParcel(dest, flags);
		dest.writeString(text);
		dest.writeString(extra_type);
		if (extra_attrs == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(extra_attrs.size());
			for (Map.Entry<String, String> entry : extra_attrs.entrySet()) {
				dest.writeString(entry.getKey());
				dest.writeString(entry.getValue());
			}
		}
		dest.writeString(icon_class);
		dest.writeString(icon_url);
		dest.writeString(icon_n);
		dest.writeInt(icon_pos);
		dest.writeTypedList(metaSpanList);
		dest.writeInt(styles.size());
		for (Map.Entry<String, String> entry : styles.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
		dest.writeInt(icon_styles.size());
		for (Map.Entry<String, String> entry : icon_styles.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Meta> CREATOR = new Parcelable.Creator<Meta>(){
		public Meta createFromParcel(Parcel in) {
			return new Meta(in);
		}

		public Meta[] newArray(int size) {
			return new Meta[size];
		}
	};

	public Meta(Parcel in){
		// Reads in exactly the order writeToParcel writes. This constructor does not run the
		// no-arg one, so it registers no callback, and transient fields such as original_icon_url
		// and mIcon stay unset until afterParser runs.
		super(in);
		text = in.readString();
		extra_type = in.readString();
		int len = in.readInt();
		extra_attrs = new HashMap<>(len);
		String key;
		String value;
		for(int i = 0;i < len; i++){
			key = in.readString();
			value = in.readString();
			extra_attrs.put(key, value);
		}
		icon_class = in.readString();
		icon_url = in.readString();
		icon_n = in.readString();
		icon_pos = in.readInt();
		// Pairs with writeTypedList in writeToParcel and uses MetaSpan's creator for each item.
		metaSpanList = in.createTypedArrayList(MetaSpan.CREATOR);
		len = in.readInt();
		styles = new HashMap<>(len);
		for (int i = 0; i < len; i++) {
			key = in.readString();
			value = in.readString();
			styles.put(key, value);
		}
		len = in.readInt();
		icon_styles = new HashMap<>(len);
		for (int i = 0; i < len; i++) {
			key = in.readString();
			value = in.readString();
			icon_styles.put(key, value);
		}
	}

	public boolean isLottieIcon() {
		return isLottieIconUrl() || isLottieIconRes();
	}

	public boolean isEmpty() {
		// Calling getIconUrl here also stores the themed URL in icon_url. Any non-empty icon_n
		// counts as content.
		return isEmptyText() && TextUtils.isEmpty(getIconUrl()) && !isSvgIconRes();
	}

	public boolean isEmptyText() {
		return TextUtils.isEmpty(text) && CollectionUtils2.isCollectionEmpty(metaSpanList);
	}

	public boolean isCssIconRes() {
		if (mIcon == null)
			return false;
		else if (mIcon.word_icon == null)
			return false;
		else {
			MixUIUtils.isTabletDevice();
			return false;
		}
	}

	public void preloadIconText(String localTheme) {
		// Reads "style" and then "word" from the icon's JSON. If "style" succeeds and "word"
		// throws, icon_n_style is already set but item_class is left as it was.
		if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
			DynamicIconResolver.ICON icon = CardContext.getIcon(icon_n, localTheme);
			if (icon != null && icon.word_icon != null) {
				try {
					icon_n_style = icon.word_icon.getString("style");
					icon_n_text = icon.word_icon.getString("word");
					if (!TextUtils.isEmpty(icon_n_style)) {
						item_class = icon_n_style;
					}
				} catch (JSONException e) {
					ExceptionUtils2.reportException(e);
				}
			}
		}
	}

	public boolean isLottieIconRes() {
		// True only when the icon has svg data and a non-empty key, and the cloud switch is "*" or
		// contains that key. The check is a substring test, so key "ab" matches the list "xabc".
		if (mIcon == null)
			return false;
		else if (mIcon.svg == null)
			return false;
		else {
			CardSwitch.CloudSwitch svgList = CardSwitch.CloudSwitch.CARD_SVG_SUPPORT_LIST;
			String k = mIcon.k;
			if (svgList == null || TextUtils.isEmpty(k)) {
				return false;
			}
			String list = CardSwitch.getStringSwitch(svgList);
			if ("*".equals(list)) {
				return true;
			}
			return list.contains(k);
		}
	}

	public boolean isLottieIconUrl() {
		// The suffix runs from the first dot. For example, "icon.json" gives ".json", which is
		// true, and "pack.zip?v=1" contains ".zip", which is also true.
		String iconUrl = getIconUrl();
		if (!TextUtils.isEmpty(iconUrl)) {
			int index = iconUrl.indexOf(".");
			if (index > -1) {
				String format = iconUrl.substring(index);
				if (!TextUtils.isEmpty(format)) {
					return format.startsWith(".json") || format.contains(".zip");
				}
			}
		}
		return false;
	}

	public boolean isSvgIconRes() {
		return !TextUtils.isEmpty(icon_n);
	}

	@Override
	@Nullable
	public Meta clone() {
		try {
			return (Meta) super.clone();
		} catch (CloneNotSupportedException e) {
			ResourceIdCache cache = CardContext.config;
			return null;
		}
	}

	public Meta copy() {
		// The no-arg constructor may register the low-memory callback. Maps and the span list are
		// shared by reference, and transient state such as original_icon_url and mIcon is not
		// copied.
		Meta store = new Meta();
		store.text = text;
		store.extra_type = extra_type;
		store.extra_attrs = extra_attrs;
		store.icon_class = icon_class;
		store.icon_url = icon_url;
		store.icon_n = icon_n;
		store.icon_pos = icon_pos;
		store.metaSpanList = metaSpanList;
		store.styles = styles;
		store.icon_styles = icon_styles;
		return store;
	}

}
