/*
 * Runs the account-switching screen: it loads saved switch records into SwitchAccountAdapter,
 * wires the host activity's top-right button, and drives a delete mode whose bottom-bar actions
 * call into the adapter. It also acts as the presenter's MessageView. When showMessage is called,
 * it opens the login page with a login type chosen from the session and phone state. isDeleteMode
 * and the adapter's edit mode are kept in step by setDeleteMode and the delete callbacks.
 * onCreateView must run before any mode or delete call, because it sets the lateinit views and the
 * adapter and links the presenter, which onDestroy unlinks.
 */
package app.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.TipHelper
import app.common.Logger2
import app.compat2.ThemeSupportFragment
import app.login4.LoginState
import app.galvavan.MobileLoginHelper
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.login.SwitchLoginHelper
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import app.verify2.LoginVerifyHandler
import account.ui2.AccountPresenter
import account.ui2.MessageView
import com.iqiyi.pexui.editinfo.PanelClickListener
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.pui.account.change.SwitchItemDecoration
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.Callback
import psdk.view.PBmDeleteView

class SwitchAccountFragment: ThemeSupportFragment(), PBmDeleteView.OnDelClickListener, MessageView {
    private lateinit var mContext: Context
    /**
     * Set only when the attaching context is a PsdkNewAccountActivity; every use is null-safe, so
     * the screen still builds without it.
     */
    var accountActivity: PsdkNewAccountActivity? = null
    private lateinit var recyclerView: RecyclerView
    lateinit var bottomDeleteView: PBmDeleteView
    lateinit var switchAdapter: SwitchAccountAdapter
    private lateinit var delNotifyTipTv: TextView

