/*
 * Declares through annotations one POST endpoint, /api/newupload, on the record module host, with
 * JSONObject as the target class.
 */
package app.upload3;

import app.annotations.ClassTarget;
import app.annotations.MethodDesc;
import app.annotations.MethodTag;
import app.annotations.ModuleTag;

import org.json.JSONObject;

@ModuleTag("http://apirecord.backend.example")
public interface RecordUploadApi {
    @ClassTarget(
            value = JSONObject.class
    )
    @MethodDesc("/api/newupload")
    @MethodTag("POST")
    public void uploadRecord();

}
