/*
 * Mutable holder for a single JsonRequestBody field named videoInfo.
 */
package app.upload3;

import passport.request.JsonRequestBody;

public final class VideoCardModel {
    public JsonRequestBody videoInfo;
}
