/*
 * Builds share-data HTTP requests and copies the JSON replies into ShareModuleData or into a
 * ShareBean's Bundle. requestShareData builds the share/3.0/data URL and records it, before common
 * params, in the ShareStatsHolder singleton as fallbackUrl. On a good reply it passes sections of
 * the "data" object to the parse methods, stores the result in the same holder, then calls back.
 * Each parse method copies one section and returns early on null input, and parsePoster must run
 * before parsePosterList because the list falls back to that poster. requestSharePoster reuses the
 * recorded fallbackUrl when asked for a poster, and otherwise queries the video share_data
 * endpoint.
 */
package share.poster;

import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.video.module.icommunication.Callback;

import app.zaldaza.ShareReporter;
import app.share.ShareUtils;
import app.elvero.ElveRoUtils;
import callback2.Fetcher;
import debug.DebugLog;
import network.HttpCallback;
import share.log.ShareLog;
import share.stats.ShareStatsRecorder;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

public final class SharePosterHelper {
	/**
	 * Returns the first len characters of value, or value itself when it is not longer; null or
	 * empty input gives "". For example, truncate(30, s) with a 45-character s returns
	 * s.substring(0, 30), and with a 20-character s returns s unchanged. len must not be negative,
	 * since substring would then throw.
	 */
	public static String truncate(int len, String value)
	{
		String ret = "";
		if (StringUtils.isEmpty(value))
		{
			return ret;
		}

		if (value.length() > len)
		{
			ret = value.substring(0, len);
		}
		else
		{
			ret = value;
		}

		return ret;
	}

	/**
	 * Builds the high-energy poster list: the top-level fields act as shared values copied into
	 * every poster, and each non-null lineTexts entry yields one poster with its own overrides. A
	 * missing or empty lineTexts array yields exactly one poster built from the top-level fields.
	 * If every entry is null, the list set on data is empty.
	 */
	public static void parseHighEnergyPosters(JSONObject highEnergyObject, ShareModuleData data)
	{
		if (highEnergyObject == null)
		{
			return;
		}

		String qrcode150 = JsonUtils.readString(highEnergyObject, "qrcode_150", "");
		String qrcodeReal150 = JsonUtils.readString(highEnergyObject, "qrcode_real_150", "");
		String video_content_name = JsonUtils.readString(highEnergyObject, "video_content_name", "");
		int pic_layout = JsonUtils.readInt(highEnergyObject, "pic_layout", -1);
		String posterImage = JsonUtils.readString(highEnergyObject, "poster_image", "");
		String short_description = JsonUtils.readString(highEnergyObject, "short_description", "");

		// Poster field names do not match the JSON keys: poster_image lands in posterSubtitle,
		// qrcode_150 in posterImageUrl, qrcode_real_150 in posterCategory, and short_description
		// in posterExtra. The same mapping is used by parsePoster and parseLinePoster.
		JSONArray lineTexts = JsonUtils.readArray("lineTexts", highEnergyObject);
		ArrayList<ShareModuleData.Poster> energy_posters = new ArrayList<ShareModuleData.Poster>();
		if (lineTexts != null && lineTexts.length() > 0)
		{
			for (int i = 0; i < lineTexts.length(); i++)
			{
				JSONObject jsonObject = JsonUtils.readObjectAt(lineTexts, i);
				if (jsonObject == null)
				{
					continue;
				}

				ShareModuleData.Poster energy_poster = new ShareModuleData.Poster();
				energy_poster.posterSubtitle = posterImage;
				energy_poster.posterImageUrl = qrcode150;
				energy_poster.posterCategory = qrcodeReal150;
				energy_poster.posterStyle = pic_layout;
				energy_poster.posterTheme = video_content_name;
				energy_poster.posterExtra = short_description;

				// line poster
				String line_img = JsonUtils.readString(jsonObject, "image", "");
				// The entry's image replaces the top-level poster_image only when non-empty, so an
				// entry without an image keeps the shared one.
				if (!StringUtils.isEmpty(line_img))
				{
					energy_poster.posterSubtitle = line_img;
				}
				energy_poster.posterHint = JsonUtils.readString(jsonObject, "content", "");
				energy_poster.posterNote = JsonUtils.readString(jsonObject, "subTitle", "");
				energy_poster.posterMaterial = JsonUtils.readString(jsonObject, "icon", "");
				int pic_type = JsonUtils.readInt(jsonObject, "pic_type", 0);
				energy_poster.posterPriority = pic_type;
				// The top-level pic_layout copied above is always replaced here, so it never
				// reaches a line poster. pic_type 1 gives -1 and any other value gives 0, and the
				// entry's own pic_layout then wins when present. Example: {pic_type:1} gives -1,
				// {pic_type:1, pic_layout:2} gives 2, and {} gives 0.
				if (pic_type == 1)
				{
					energy_poster.posterStyle = -1;
				}
				else
				{
					energy_poster.posterStyle = 0;
				}
				energy_poster.posterStyle = JsonUtils.readInt(jsonObject, "pic_layout", energy_poster.posterStyle);
				energy_poster.posterIcon = JsonUtils.readString(jsonObject, "tone", "");
				energy_poster.posterFooter = JsonUtils.readString(jsonObject, "tv_id", "");
				energy_poster.posterTrailer = JsonUtils.readString(jsonObject, "source", "");

				energy_posters.add(energy_poster);
			}
		}
		else
		{
			// Fallback used when lineTexts is missing or empty; this poster keeps the top-level
			// pic_layout (default -1) and sets no line-specific fields.
			ShareModuleData.Poster energy_poster = new ShareModuleData.Poster();
			energy_poster.posterSubtitle = posterImage;
			energy_poster.posterImageUrl = qrcode150;
			energy_poster.posterCategory = qrcodeReal150;
			energy_poster.posterStyle = pic_layout;
			energy_poster.posterTheme = video_content_name;
			energy_poster.posterExtra = short_description;

			energy_posters.add(energy_poster);
		}

		data.setHighEnergyPosters(energy_posters);
	}

