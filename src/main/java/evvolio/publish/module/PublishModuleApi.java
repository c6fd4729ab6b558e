/*
 * Declares the publish module's callable interface: the type carries a module id and name, and
 * each method carries a numeric id plus a SEND or GET type. The method with id 3 is the only GET
 * and returns a non-null list of upload tasks. The others are SEND calls that set the id, album
 * and tag, register or remove status listeners, or call init.
 */
package evvolio.publish.module;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.annotation.module.v2.ModuleApi;

import publish.upload.VideoUploadTask;

@ModuleApi(id = 285212672, name = "evvolioPublish")
public interface PublishModuleApi {
    @Method(id = 1, type = MethodType.SEND)
    void setPublishId(@Nullable String id);
    @Method(id = 2, type = MethodType.SEND)
    void setPublishAlbum(@Nullable String publishAlbum);
    @Method(id = 3, type = MethodType.GET)
    @NotNull List<VideoUploadTask> getPublishItems();
    @Method(id = 4, type = MethodType.SEND)
    void setPublishTag(@Nullable String tag);
    @Method(id = 5, type = MethodType.SEND)
    void removeStatusListener(@NotNull PublishStatusListener listener);
    @Method(id = 6, type = MethodType.SEND)
    void addStatusListener(@NotNull PublishStatusListener listener);
    @Method(id = 7, type = MethodType.SEND)
    void init();
}