    /**
     * Created in onCreateView and stopped in onDestroyView.
     */
    private var userTracker: UserChangeTracker? = null
    /**
     * Tracks whether the bottom delete bar is showing; the right button text and the tip follow
     * it.
     */
    var isDeleteMode: Boolean = false
    val presenter=AccountPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        if(context is PsdkNewAccountActivity){
            accountActivity=context
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests a phone prefetch only when none is available yet and mobile login is enabled
        // for this activity; the callback only logs.
        if (!MobileLoginHelper.isPrefetchAvailable() && MobileLoginHelper.isMobileLoginEnabled(
                activity
            )
        ) {
            MobileLoginHelper.prefetchPhone(
                accountActivity,
                PrefetchCallback(),
                "switchlg",
                true
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        val view =
            inflater.inflate(R.layout.psdk_layout_switch_account, null)
        recyclerView = view.findViewById<RecyclerView>(R.id.psdk_switch_recycle)
        //底部操作需要区分模式
        bottomDeleteView = view.findViewById<PBmDeleteView>(R.id.psdk_switch_bottom_select)
        bottomDeleteView.setOnDelClickListener(this)
        updateBottomDeleteView(isDelete = false)//默认不显示

        //删除需要区分模式
        this.delNotifyTipTv = view.findViewById<TextView>(R.id.psdk_del_notify_tips)
        presenter.view=this
        // The loaded list is handed to the adapter, which changes it in place on delete.
        val switchAccidArr = SwitchLoginHelper.SwitchAccountRecords.loadRecords()
        switchAdapter = SwitchAccountAdapter(accountActivity, switchAccidArr, presenter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SwitchItemDecoration(mContext))
        recyclerView.adapter = switchAdapter
        // Top-right button clicks go to a listener given this fragment and the value 1.
        accountActivity?.getTopRightTv()?.setOnClickListener(PanelClickListener(this,1))
        this.userTracker = UserChangeTracker(this)
        accountActivity?.let {
            it.mSkinTitleBar.titleView?.text = "切换账号"
        }
        //动态设置右侧按钮显示
        val switchCount = switchAdapter.dataList.size
        // The button shows only for two or more saved accounts, the same rule deleteSelected
        // applies after a removal.
        val shouleShow = switchCount > 1
        val isDelete = isDeleteMode
        accountActivity?.getTopRightTv()?.visibility = if (shouleShow) View.VISIBLE else View.GONE
        //更新右侧按钮，文本变化
        setRightButtonText(isDelete)
        PingbackUtils.sendPingbackUrl("switchlg")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (userTracker != null) {
            userTracker!!.stopTracking()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that showMessage sets, and unlinks the presenter so later results do not
        // reach a destroyed fragment.
        SwitchLoginHelper.enabled = false
        presenter.view=null
    }

    override fun dismissLoading() {
        accountActivity?.dismissLoading()
    }

    override fun showMessageRes(messageId: Int) {
        TipHelper.showToastRes(messageId, QyContext.getAppContext())
    }

    override fun showMessage(pCode: String?){
        // Set before any branch, so it stays true even when the verify handler consumes the
        // result.
        SwitchLoginHelper.enabled = true
        // When the code matches and the verify handler returns true, the handler takes over and no
        // login page opens; the stored sms code is emptied first.
        if ("P00950" == pCode) {
            val verifyActivity = this.accountActivity
            if (verifyActivity != null) {
                val loginState: LoginState = LoginState.SingletonHolder.INSTANCE
                loginState.smsCode = ""
                val handler = LoginVerifyHandler(verifyActivity)
                val result = handler.handleLoginResult("P00950", "", null)
                if (result) {
                    return
                }
            }
        }
        val bundle = Bundle()
        bundle.putString("rpage","switchlg")
        bundle.putString("block","switchclick")
        val loginType: Int
        val phoneNum = PBUtil.getPhone()
        // A logged-out user gets login type 71. A logged-in user gets 71 only when a stored phone
        // exists, a prefetch is available, and the masked phone is non-empty and differs from
        // securityPhone. Every other case gets 60, including when masking throws.
        if (PassportManager.isLoggedIn()) {
            if (!TextUtils.isEmpty(
                    phoneNum
                ) && MobileLoginHelper.isPrefetchAvailable()
            ) {//本机号码是否存在且有效
                loginType = try {
                    val formatPhoneNunber = PassportUtils.formatPhoneMasked(
                        "",
                        phoneNum, "****"
                    ) //本机号码
                    val securityPhone =
                        LoginState.SingletonHolder.INSTANCE.securityPhone
                    // 号码非空且与安全号码不同时走 71，否则走 60
                    if (!TextUtils.isEmpty(formatPhoneNunber) && formatPhoneNunber != securityPhone) {
                        71
                    } else {
                        60
                    }
                } catch (e: Exception) {
                    60
                }
            } else {
                loginType = 60
            }
        } else {
            loginType = 71
        }
        LanviRioActivity.launchFromBundle(context, loginType, bundle)
    }

    /**
     * Selects every account except the signed-in one and deletes them, so only the signed-in
     * account remains; delete mode is torn down first.
     */
    override fun onDeleteSelected() {
      this.isDeleteMode=false
        updateBottomDeleteView(isDelete = false)
        delNotifyTipTv?.visibility=View.GONE
        setRightButtonText(false)
        switchAdapter.selectAll()
        switchAdapter.deleteSelected()
    }

    override fun onDeleteNone() {
        // With nothing selected, delete mode stays open and nothing changes.
        if(switchAdapter.selectedSet.size==0) return
        this.isDeleteMode=false
        updateBottomDeleteView(isDelete = false)
        delNotifyTipTv?.visibility=View.GONE
        setRightButtonText(false)

        switchAdapter.deleteSelected()

    }

    override fun onSelectAll() {
        switchAdapter.selectAllorNot(true)
    }

    override fun onUnselectAll() {
        switchAdapter.selectAllorNot(false)
    }

    /**
     * Change the text of right top button
     *
     * @param isCancel if in delete mode
     */
    fun setRightButtonText(isCancel: Boolean) {
        if (isCancel) {
            val tv=accountActivity?.getTopRightTv()
            tv?.text="取消"
        } else {
            val tv=accountActivity?.getTopRightTv()
            tv?.text="管理"
        }
    }

    /**
     * The adapter is told only when its mode differs, since setEditMode clears every row's checks
     * and the selection.
     */
    fun setDeleteMode(isDelete: Boolean) {
        this.isDeleteMode=isDelete
        updateBottomDeleteView(isDelete)
        val isEdit=switchAdapter.isEditMode()
        if(isEdit!=isDelete){
            switchAdapter.setEditMode(isDelete)
        }
        // Forced visible here, unlike onCreateView and deleteSelected, which hide the button when
        // only one account is left.
        accountActivity?.getTopRightTv()?.visibility=View.VISIBLE//右上角按钮控制
        setRightButtonText(isDeleteMode)
        delNotifyTipTv?.visibility=if(isDeleteMode) View.VISIBLE else View.GONE//提示信息
    }

    /**
     * Leaving delete mode resets the bar's counts to 0 and 0 before hiding it.
     */
    private fun updateBottomDeleteView(isDelete: Boolean) {
        if(!isDelete){
            bottomDeleteView.refreshButtons(0,0)
        }
        bottomDeleteView.visibility=if (isDelete) View.VISIBLE else View.GONE
    }

     /**
      * The prefetch result is only logged; the fragment never reads the value.
      */
     class PrefetchCallback : Callback<String>() {
        override fun onSuccess(s: String?) {
            Logger2.log(
                "SwitchAccountPage: ",
                "MobileLoginHelper.prefetchMobilePhone"
            )
        }
    }
}