	/**
	 * Copies one line poster into data: the top-level fields go on a single Poster, and the
	 * lineTexts and lineImages arrays become LineText and LineImage lists. Each list is assigned
	 * only when its array is non-empty; otherwise that Poster field is left as a new Poster holds
	 * it.
	 */
	public static void parseLinePoster(JSONObject linePosterObject, ShareModuleData data)
	{
		if (linePosterObject == null)
		{
			return;
		}

		ShareModuleData.Poster poster = new ShareModuleData.Poster();
		String qrcode150 = JsonUtils.readString(linePosterObject, "qrcode_150", "");
		String qrcodeReal150 = JsonUtils.readString(linePosterObject, "qrcode_real_150", "");
		String posterImage = JsonUtils.readString(linePosterObject, "poster_image", "");
		String video_content_name = JsonUtils.readString(linePosterObject, "video_content_name", "");
		String ipImage = JsonUtils.readString(linePosterObject, "ipImage", "");
		String tv_id = JsonUtils.readString(linePosterObject, "tv_id", "");

		poster.posterImageUrl = qrcode150;
		poster.posterCategory = qrcodeReal150;
		poster.posterSubtitle = posterImage;
		poster.posterTheme = video_content_name;
		poster.posterLink = ipImage;
		poster.posterFooter = tv_id;

		JSONArray lineTexts = JsonUtils.readArray("lineTexts", linePosterObject);
		if (lineTexts != null && lineTexts.length() > 0)
		{
			ArrayList<ShareModuleData.LineText> lineTextArrayList = new ArrayList<ShareModuleData.LineText>();
			for (int i = 0; i < lineTexts.length(); i++)
			{
				final JSONObject jsonObject = JsonUtils.readObjectAt(lineTexts, i);
				// LineText fields map by position, not by name: content goes to lineTextId,
				// subTitle to lineTextTitle, icon to lineTextContent, rseat to lineTextColor, and
				// tv_id to lineTextLink.
				ShareModuleData.LineText lineText = new ShareModuleData.LineText();
				lineText.lineTextId = JsonUtils.readString(jsonObject, "content", "");
				lineText.lineTextTitle = JsonUtils.readString(jsonObject, "subTitle", "");
				lineText.lineTextContent = JsonUtils.readString(jsonObject, "icon", "");
				lineText.lineTextColor = JsonUtils.readString(jsonObject, "rseat", "");
				lineText.lineTextLink = JsonUtils.readString(jsonObject, "tv_id", "");
				lineTextArrayList.add(lineText);
			}
			poster.lineTexts = lineTextArrayList;
		}

		JSONArray lineImages = JsonUtils.readArray("lineImages", linePosterObject);
		if (lineImages != null && lineImages.length() > 0)
		{
			ArrayList<ShareModuleData.LineImage> lineImageArrayList = new ArrayList<ShareModuleData.LineImage>();
			for (int i = 0; i < lineImages.length(); i++)
			{
				final JSONObject jsonObject = JsonUtils.readObjectAt(lineImages, i);

				// As with LineText, the names differ from the keys: url goes to lineImageId, tone
				// to lineImageUrl, tvid to lineImageLink, source to lineImageAlt, and the integer
				// pic_layout to lineImageWidth.
				ShareModuleData.LineImage lineImage = new ShareModuleData.LineImage();
				lineImage.lineImageId = JsonUtils.readString(jsonObject, "url", "");
				lineImage.lineImageUrl = JsonUtils.readString(jsonObject, "tone", "");
				lineImage.lineImageLink = JsonUtils.readString(jsonObject, "tvid", "");
				lineImage.lineImageAlt = JsonUtils.readString(jsonObject, "source", "");
				lineImage.lineImageWidth = JsonUtils.readInt(jsonObject, "pic_layout", 0);
				lineImageArrayList.add(lineImage);
			}
			poster.lineImages = lineImageArrayList;
		}

		data.setLinePoster(poster);
	}

