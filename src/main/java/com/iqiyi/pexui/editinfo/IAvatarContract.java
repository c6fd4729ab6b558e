package com.iqiyi.pexui.editinfo;

/** The avatar picker's contract: where a new avatar can come from. */
public interface IAvatarContract {

    /** The sources the avatar type list offers (AvatarTypeAdapter) and the edit page handles. */
    enum Type {
        TYPE_WX,
        TYPE_QQ,
        TYPE_ALBUM,
        TYPE_CAMERA
    }
}
