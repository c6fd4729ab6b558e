/*
 * Drives a message-verification page: UI intents arrive through dispatch or onUiIntent and either
 * switch the page type held in a state flow or call the passport module. The page type is picked
 * from a DataMessageVerifyBean by comparing its flags with "1". With no bean, passport request 1
 * fetches and decodes one, and the same choice then runs on the result. Request 2 checks a typed
 * access code. Its answer, like the other ways off the page, reaches the injected listener on the
 * main dispatcher, while Compose-observable fields beside the flow hold the typed code and a
 * loading flag.
 */
package com.iqiyi.video.cmp.message.shared

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import json.config.DefaultJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import app.scan.AppointmentStore

class ViewModeMsgVerifyPage(
    private val msgVerifyPlatformImpl: ViewModeMsgVerifyListener,
) : ViewModel() {

    /**
     * Each state pairs a page type with the bean it was built from, so later intents read the bean
     * back from the current state instead of fetching it again.
     */
    sealed class UiState(
        val pageType: VerifyPageType,
        val msgVerifyBean: DataMessageVerifyBean?,
    ) {
        class UiPageState(pageType: VerifyPageType, msgVerifyBean: DataMessageVerifyBean?) :
            UiState(pageType, msgVerifyBean)

        data object UIInit : UiState(VerifyPageType.INIT, null)

        /**
         * An empty code fails only when the page type is PASSWORD; every other page accepts any
         * code.
         */
        fun isAccessCodeValid(accessCode: String?): Boolean {
            if (pageType == VerifyPageType.PASSWORD) {
                return accessCode?.isEmpty() != true
            }
            return true
        }

        /**
         * True only on PASSWORD or PWDCHANGE pages whose bean has fingerEnable "1"; a null bean
         * gives false.
         */
        fun isFingerEnabledPage(): Boolean {
            if (pageType == VerifyPageType.PASSWORD || pageType == VerifyPageType.PWDCHANGE) {
                if (msgVerifyBean?.fingerEnable == "1") {
                    return true
                }
            }
            return false
        }
    }

    enum class VerifyPageType {
        INIT,
        GUIDE,
        PASSWORD,
        PWDCHANGE
    }

    /**
     * Starts at UIInit, whose bean is null, so any intent handled before a load sees no flags and
     * no trace id.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.UIInit)
    /**
     * WhileSubscribed with default arguments keeps the upstream shared only while someone
     * collects, and its initial value matches the backing flow's.
     */
    val uiState: StateFlow<UiState> = _uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = UiState.UIInit
    )

    var accessCode by mutableStateOf("")
    var isLoading by mutableStateOf(false)
    var counter by mutableStateOf(0)

    sealed class UiIntent {
        data class LoadVerifyData(
            val msgVerifyBean: DataMessageVerifyBean?,
            val loadFromSetPwd: Boolean,
        ) : UiIntent()

        data class VerifyButtonClick(val accessCode: String?) : UiIntent()
        data class PageBackClick(val close: Boolean) : UiIntent()
        data class ClickPassWord(val hasPassWord: Boolean) : UiIntent()
        data class ManualVerification(val manual: Boolean) : UiIntent()
    }

    fun dispatch(uiIntent: UiIntent) = onUiIntent(uiIntent)

    /**
     * Every branch reads _uiState.value at the moment of the call, so the same intent acts
     * differently depending on the page being shown.
     */
    fun onUiIntent(uiIntent: UiIntent) {
        when (uiIntent) {
            is UiIntent.ClickPassWord -> {
                val targetType = if (uiIntent.hasPassWord) {
                    VerifyPageType.PASSWORD
                } else {
                    VerifyPageType.PWDCHANGE
                }
                // The typed code is cleared before the page switches so the new page starts empty,
                // and the current bean is carried over unchanged.
                accessCode = ""
                val msgVerifyBean = _uiState.value.msgVerifyBean
                _uiState.update { UiState.UiPageState(targetType, msgVerifyBean) }
            }

            is UiIntent.LoadVerifyData -> {
                loadVerifyData(uiIntent.msgVerifyBean, uiIntent.loadFromSetPwd)
            }

            // Verification asked for by hand (true from the settings entry) fetches the verify
            // data first, as a load without a bean does.
            is UiIntent.ManualVerification -> {
                loadVerifyData(null, uiIntent.manual)
            }

            is UiIntent.PageBackClick -> {
                // With close set, loading is ended through the listener whatever page is shown.
                if (uiIntent.close) {
                    msgVerifyPlatformImpl.onLoadingChanged(false)
                } else if (_uiState.value.pageType == VerifyPageType.PASSWORD || _uiState.value.pageType == VerifyPageType.PWDCHANGE) {
                    val toVerifyGate = _uiState.value.msgVerifyBean
                    if (toVerifyGate?.fingerEnable == "1") {
                        _uiState.update { UiState.UiPageState(VerifyPageType.GUIDE, toVerifyGate) }
                    } else {
                        msgVerifyPlatformImpl.onLoadingChanged(false)
                    }
                } else {
                    msgVerifyPlatformImpl.onLoadingChanged(false)
                }
            }

            is UiIntent.VerifyButtonClick -> {
                val accessCode = uiIntent.accessCode
                // GUIDE reports a result at once, with no passport call.
                if (_uiState.value.pageType == VerifyPageType.GUIDE) {
                    msgVerifyPlatformImpl.onResult(AppointmentStore())
                } else if (_uiState.value.pageType == VerifyPageType.PASSWORD) {
                    // A null or empty code sends nothing and leaves the state as it was.
                    if (accessCode == null || accessCode.isEmpty()) {
                        return
                    }
                    val params = buildMap {
                        put("authCode", accessCode)
                        // A missing bean or trace id is sent as an empty trace_id string.
                        put("trace_id", _uiState.value.msgVerifyBean?.traceId.orEmpty())
                    }
                    val verifyResultListener = VerifyResultListener(this)
                    // If no passport module is registered, the ?. skips the request and neither
                    // callback runs.
                    ModuleManager.getModule("passport", IPassportApiV2::class.java)
                        ?.requestFromPassport(
                            2,
                            Bundle().apply {
                                params.forEach { putString(it.key, it.value) }
                            },
                            StringCallbackAdapter(verifyResultListener)
                        )
                } else if (_uiState.value.pageType == VerifyPageType.PWDCHANGE) {
                    // PWDCHANGE sends no request; it cancels through the listener and marks the
                    // page as loading.
                    msgVerifyPlatformImpl.onCancel()
                    isLoading = true
                }
            }
        }
    }

    /**
     * Answer of passport request 2, which checks the access code typed on the password page:
     * success hands the result to the platform, a failure shows its message.
     */
    class VerifyResultListener(private val page: ViewModeMsgVerifyPage) : StringResultCallback {
        override fun onFail(errorMessage: String?) {
            // Work is moved to the main dispatcher so the Compose state and the listener are used
            // there, whatever thread delivers the answer.
            page.viewModelScope.launch(Dispatchers.Main) {
                page.isLoading = false
                // A null or empty error falls back to a fixed network-error message.
                page.msgVerifyPlatformImpl.onError(if (errorMessage.isNullOrEmpty()) "网络异常，请稍后重试" else errorMessage)
            }
        }

        override fun onSuccess(message: String?) {
            page.viewModelScope.launch(Dispatchers.Main) {
                page.isLoading = false
                page.msgVerifyPlatformImpl.onResult(AppointmentStore())
            }
        }
    }

    /**
     * Works in two passes. A null bean starts request 1 with an empty bundle, and its success
     * callback calls this method again with a non-null bean, so the second pass always takes the
     * else branch. loadFromSetPwd is captured by the callback and carried into that pass.
     */
    fun loadVerifyData(msgVerifyBean: DataMessageVerifyBean?, loadFromSetPwd: Boolean) {
        if (msgVerifyBean == null) {
            val params = emptyMap<String, String>()
            val verifyDataListener = object : StringResultCallback {
                override fun onFail(errorMessage: String?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        // A failed fetch reports a fixed message and ends loading; the page state
                        // is left as it was.
                        msgVerifyPlatformImpl.onError("网络异常，请稍后重试")
                        msgVerifyPlatformImpl.onLoadingChanged(false)
                    }
                }

                override fun onSuccess(message: String?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        var decoded: DataMessageVerifyBean? = null
                        // An empty message and a decode error both fall back to a default bean, so
                        // the page type is then chosen from that bean's default flags.
                        if (!message.isNullOrEmpty()) {
                            try {
                                decoded = DefaultJson.decodeFromString(
                                    DataMessageVerifyBean.serializer(), message
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        val msgVerifyBean = decoded ?: DataMessageVerifyBean()
                        loadVerifyData(msgVerifyBean, loadFromSetPwd)
                    }
                }

            }
            // 走 passport 接口加载数据
            val passport = ModuleManager.getModule("passport", IPassportApiV2::class.java)
            passport?.requestFromPassport(1, Bundle().apply {
                params.forEach { putString(it.key, it.value) }
            }, StringCallbackAdapter(verifyDataListener))
        } else {
            // The first matching case wins, and loadFromSetPwd outranks fingerprint. With
            // fingerEnable "1" and passWordEnable "1", false gives GUIDE and true gives PASSWORD;
            // true with passWordEnable "0" gives PWDCHANGE.
            val pageType = when {

                loadFromSetPwd && msgVerifyBean.passWordEnable == "1" -> {
                    VerifyPageType.PASSWORD
                }

                loadFromSetPwd -> {
                    VerifyPageType.PWDCHANGE
                }

                msgVerifyBean.fingerEnable == "1" -> {
                    VerifyPageType.GUIDE
                }

                msgVerifyBean.passWordEnable == "1" -> {
                    VerifyPageType.PASSWORD
                }

                else -> {
                    VerifyPageType.PWDCHANGE
                }
            }

            // The whole state is replaced, so both the page type and the bean come from this pass.
            _uiState.update { UiState.UiPageState(pageType, msgVerifyBean) }
        }
    }
}
