package com.iqiyi.danmaku.bizjump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import player.screen.DanmakuLogger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import bizhandler.BizHandlerFactory;
import app.diagnostics.BizJumpHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.IRouteInterceptor;

import router.RouteRequest;

public final class BizJumpInterceptor implements IRouteInterceptor
{
    /**
     * Only the first entry is read, to build the "/danmaku" path match.
     */
    public static final String[] ROUTE_SEGMENTS = new String[]{"danmaku"};

    @Override
    public final boolean interceptor(Context context, RouteRequest routeRequest)
    {
        // Requests of any other RouteRequest type fall straight through to false.
        if (routeRequest instanceof QYIntent)
        {
            QYIntent qyIntent = (QYIntent) routeRequest;
            String dataString = qyIntent.getUrl();
            if (!TextUtils.isEmpty(dataString))
            {
                //跳转弹幕
                if (dataString.startsWith("iqiyi://router/"))
                {
                    Uri uri = Uri.parse(dataString);
                    String segment0 = "/" + ROUTE_SEGMENTS[0];
                    // A router URL with another path falls through, then fails the next check
                    // because it starts with "iqiyi", so it returns false.
                    if (TextUtils.equals(segment0, uri.getPath()))
                    {
                        // The extra must hold the same JSON shape as the direct case, because
                        // handleBizJump parses it as JSON.
                        String key = qyIntent.getExtras().getString("reg_key");
                        if (TextUtils.isEmpty(key))
                        {
                            return false;
                        } else
                        {
                            return handleBizJump(context, key);
                        }
                    }
                }

                //biz_id和biz_plugin是否是弹幕定义的
                if (!dataString.startsWith("iqiyi"))
                {
                    // Any other string is tried as raw JSON; a parse error or a mismatched id or
                    // plugin returns false.
                    try
                    {
                        JSONObject jsonObject = new JSONObject(dataString);
                        String bizID = jsonObject.optString("biz_id");
                        String bizPlugin = jsonObject.optString("biz_plugin");
                        // optString gives an empty string for a missing key, which also fails
                        // these checks.
                        if (!TextUtils.equals(bizID, "106"))
                        {
                            return false;
                        }

                        if (!TextUtils.equals(bizPlugin, "qiyidanmu"))
                        {
                            return false;
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        return false;
                    }

                    // The whole JSON string is passed on, not just its biz_params part.
                    return handleBizJump(context, dataString);
                }
            }
        }
        return false;
    }

    public static boolean handleBizJump(Context context, String regKey)
    {
        try
        {
            //解析json判断跳转具体插件
            JSONObject jsonObject = new JSONObject(regKey);
            // The string is parsed twice: here with org.json to check the sub id, and below with
            // Gson to build the typed entity.
            JSONObject data = jsonObject.getJSONObject("biz_params");

            if (data != null)
            {
                data.optString("biz_params");
                String subId = data.optString("biz_sub_id");
                // Only these ten sub ids are handled; any other returns false even if the factory
                // has a handler for it.
                if (subId.equals("200")
                        || subId.equals("202")
                        || subId.equals("4")
                        || subId.equals("203")
                        || subId.equals("204")
                        || subId.equals("205")
                        || subId.equals("206")
                        || subId.equals("207")
                        || subId.equals("208")
                        || subId.equals("209")
                )
                {
                    BizJumpData.BizParamsEntity params = null;
                    if (!TextUtils.isEmpty(regKey))
                    {
                        Gson gson = new Gson();
                        BizJumpData bizData = null;
                        try
                        {
                            // A Gson parse failure is logged and leaves params null, so the method
                            // returns false.
                            bizData = gson.fromJson(regKey, BizJumpData.class);
                        } catch (JsonParseException e)
                        {
                            DanmakuLogger.logFormat("[danmaku]", "parseBizJumpData error:%s", e);
                        }
                        if (bizData != null && bizData.getBizParams() != null)
                        {
                            params = bizData.getBizParams();

                        }
                    }


                    if (params != null)
                    {
                        // The lookup uses the Gson-parsed sub id, which comes from the same JSON
                        // field checked above.
                        BizJumpHandler handler = BizHandlerFactory.getHandler(params.getBizSubId());
                        if (handler != null)
                        {
                            HashMap map = buildParamMap(params);
                            handler.handle(context, map);
                            // Returns true only when a handler was found and called.
                            return true;
                        }
                    }

                }
            }
        } catch (JSONException e)
        {
            // Malformed JSON or a missing biz_params object lands here and the method returns
            // false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Merges the extend params and the statistics params into one map; each is an "a=1&b=2" style
     * string. Keys and values are trimmed. A statistics key overwrites an extend key of the same
     * name because it is put in second.
     */
    public static HashMap buildParamMap(@NonNull BizJumpData.BizParamsEntity entity)
    {
        HashMap map = new HashMap();


        String extends_value = entity.getBizExtendParams();
        HashMap eMaps = new HashMap();
        if (!TextUtils.isEmpty(extends_value))
        {
            String[] extends_sources = (extends_value).split("&");
            if (extends_sources != null && extends_sources.length > 0)
            {
                for (String source : extends_sources)
                {
                    String[] key_value = source.split("=");
                    // Only pieces that split into exactly two parts are kept. Example: "a=1& b = 2
                    // &c&d=2=3&e=" gives {a:1, b:2}. The pieces "c", "d=2=3" and "e=" (which
                    // splits into one part) are dropped, while "=5" would be kept under an empty
                    // key.
                    if (key_value != null && key_value.length == 2)
                    {
                        String key = key_value[0];
                        String value = key_value[1];
                        if (key == null)
                        {
                            key = "";
                        }
                        key = key.trim();

                        if (value == null)
                        {
                            value = "";
                        }
                        value = value.trim();
                        // If a key repeats within the string, its last value is kept.
                        eMaps.put(key, value);
                    }
                }
            }

        }
        map.putAll(eMaps);


        String tjdata = entity.getBizStatistics();
        HashMap tjMaps = new HashMap();
        if (!TextUtils.isEmpty(tjdata))
        {
            String[] tjdatas = (tjdata).split("&");
            if (tjdatas != null && tjdatas.length > 0)
            {
                for (String source : tjdatas)
                {
                    String[] key_value = source.split("=");
                    if (key_value != null && key_value.length == 2)
                    {
                        String key = key_value[0];
                        String value = key_value[1];
                        if (key == null)
                        {
                            key = "";
                        }
                        key = key.trim();

                        if (value == null)
                        {
                            value = "";
                        }
                        value = value.trim();
                        tjMaps.put(key, value);
                    }
                }
            }
        }
        // These entries are put after the extend entries, so on a shared key the statistics value
        // wins.
        map.putAll(tjMaps);
        return map;
    }
}
