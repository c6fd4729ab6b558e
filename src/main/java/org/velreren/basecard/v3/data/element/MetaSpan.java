/*
 * MetaSpan is one rich-text span inside a Meta, and its content can change with the theme the same
 * way Meta's icon URL does. afterParser keeps the parsed content as original_content and then
 * resolves it for the theme. checkAndRefreshTheme resolves it again for a new theme. getAction and
 * getEvent fall back to the parent Meta and then to that Meta's Block when the span defines
 * nothing itself. Only content, content_type, action and prefix go through a Parcel.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.event.Event;

import app.card.context.CardContext;

public class MetaSpan extends Element implements Serializable,Parcelable{

	private static final long serialVersionUID = 1L;
	/**
	 * The content as parsed; transient, and kept so each theme change can go back to it.
	 */
	protected transient String original_content;
	public String content;
	public String enable_margin;
	public String content_type;
	private String action;
	public String prefix;

	public MetaSpan() {
	}

	@Override
	public boolean checkAndRefreshTheme(String localThemeTmp) {
		content = getRealContent(localThemeTmp);
		return super.checkAndRefreshTheme(localThemeTmp);
	}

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
		super.afterParser(enterpriseId, localTheme);
		// Set only once, so a repeated call cannot replace the parsed content with a themed value.
		if (original_content == null) {
			original_content = content;
		}
		content = getRealContent(localTheme);
	}

	public String getRealContent(String localThemeTmp) {
		// Works like Meta.getRealIconUrl without the icon lookup: the same theme name returns the
		// current content; otherwise the modeUrl entry for the theme is used, then
		// original_content. Any name other than "dark" takes light.
		if (localTheme != null && localTheme.equals(localThemeTmp)) {
			return content;
		}
		localTheme = localThemeTmp;
		if (!StringUtils.isEmpty(dn)) {
			CardContext.onDarkModeChange(dn, localTheme);
		}
		String realUrl = null;
		if (modeUrl != null) {
			realUrl = "dark".equals(localTheme) ? modeUrl.dark : modeUrl.light;
			if (!StringUtils.isEmpty(realUrl)) {
				return realUrl;
			}
		}
		if (TextUtils.isEmpty(realUrl)) {
			realUrl = original_content;
		}
		return realUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		// The Parcel constructor must read these in this same order.
		super.writeToParcel(dest, flags);
		dest.writeString(content);
		dest.writeString(content_type);
		dest.writeString(action);
		dest.writeString(prefix);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MetaSpan> CREATOR = new Parcelable.Creator<MetaSpan>(){
		public MetaSpan createFromParcel(Parcel in) {
			return new MetaSpan(in);
		}

		public MetaSpan[] newArray(int size) {
			return new MetaSpan[size];
		}
	};

	public MetaSpan(Parcel in){
		super(in);
		content	 = in.readString();
		content_type = in.readString();
		action = in.readString();
		prefix = in.readString();
	}

	public String getAction() {
		// With no action of its own and a Meta parent, returns "click_event" when the Meta's
		// actions, or those of the Meta's parent Block, contain that key; otherwise returns the
		// stored action, which may be empty or null.
		if (StringUtils.isEmpty(action) && this.parentNode instanceof Meta) {

			if(!CollectionUtils2.isMapEmpty(((Meta) this.parentNode).actions)
					&& ((Meta) this.parentNode).actions.containsKey("click_event")){
				return "click_event";
			}else if(((Meta) this.parentNode).parentNode instanceof Block && (
					!CollectionUtils2.isMapEmpty(((Block)((Meta) this.parentNode).parentNode).actions)
							&& ((Block)((Meta) this.parentNode).parentNode).actions.containsKey("click_event"))
			){
				return "click_event";
			}
		}
		return action;
	}

	@Override
	@Nullable
	public Event getEvent(String eventId) {
		// Non-empty own actions are the only source, even when eventId is missing from them. The
		// parent Meta is used only if it holds eventId; the Block is used whenever its actions are
		// non-empty, so the lookup there can return null.
		if(!CollectionUtils2.isMapEmpty(actions)) {
			return actions.get(eventId);
		} else if(this.parentNode instanceof Meta) {
			if(!CollectionUtils2.isMapEmpty(((Meta) this.parentNode).actions)
					&& ((Meta) this.parentNode).actions.containsKey(eventId)){
				return ((Meta) this.parentNode).actions.get(eventId);
			}else if(((Meta) this.parentNode).parentNode instanceof Block
					&& (!CollectionUtils2.isMapEmpty(((Block)((Meta) this.parentNode).parentNode).actions))){
				return ((Block)((Meta) this.parentNode).parentNode).actions.get(eventId);
			}
		}
		return null;
	}


	@Override
	public String toString() {
		return "MetaSpan{" +
				"content='" + content + '\'' +
				", content_type='" + content_type + '\'' +
				", action='" + action + '\'' +
				", prefix='" + prefix + '\'' +
				'}';
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Returns the stored action without the click_event fallback that getAction applies.
	 */
	public String getOriginAction() {
		return action;
	}
}
