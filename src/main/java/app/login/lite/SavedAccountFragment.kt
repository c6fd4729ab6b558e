package app.login.lite

/**
 * The lite phone-and-password login page ("LitePhonePwdLoginUI"), opened for a last login by
 * password or e-mail (show_type 1) and from the QR login page's password entry; all of its job
 * stands in AbsLitePwdLoginUi.
 */
class SavedAccountFragment : AbsLitePwdLoginUi()
