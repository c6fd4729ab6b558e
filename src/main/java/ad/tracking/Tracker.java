package ad.tracking;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.norvabex.sspsdk.ssp.event.TrackingType;

// 一个接口，定义了获取跟踪URL和查询跟踪URL的方法
public interface Tracker {
    // 获取跟踪URL
    @Nullable
    ArrayList getTrackingUrls(TrackingType type, AdTrackingInfo track);

    // 查询跟踪URL
    @Nullable
    List<String> getQueryUrls(TrackingType type, AdTrackingInfo track);
}
