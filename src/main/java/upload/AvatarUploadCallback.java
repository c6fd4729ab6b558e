package upload;

import device.ResultCallback;
import passport.module.PassportApiImpl;
import passport.module.ProfileUpdateCallback;

/**
 * Result of the avatar image upload of a profile update: the uploaded icon url goes on, with the
 * nickname, into the profile update; a failure is reported to the update's callback.
 */
public final class AvatarUploadCallback implements ResultCallback {
    private final ProfileUpdateCallback owner;
    private final String nickname;

    public AvatarUploadCallback(ProfileUpdateCallback owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Object obj) {
        owner.updateProfile((String) obj, nickname, owner.callback, owner.useLoginInfo);
    }

    @Override
    public void onFailed(Object obj) {
        PassportApiImpl.notifyFail(owner.callback, obj);
    }
}