	/**
	 * Converts each non-null platform entry into PlatformData, capping title and desc lengths per
	 * social_platform. A null array leaves data's platform list untouched, while an empty array
	 * sets an empty list.
	 */
	public static void parsePlatformDataList(JSONArray platformsArray, ShareModuleData data)
	{
		if (platformsArray != null)
		{
			ArrayList<ShareModuleData.PlatformData> platformDataList = new ArrayList<ShareModuleData.PlatformData>();
			for (int i = 0; i < platformsArray.length(); i++)
			{
				final JSONObject platformJSONObject = JsonUtils.readObjectAt(platformsArray, i);
				if (platformJSONObject == null)
				{
					continue;
				}

				ShareModuleData.PlatformData platformData = new ShareModuleData.PlatformData();
				String social_platform = JsonUtils.readString(platformJSONObject, "social_platform", "");
				platformData.platformType = social_platform;

				String title = JsonUtils.readString(platformJSONObject, "title", "");
				// Title limits: wechat_friend and wechat_circle 512 chars, qq_friend 30, qq_zone
				// 200; any other platform keeps the full title. When either the title or
				// social_platform is empty the title becomes "", so an entry without a platform
				// loses its title. Example: a 45-character qq_friend title is cut to 30.
				if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(social_platform))
				{
					switch (social_platform)
					{
						case "wechat_friend":
							title = truncate(512, title);
							break;
						case "wechat_circle":
							title = truncate(512, title);
							break;
						case "qq_friend":
							title = truncate(30, title);
							break;
						case "qq_zone":
							title = truncate(200, title);
							break;
					}
				}
				else
				{
					title = "";
				}
				platformData.platformTitle = title;


				platformData.platformShareUrl = JsonUtils.readString(platformJSONObject, "share_url", "");
				platformData.platformName = JsonUtils.readString(platformJSONObject, "real_name_url", "");

				String desc = JsonUtils.readString(platformJSONObject, "desc", "");
				// Description limits follow the same pattern: wechat_friend and wechat_circle
				// 1024, qq_friend 40, qq_zone 600, and any other platform is uncut. An empty desc
				// or empty social_platform gives "". Example: a 700-character qq_zone desc keeps
				// its first 600 characters.
				if (!StringUtils.isEmpty(desc) && !StringUtils.isEmpty(social_platform))
				{
					switch (social_platform)
					{
						case "wechat_friend":
							desc = truncate(1024, desc);
							break;
						case "wechat_circle":
							desc = truncate(1024, desc);
							break;
						case "qq_friend":
							desc = truncate(40, desc);
							break;
						case "qq_zone":
							desc = truncate(600, desc);
							break;
					}
				}
				else
				{
					desc = "";
				}
				platformData.platformDescription = desc;
				platformData.platformIcon = JsonUtils.readString(platformJSONObject, "share_img", "");

				platformDataList.add(platformData);
			}

			data.setPlatformDataList(platformDataList);
		}
	}

	/**
	 * Fills two views of the same main poster: a Bundle keyed post_* (the same keys
	 * requestSharePoster writes into a ShareBean) and the Poster fields. Both are set on data as
	 * one Poster, which parsePosterList later reads for fallbacks.
	 */
	public static void parsePoster(JSONObject posterJSONObject, ShareModuleData data)
	{
		if (posterJSONObject == null)
		{
			return;
		}

		Bundle posterBundle = new Bundle();
		String poster_image = JsonUtils.readString(posterJSONObject, "poster_image", "");
		String video_content_name = JsonUtils.readString(posterJSONObject, "video_content_name", "");
		String video_rank = JsonUtils.readString(posterJSONObject, "video_rank", "");
		String channel_name = JsonUtils.readString(posterJSONObject, "channel_name", "");
		String video_type = JsonUtils.readString(posterJSONObject, "video_type", "");
		String episodes_total = JsonUtils.readString(posterJSONObject, "episodes_total", "");
		posterBundle.putString("post_img", poster_image);
		posterBundle.putString("post_title", video_content_name);
		posterBundle.putString("post_rank", video_rank);
		posterBundle.putString("post_channel", channel_name);
		posterBundle.putString("post_type", video_type);
		posterBundle.putString("post_episodes", episodes_total);

		JSONArray actorsJSONArray = JsonUtils.readArray("protagonists", posterJSONObject);
		// post_actors is put only for a non-empty protagonists array, so readers must allow the
		// key to be absent.
		if (actorsJSONArray != null && actorsJSONArray.length() > 0)
		{
			ArrayList<String> actorsList = new ArrayList<>();
			for (int i = 0; i < actorsJSONArray.length(); i++)
			{
				String actor = actorsJSONArray.optString(i);
				actorsList.add(actor);
			}

			posterBundle.putStringArrayList("post_actors", actorsList);
		}

		String short_description = JsonUtils.readString(posterJSONObject, "short_description", "");
		posterBundle.putString("post_describe", short_description);

		String comso_bride = JsonUtils.readString(posterJSONObject, "comso_bride", "");
		posterBundle.putString("post_tips", comso_bride);

		String qrcode150 = JsonUtils.readString(posterJSONObject, "qrcode_150", "");
		posterBundle.putString("post_code", qrcode150);

		String qrcodeReal150 = JsonUtils.readString(posterJSONObject, "qrcode_real_150", "");
		posterBundle.putString("post_code_real", qrcodeReal150);

		String tone = JsonUtils.readString(posterJSONObject, "tone", "");
		posterBundle.putString("post_tune", tone);

		// Here pic_layout and pic_type default to 0, unlike parseHighEnergyPosters, where the
		// top-level pic_layout defaults to -1.
		ShareModuleData.Poster poster = new ShareModuleData.Poster();
		poster.posterSubtitle = poster_image;
		int pic_layout = JsonUtils.readInt(posterJSONObject, "pic_layout", 0);
		poster.posterStyle = pic_layout;
		poster.posterTheme = video_content_name;

		int pic_type = JsonUtils.readInt(posterJSONObject, "pic_type", 0);
		poster.posterPriority = pic_type;

		poster.posterCategory = qrcodeReal150;
		poster.posterImageUrl = qrcode150;

		String qrcode102 = JsonUtils.readString(posterJSONObject, "qrcode_102", "");
		poster.posterType = qrcode102;
		poster.posterExtra = short_description;

		String shortTitle = JsonUtils.readString(posterJSONObject, "short_title", "");
		poster.posterTitle = shortTitle;

		String recommendTitle = JsonUtils.readString(posterJSONObject, "recommend_title", "");
		poster.posterTag = recommendTitle;

		String share_url_first = JsonUtils.readString(posterJSONObject, "h5_web_url", "");
		poster.posterLink = share_url_first;

		String shareText = JsonUtils.readString(posterJSONObject, "link_text", "");
		poster.posterId = shareText;

		poster.posterBundle = posterBundle;

		data.setPoster(poster);
	}

	/**
	 * Builds the extra poster list. For each entry, a missing string field falls back to the
	 * matching field of the poster set by parsePoster, or of an empty Poster if none was set.
	 * poster_image, pic_layout and pic_type have no fallback and default to "", 0 and 0. A null
	 * array leaves the list untouched.
	 */
	public static void parsePosterList(JSONArray posterJSONArray, ShareModuleData data)
	{
		if (posterJSONArray != null)
		{
			ArrayList<ShareModuleData.Poster> posterList = new ArrayList<ShareModuleData.Poster>();
			for (int i = 0; i < posterJSONArray.length(); i++)
			{
				final JSONObject posterJSONObject = posterJSONArray.optJSONObject(i);
				ShareModuleData.Poster originPoster = data.getPoster();
				if (originPoster == null)
				{
					originPoster = new ShareModuleData.Poster();
				}

				ShareModuleData.Poster poster = new ShareModuleData.Poster();
				String poster_image = JsonUtils.readString(posterJSONObject, "poster_image", "");
				poster.posterSubtitle = poster_image;
				int pic_layout = JsonUtils.readInt(posterJSONObject, "pic_layout", 0);
				poster.posterStyle = pic_layout;

				// Fallback example: if the main poster has posterTheme "A" and this entry lacks
				// video_content_name, this poster's posterTheme is "A"; if the entry has "B", it
				// is "B".
				String video_content_name = JsonUtils.readString(posterJSONObject, "video_content_name", originPoster.posterTheme);
				poster.posterTheme = video_content_name;

				String qrcodeReal150 = JsonUtils.readString(posterJSONObject, "qrcode_real_150", originPoster.posterCategory);
				poster.posterCategory = qrcodeReal150;

				String qrcode150 = JsonUtils.readString(posterJSONObject, "qrcode_150", originPoster.posterImageUrl);
				poster.posterImageUrl = qrcode150;

				String qrcode102 = JsonUtils.readString(posterJSONObject, "qrcode_102", originPoster.posterType);
				poster.posterType = qrcode102;

				String short_description = JsonUtils.readString(posterJSONObject, "short_description", originPoster.posterExtra);
				poster.posterExtra = short_description;

				String shortTitle = JsonUtils.readString(posterJSONObject, "short_title", originPoster.posterTitle);
				poster.posterTitle = shortTitle;

				String recommendTitle = JsonUtils.readString(posterJSONObject, "recommend_title", originPoster.posterTag);
				poster.posterTag = recommendTitle;

				String share_url_first = JsonUtils.readString(posterJSONObject, "h5_web_url", originPoster.posterLink);
				poster.posterLink = share_url_first;

				String shareText = JsonUtils.readString(posterJSONObject, "link_text", originPoster.posterId);
				poster.posterId = shareText;

				// parsePoster never sets posterIcon, so a missing tone here falls back to whatever
				// a new Poster holds.
				String tone = JsonUtils.readString(posterJSONObject, "tone", originPoster.posterIcon);
				poster.posterIcon = tone;

				int pic_type = JsonUtils.readInt(posterJSONObject, "pic_type", 0);
				poster.posterPriority = pic_type;

				posterList.add(poster);
			}

			data.setPosterList(posterList);
		}
	}

	/**
	 * Builds a GiftVideo only when vipPromotionData has code "A00000" and a non-empty data array.
	 * It walks data[0].interfaceData.respData.covers[0].detail and returns without setting
	 * anything if covers is empty or detail is null. Because setGiftVideo is the last step, every
	 * early return leaves data's gift video unchanged.
	 */
	public static void parseGiftVideo(JSONObject vipPromotionData, JSONObject vipShareFloat, ShareModuleData data)
	{
		if (vipPromotionData == null)
		{
			return;
		}

		String vipPromotionDataCode = JsonUtils.readString(vipPromotionData, "code", "");
		JSONArray videoDataJSONArray = JsonUtils.readArray("data", vipPromotionData);
		if (!"A00000".equals(vipPromotionDataCode) || videoDataJSONArray == null || videoDataJSONArray.length() <= 0)
		{
			return;
		}

		ShareModuleData.GiftVideo giftVideo = new ShareModuleData.GiftVideo();
		// Both raw objects are kept as JSON text, and giftShareFloat stays unset when
		// vipShareFloat is null.
		giftVideo.giftTip = vipPromotionData.toString();
		if (vipShareFloat != null)
		{
			giftVideo.giftShareFloat = vipShareFloat.toString();
		}

		JSONObject dataDetailObj;
		JSONArray coversArray;
		dataDetailObj = JsonUtils.readObjectAt(videoDataJSONArray, 0);

		JSONObject interfaceDataObj;
		interfaceDataObj = JsonUtils.readObject("interfaceData", dataDetailObj);

		JSONObject respDataObj;
		respDataObj = JsonUtils.readObject("respData", interfaceDataObj);

		coversArray = JsonUtils.readArray("covers", respDataObj);
		if (coversArray == null || coversArray.length() <= 0)
		{
			return;
		}

		JSONObject detailObj;
		detailObj = JsonUtils.readObject("detail", JsonUtils.readObjectAt(coversArray, 0));
		if (detailObj == null)
		{
			return;
		}

		// The detail texts map crosswise: text4 goes to giftId, text1 to giftCover, text2 to
		// giftExtra, and text3 to giftName.
		String postTitle = JsonUtils.readString(detailObj, "text4", "");
		String description1 = JsonUtils.readString(detailObj, "text1", "");
		String description2 = JsonUtils.readString(detailObj, "text2", "");
		String tips = JsonUtils.readString(detailObj, "text3", "");

		giftVideo.giftId = postTitle;
		giftVideo.giftCover = description1;
		giftVideo.giftExtra = description2;
		giftVideo.giftName = tips;

		String common_select1 = JsonUtils.readString(detailObj, "common_select1", "");
		// giftAutoPlay is true only for the exact string "common_option2", and giftPlayable only
		// when markDisplay is 1; missing keys give false for both.
		giftVideo.giftAutoPlay = ("common_option2".equals(common_select1));

		final int markDisplay = JsonUtils.readInt(detailObj, "markDisplay", 0);
		giftVideo.giftPlayable = (1 == markDisplay);

		JSONObject linkTypeObj = JsonUtils.readObject("linkType", detailObj);
		String linkType = JsonUtils.readString(linkTypeObj, "type", "");
		String url = JsonUtils.readString(linkTypeObj, "url", "");
		// giftVideoUrl holds the link type string, not a URL; the URL itself goes into both fields
		// below.
		giftVideo.giftVideoUrl = linkType;
		// The click reads the link from giftDuration (H5 codes) or giftJumpUrl (code "5").
		giftVideo.giftJumpUrl = url;
		giftVideo.giftDuration = url;

		data.setGiftVideo(giftVideo);
	}

	/*===========================================*/
	public static void requestSharePoster(final ShareBean originShareBean, final Callback originCallback, final boolean isGetSharePoster)
	{
		DebugLog.debug("SharePosterModel-->", "sharePoster requestPosterData");

		final Callback callback = originCallback;
		final ShareBean shareBean = originShareBean;

		// Shared state: fallbackUrl is written only by requestShareData, so this branch is taken
		// only after at least one requestShareData call in the process.
		String lastRequestUrl = ShareStatsRecorder.ShareStatsHolder.instance.fallbackUrl;

		// lastRequestUrl is recorded by requestShareData before common params are appended, so
		// adding them here does not duplicate them. autoAddParams is off because they are
		// appended by hand.
		if (isGetSharePoster && !StringUtils.isEmpty(lastRequestUrl))
		{
			// 获取海报 && 已经获取过海报地址
			StringBuilder posterUrlBuilder = new StringBuilder(lastRequestUrl);
			// add common params
			UrlAppendCommonParamTool.appendCommonParamsAllSafe(posterUrlBuilder, QyContext.getAppContext(), 3);

			HttpRequest.Builder request = new HttpRequest.Builder<>();
			request.parser = new PosterJsonParser();
			request.url = posterUrlBuilder.toString();
			request.method = HttpRequest.Method.GET;
			request.autoAddParams = false;
			request.responseType = JSONObject.class;
			request.build().sendRequest(new PosterDataCallback(originShareBean, originCallback));
		}
		else
		{
			// album_id comes from shareBean.getR() and tv_id from getTvid(), both appended as they
			// are, before the common params.
			StringBuilder shareUrlBuilder = new StringBuilder("http://api.video.example/video/3.0/share_data");
			shareUrlBuilder.append("?album_id=");
			shareUrlBuilder.append(shareBean.getR());
			shareUrlBuilder.append("&tv_id=");
			shareUrlBuilder.append(shareBean.getTvid());
			// add common params
			UrlAppendCommonParamTool.appendCommonParamsAllSafe(shareUrlBuilder, QyContext.getAppContext(), 3);

			HttpRequest.Builder request = new HttpRequest.Builder<>();
			// Unlike requestShareData's parser, this one does not catch JSONException, so a
			// malformed body surfaces as a parse failure rather than an empty object.
			request.parser = new Fetcher<JSONObject>()
			{
				@Override
				public JSONObject fetch(String s) throws Exception
				{
					return new JSONObject(s);
				}
			};
			request.url = shareUrlBuilder.toString();
			request.method = HttpRequest.Method.GET;
			request.autoAddParams = false;
			request.responseType = JSONObject.class;
			request.build().sendRequest(new HttpCallback()
			{
				@Override
				public void onResponse(Object response)
				{
					final JSONObject jsonObject = (JSONObject) response;
					DebugLog.debug("SharePosterModel-->", "requestPosterData response is " + jsonObject);

					int code = jsonObject.optInt("code");
					int errorCode = jsonObject.optInt("code");
					// optInt returns 0 for a missing "code", so a reply without a code is treated
					// as success.
					if (errorCode != 0)
					{
						DebugLog.error("SharePosterModel-->", "response error code:" + code + ". errorReason:" + jsonObject.optString("errorReason"));

						if (isGetSharePoster)
						{
							// 获取海报失败
							callback.onFail("");
						}
						else
						{
							callback.onSuccess(shareBean);
						}

						return;
					}

					Bundle existBundle = shareBean.getShareBundle();
					// The bean's existing Bundle is reused when present, so its other keys survive
					// and only the post_* keys below are overwritten.
					Bundle shareBundle = (existBundle == null ? new Bundle() : existBundle);
					// 海报图片地址
					shareBundle.putString("post_img", jsonObject.optString("poster_image"));
					// 节目名称
					shareBundle.putString("post_title", jsonObject.optString("video_content_name"));
					// 角标描述
					shareBundle.putString("post_rank", jsonObject.optString("video_rank"));
					// 节目副标题
					shareBundle.putString("post_channel", jsonObject.optString("channel_name"));
					// 节目类型
					shareBundle.putString("post_type", jsonObject.optString("video_type"));
					// 剧集总描述
					shareBundle.putString("post_episodes", jsonObject.optString("episodes_total"));
					// 演员名字
					JSONArray array = jsonObject.optJSONArray("protagonists");
					// Without protagonists, post_actors is not written, and a value already in a
					// reused Bundle stays.
					if (array != null && array.length() > 0)
					{
						ArrayList<String> list = new ArrayList<>();
						for (int i = 0; i < array.length(); i++)
						{
							String actor = array.optString(i);
							list.add(actor);
						}

						shareBundle.putStringArrayList("post_actors", list);
					}

					// 剧集描述
					shareBundle.putString("post_describe", jsonObject.optString("short_description"));
					// 温馨提示
					shareBundle.putString("post_tips", jsonObject.optString("comso_bride"));
					// 底部二维码地址
					shareBundle.putString("post_code", jsonObject.optString("qrcode_150"));
					// 真实长链地址
					shareBundle.putString("post_code_real", jsonObject.optString("qrcode_real_150"));
					// 海报调性
					shareBundle.putString("post_tune", jsonObject.optString("tone"));

					shareBean.setShareBundle(shareBundle);

					String shareFirst = jsonObject.optString("h5_web_url");
					String recommendTitle = jsonObject.optString("recommend_title");
					String shortTitle = jsonObject.optString("short_title");

					// The URL and link text change only when h5_web_url is non-empty. Example:
					// recommend_title "Hot", short_title "Ep1" and URL u give "【Hot:Ep1】: u";
					// since optString yields "" for missing keys, both titles missing give "【:】:
					// u".
					if (!TextUtils.isEmpty(shareFirst))
					{
						shareBean.setUrl(shareFirst);
						shareBean.setLinkText("【" + recommendTitle + ":" + shortTitle + "】" + ": " + shareFirst);
					}

					callback.onSuccess(shareBean);
				}

				@Override
				public void onErrorResponse(final HttpAdapterException e)
				{
					// Network errors follow the same split as a non-zero code, except that poster
					// mode passes the exception to onFail instead of "".
					DebugLog.debug("SharePosterModel-->", " requestPosterData err, err is " + e);

					if (isGetSharePoster)
					{
						// 获取海报
						callback.onFail(e);
					}
					else
					{
						callback.onSuccess(shareBean);
					}
				}
			});
		}
	}

	/*===========================================*/
	public static String requestShareData(String shareId, int shareType, String rpage, String block, Bundle extraParamBundle, Callback<ShareModuleData> callback)
	{
		if (!ShareUtils.isValidShareParam(shareType, shareId, rpage))
		{
			if (callback != null)
			{
				callback.onFail(null);
			}
			return "";
		}

		ShareLog.log("SharePosterModel-->", "sharePoster requestPosterData");

		StringBuilder shareUrlBuilder = new StringBuilder("http://api.video.example/share/3.0/data");
		shareUrlBuilder.append("?rpage=");
		shareUrlBuilder.append(rpage);
		shareUrlBuilder.append("&share_type=");
		shareUrlBuilder.append(shareType);
		shareUrlBuilder.append("&block=");
		shareUrlBuilder.append(block);
		String dfp = ElveRoUtils.getFingerPrint();
		shareUrlBuilder.append("&dfp=");
		shareUrlBuilder.append(dfp);

		String platformId = PlatformUtil.getPlatformId(QyContext.getAppContext());

		shareUrlBuilder.append("&platform_id=");
		shareUrlBuilder.append(platformId);

		if (!StringUtils.isEmpty(shareId))
		{
			shareUrlBuilder.append("&share_id=");
			shareUrlBuilder.append(shareId);
		}

		// albumId and extraParams stay "" when no bundle is given; with a bundle they take the raw
		// bundle values for the report and the request id below.
		String albumId = "";
		String extraParams = "";
		if (extraParamBundle != null)
		{
			albumId = extraParamBundle.getString("album_id");
			String paramsValue = extraParamBundle.getString("extra_params", "");
			extraParams = paramsValue;

			paramsValue = extraParamBundle.getString("extra_params");
			// Each bundle value is appended only when non-empty, so absent keys add nothing to the
			// URL.
			if (!StringUtils.isEmpty(paramsValue))
			{
				shareUrlBuilder.append("&extra_params=");
				shareUrlBuilder.append(paramsValue);
				ShareLog.log("SharePosterModel-->", "extra_params is  " + paramsValue);
			}

			paramsValue = extraParamBundle.getString("album_id");
			if (!StringUtils.isEmpty(paramsValue))
			{
				shareUrlBuilder.append("&album_id=");
				shareUrlBuilder.append(paramsValue);
				ShareLog.log("SharePosterModel-->", "album_id is  " + paramsValue);
			}

			paramsValue = extraParamBundle.getString("share_rights");
			if (!StringUtils.isEmpty(paramsValue))
			{
				shareUrlBuilder.append("&share_rights=");
				shareUrlBuilder.append(paramsValue);
				ShareLog.log("SharePosterModel-->", "share_rights is  " + paramsValue);
			}
		}

		// Recorded before appendCommonParamsAllSafe runs, so requestSharePoster can append common
		// params to it without doubling them.
		ShareStatsRecorder.ShareStatsHolder.instance.fallbackUrl = shareUrlBuilder.toString();

		final long startTime = System.currentTimeMillis();
		final String albumIdForReport = (StringUtils.isEmpty(albumId) ? "" : albumId);
		// The report key is shareId when present, otherwise the extra_params value.
		final String extraParamsForReport = StringUtils.isEmpty(shareId) ? extraParams : shareId;
		// block_int is a random value from 0 to 99, appended so that repeated calls with the same
		// inputs usually get distinct ids.
		final int block_int = (int) (Math.random() * 100);
		// Example: rpage "home", shareId "s9", shareType 1 and block_int 5 give "homes915". With
		// no shareId, albumId takes its place, so "home", album "a1", 1 and 5 give "homea115".
		final String requestId = (StringUtils.isEmpty(shareId) ? (rpage + albumId + shareType + block_int) : (rpage + shareId + shareType + block_int));

		ShareReporter.reportCloud(extraParamsForReport, albumIdForReport,
				"" + shareType, "0", "0",
				"", "");

		// add common params
		UrlAppendCommonParamTool.appendCommonParamsAllSafe(shareUrlBuilder, QyContext.getAppContext(), 3);

		HttpRequest.Builder request = new HttpRequest.Builder<>();
		// A malformed body becomes an empty JSONObject instead of an exception, so onResponse sees
		// no "code" and takes the failure path with report status "2".
		request.parser = new Fetcher<JSONObject>()
		{
			@Override
			public JSONObject fetch(String content) throws Exception
			{
				ShareLog.log("SharePosterModel-->", "http://api.video.example/share/3.0/data response is " + content);

				try
				{
					return new JSONObject(content);
				}
				catch (JSONException e)
				{
					ShareLog.log("SharePosterModel-->", "http://api.video.example/share/3.0/data response is JSONException");
				}

				return new JSONObject();
			}
		};
		request.url = shareUrlBuilder.toString();
		request.method = HttpRequest.Method.GET;
		request.autoAddParams = false;
		request.responseType = JSONObject.class;

		request.build().sendRequest(new HttpCallback()
		{
			@Override
			public void onResponse(Object response)
			{
				final JSONObject jsonObject = (JSONObject) response;
				String responseCode = JsonUtils.readString(jsonObject, "code", "");
				String responseMsg = JsonUtils.readString(jsonObject, "msg", "");
				JSONObject data = JsonUtils.readObject("data", jsonObject);

				// cost is the elapsed time in milliseconds from just before the start report to
				// the reply, sent in the "1" and "2" reports.
				long cost = System.currentTimeMillis() - startTime;
				// Success needs code exactly "0" and a "data" object; anything else calls
				// onFail(null) and reports the server's code and msg.
				if (!"0".equals(responseCode) || data == null)
				{
					if (callback != null)
					{
						callback.onFail(null);
					}

					ShareReporter.reportCloud(extraParamsForReport, albumIdForReport,
							"" + shareType, "" + cost, "2",
							responseCode, responseMsg);

					return;
				}

				ShareModuleData shareModuleData = new ShareModuleData();
				shareModuleData.setId(shareId);
				shareModuleData.setRpage(rpage);
				shareModuleData.setBlock(block);
				shareModuleData.setExtraParamBundle(extraParamBundle);
				shareModuleData.setInitTime(System.currentTimeMillis());
				shareModuleData.setRiskLevel(JsonUtils.readString(data, "r_level", ""));

				shareModuleData.setGroupTaskCode(JsonUtils.readString(data, "taskCode", ""));
				shareModuleData.setShareTaskAlbumId(JsonUtils.readString(data, "albumId", ""));

				// Order matters: parsePoster must run before parsePosterList, which reads
				// data.getPoster() for its fallback values. Each parser skips a missing section,
				// so absent sections leave those ShareModuleData fields unset.
				JSONObject posterJSONObject = JsonUtils.readObject("poster", data);
				parsePoster(posterJSONObject, shareModuleData);

				JSONArray posterJSONArray = JsonUtils.readArray("posters", data);
				parsePosterList(posterJSONArray, shareModuleData);

				JSONArray platformsArray = JsonUtils.readArray("platform", data);
				parsePlatformDataList(platformsArray, shareModuleData);

				JSONObject linePosterObject = JsonUtils.readObject("linePoster", data);
				parseLinePoster(linePosterObject, shareModuleData);

				JSONObject highEnergyObject = JsonUtils.readObject("highEnergyPoster", data);
				parseHighEnergyPosters(highEnergyObject, shareModuleData);

				JSONObject vipPromotionData = JsonUtils.readObject("vipPromotionData", data);
				JSONObject vipShareFloat = JsonUtils.readObject("vipShareFloat", data);
				parseGiftVideo(vipPromotionData, vipShareFloat, shareModuleData);

				// Stored before the callback runs, so code the callback triggers can read the
				// current module data from the holder.
				ShareStatsRecorder.ShareStatsHolder.instance.moduleData = shareModuleData;

				shareModuleData.setRequestId(requestId);

				if (callback != null)
				{
					callback.onSuccess(shareModuleData);
				}

				ShareReporter.reportCloud(extraParamsForReport, albumIdForReport,
						"" + shareType, "" + cost, "1",
						"", "");
			}

			@Override
			public void onErrorResponse(final HttpAdapterException e)
			{
				ShareLog.log("SharePosterModel-->", "new share data response is network error " + e.getMessage());

				if (callback != null)
				{
					callback.onFail(null);
				}

				// The failure report carries "Exception" as its code and the exception's class
				// name as its message.
				long cost = System.currentTimeMillis() - startTime;
				ShareReporter.reportCloud(extraParamsForReport, albumIdForReport,
						"" + shareType, "" + cost, "2",
						"Exception", e.getClass().getName());
			}
		});

		ShareLog.log("SharePosterModel-->", "shareId is  " + shareId + " shareType is " + shareType + " rpage is " + rpage + " request id is " + requestId);

		// Returned synchronously; the same id is set on the ShareModuleData at success, so a
		// caller can match the later callback to this call.
		return requestId;
	}
}
