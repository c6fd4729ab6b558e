package app.login;

/**
 * Marks that a newly registered user's info is pending for the edit-info guide: PassportInit sets
 * one on LiteSelfInfoShowHelper.pendingInfo, and the guide shows only while it is there. No field
 * of it is read.
 */
public final class LiteInfoData {
}
