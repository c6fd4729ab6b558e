package app.upload3;

import app.component.BaseDao;

import passport.request.JsonRequestBody;

/**
 * Carries the video info as a JSON request body; it is null until set.
 */
public final class VideoCardModel
        extends BaseDao {
    public JsonRequestBody videoInfo;
}
