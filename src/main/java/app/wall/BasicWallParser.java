package app.wall;

import android.text.TextUtils;

import com.iqiyi.im.core.entity.BasicWallDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.EvvolioLog;

import net.sydalor.BaseResponseParser;

import app.device.DeviceInfoProvider;

public final class BasicWallParser extends BaseResponseParser<BasicWallDataEntity> {

    /**
     * Returns null for a null object, or when reading a field throws. The entity is assigned only
     * after every field is set.
     */
    public static BasicWallDataEntity parseWallData(JSONObject jsonObject) {
        BasicWallDataEntity basicWallDataEntity = null;
        if (jsonObject != null) {
            try {
                String json = jsonObject.toString();
                EvvolioLog.debugVarargs("BasicWallParser", "retJson = ", json);
                BasicWallDataEntity entity = new BasicWallDataEntity();
                if (!TextUtils.isEmpty(json)) {
                    entity.setCircleId(DeviceInfoProvider.optSwitcherText("wallId", jsonObject));
                    entity.setCircleType(DeviceInfoProvider.optSwitcherInt("wallType", jsonObject));
                    entity.setName(DeviceInfoProvider.optSwitcherText("name", jsonObject));
                    entity.setDescription(DeviceInfoProvider.optSwitcherText("description", jsonObject));
                    entity.setIcon(DeviceInfoProvider.optSwitcherText("icon", jsonObject));
                    entity.setPoster(DeviceInfoProvider.optSwitcherText("posters", jsonObject));
                    entity.setMaster(DeviceInfoProvider.optSwitcherText("master", jsonObject));
                    entity.setFeedCount(DeviceInfoProvider.optSwitcherText("feedCount", jsonObject));
                    entity.setMemberCount(DeviceInfoProvider.optSwitcherText("memberCount", jsonObject));
                    entity.setCollected(DeviceInfoProvider.optSwitcherInt("collected", jsonObject));
                    basicWallDataEntity = entity;
                }
            } catch (Exception e) {
                // Only a warning is logged here and null is returned, so callers must handle null.
                EvvolioLog.warnVarargs("BasicWallParser", "exception, entity = null. e = ", e.getMessage());
            }
        }
        return basicWallDataEntity;
    }

    /**
     * The response body is the wall's JSON object in the given charset.
     */
    @Override
    public BasicWallDataEntity decode(byte[] bytes, String format) throws Exception {
        return parseWallData(new JSONObject(new String(bytes, format)));
    }
}
