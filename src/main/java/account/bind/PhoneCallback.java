/*
 * Receives the result of the hidden phone number lookup for the inspection fragment. In both
 * outcomes it schedules a delayed inspection request.
 */
package account.bind;

public final class PhoneCallback implements passport.verify.ResultCallback {

    public PhoneCallback(SafetyInspectionFragment safetyinspectionfragment) {
        super();
        owner = safetyinspectionfragment;
    }

    public final SafetyInspectionFragment owner;

    @Override
    public final void onFailure(String code, String message) {
        // On failure the hidden phone number already stored on the owner is left as it was.
        owner.requestInspectionDelayed();
    }

    @Override
    public final void onSuccess(String hiddenPhoneNumber) {
        SafetyInspectionFragment safetyinspectionfragment = owner;
        // The number is stored before scheduling, so it is already in place when the delayed
        // request runs.
        safetyinspectionfragment.hiddenPhoneNumber = hiddenPhoneNumber;
        safetyinspectionfragment.requestInspectionDelayed();
    }
}
