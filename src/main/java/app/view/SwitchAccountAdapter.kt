/*
 * Backs a RecyclerView of saved accounts, plus an optional trailing add-account row, and keeps a
 * selection set for bulk removal in edit mode. The fragment switches edit mode and select-all. The
 * row holders report clicks and checks through listeners that receive this adapter. deleteSelected
 * removes the set from dataList in place and then pushes the result to the presenter. The
 * signed-in account, found by currentUserId, is never added by selectAll and its row cannot be
 * clicked. Row count and view type both depend on isEditMode, so that flag must change together
 * with notifyDataSetChanged.
 */
package app.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.TipHelper
import app.check.AccountInfo
import app.passport.login.PassportUtils
import app.passport.util.PBUtil
import account.ui2.AccountView
import passport.module.PassportUtil
import com.iqiyi.pexui.editinfo.DialogActionClickListener
import com.iqiyi.pui.account.PsdkNewAccountActivity
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.widget.QiyiDraweeView
import ui.holder2.BaseItemHolder

class SwitchAccountAdapter (private val activity: PsdkNewAccountActivity?, val dataList: ArrayList<AccountInfo>,val presenter:AccountView): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    //需要区分是否处在编辑模式
    private var isEditMode=false
    /**
     * Accounts marked for removal; deleteSelected consumes and clears it, and leaving edit mode
     * through setEditMode also empties it.
     */
    val selectedSet = HashSet<AccountInfo>()
    /**
     * Read once when the adapter is built; every bind compares against it to mark, disable and
     * mask the signed-in row.
     */
    var currentUserId: String = PBUtil.getUserId4()


    /**
     * Adds every account except the signed-in one; because this is a set, repeated calls with the
     * same objects do not grow it.
     */
    fun selectAll(){
        for(i in dataList) {
            if (i.userId != currentUserId) {
                selectedSet.add(i)
            }
        }

    }
    fun deleteSelected(){
        isEditMode=false
        // Removes from the same list the fragment passed in, so the caller's list shrinks too;
        // selectedSet must stay intact here because the loop below still reads it.
        dataList.removeAll(selectedSet)
        // Refreshes the rows, then shows the top-right manage button only while more than one
        // account remains.
        notifyDataSetChanged()
//     更新右上角按钮显示
        activity?.getTopRightTv()?.visibility=if(dataList.size > 1) View.VISIBLE else View.GONE//是否隐藏管理按钮

        presenter.showAccounts(dataList)
        // Each removed account's token, or an empty string when it is null, goes to
        // presenter.showError before the set is cleared at the end.
        for(account in selectedSet){
            presenter.showError(account.token.orEmpty())
        }
        TipHelper.showToastRes(R.string.psdk_delete_success,activity)
        selectedSet.clear()
    }

    fun updateSelectionCount() {
        // The total leaves out the signed-in row: with 4 accounts and 2 selected, the presenter
        // gets (2, 3).
        presenter.setProgress(selectedSet.size,dataList.size-1)
    }
    /**
     * Resets every row's selectable and checked flags whichever way it goes; leaving edit mode
     * also empties the selection and reports a zero count.
     */
    fun setEditMode(flag: Boolean) {
        isEditMode = flag
        for (account in dataList) {
            account.isSelectable = isEditMode
            account.isChecked = false
        }
        if (!isEditMode) {
            selectedSet.clear()
            updateSelectionCount()
        }
        notifyDataSetChanged()
     }
    fun isEditMode():Boolean{
        return isEditMode
    }

    /**
     * Outside edit mode, an add row is appended after the accounts while fewer than 3 exist. For
     * example, 2 accounts give 3 items and position 2 becomes type 2, while 3 accounts give 3
     * items and no add row. Edit mode never shows the add row.
     */
    override fun getItemCount(): Int {
        //新增
        return if(isEditMode || dataList.size >= 3) dataList.size else dataList.size+1
    }
    //多类型显示
    override fun getItemViewType(position: Int): Int {
        //新增item用2， 账户信息用1
        return if(!isEditMode && dataList.size == position) 2 else 1
    }

    /**
     * Sets every row's checked flag, including the signed-in row whose checkbox bind forces it
     * off. It then rebuilds selectedSet through selectAll, or clears it, and reports the count.
     */
    fun selectAllorNot(b: Boolean) {
        for (a in dataList){
            a.isChecked = b
        }
        notifyDataSetChanged()
        //更新全选状态
        if(b) selectAll()
        else{
            selectedSet.clear()
        }

        updateSelectionCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // Both holder types extend BaseItemHolder; the add row gets a blank AccountInfo because its
       // bind ignores the bean.
       val baseholder = holder as BaseItemHolder
        if (baseholder is AccountViewHolder) {
            baseholder.bind(dataList[position], position)
        }else{
            baseholder.bind(AccountInfo(), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is an account row; any other value, which getItemViewType only gives as 2,
        // inflates the add row.
        if(viewType==1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.psdk_item_switch_account, parent, false)
            return AccountViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.psdk_item_add_other_account, parent, false)
            return AddAccountViewHolder(view)
        }

    }

    /**
     * The add row only installs a click listener built with this adapter and the value 3.
     */
    inner class AddAccountViewHolder(itemView: View) : BaseItemHolder(itemView) {
        override fun bind(bean: AccountInfo, position: Int) {
            itemView.setOnClickListener(DialogActionClickListener(this@SwitchAccountAdapter, 3))
        }
    }

    /**
     * Looks up its child views once per holder, so rebinding a recycled row only updates them.
     */
    inner class AccountViewHolder(itemView: View) : BaseItemHolder(itemView) {
        private val userIcon = itemView.findViewById<QiyiDraweeView>(R.id.psdk_user_icon)
        private val littleCircle = itemView.findViewById<View>(R.id.psdk_show_little_circle)
        private val nickname = itemView.findViewById<TextView>(R.id.psdk_show_nickname)
        private val phoneNum = itemView.findViewById<TextView>(R.id.psdk_show_phonenum)
        private val vipLevel = itemView.findViewById<QiyiDraweeView>(R.id.psdk_show_vip_level)
        private val curLoginTag=itemView.findViewById<TextView>(R.id.psdk_show_cur_login)
        private val checkBox=itemView.findViewById<CheckBox>(R.id.psdk_switch_bottom_layout)
        private val phoneBookMask=itemView.findViewById<View>(R.id.phone_book_info_mask) as FrameLayout

            override fun bind(bean: AccountInfo, position: Int) {
            // Drives the dot, the current-login tag, the disabled state and the edit-mode mask for
            // the signed-in row.
            val isCurrentUser = currentUserId == bean.userId

            userIcon.setImageURI(bean.icon)
            littleCircle.visibility = if (isCurrentUser) View.VISIBLE else View.GONE//显示标志位置 状态

            nickname.text = bean.name

            phoneNum.text = bean.userId//手机号处填入uid

            // The vip icon's visibility follows whether bean.phone is empty. The nickname's end
            // margin is 24dp when the icon shows and 6dp when it is gone.
            val isEmptyVipLevelIcon: Boolean = TextUtils.isEmpty(bean.phone)//判断会员图标无则nickname的marginEnd另处理
                if (!isEmptyVipLevelIcon) {
                    val vipIconAssetUrl: String? = PassportUtil.getVipLevelIconUrl()
                    vipLevel.setVisibility(View.VISIBLE)
                    vipLevel.setImageURI(vipIconAssetUrl)
                    (nickname.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = PassportUtils.dpToPx(24.0f)
                } else {
                    vipLevel.setVisibility(View.GONE)
                    (nickname.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = PassportUtils.dpToPx(6.0f)
                }

            curLoginTag.visibility=if(isCurrentUser) View.VISIBLE else View.GONE //在线标志

            // Listeners are rebuilt on every bind so they capture this row's bean and position,
            // not those of a recycled row.
            itemView.setOnClickListener(ItemClickListener(isCurrentUser,this@SwitchAccountAdapter,this,position,bean))
            itemView.isEnabled=!isCurrentUser//当前登录的账号不可点击

            phoneBookMask.visibility=if (isCurrentUser && isEditMode) View.VISIBLE else View.GONE

            itemView.setOnLongClickListener(ItemLongClickListener(this@SwitchAccountAdapter))

            //checkBox相关监听
            checkBox.setOnCheckedChangeListener(CheckedChangeListener(isCurrentUser,this@SwitchAccountAdapter,bean))
            //checkBox状态初始化
            if (isEditMode) {
                // The checked listener is already attached, so assigning isChecked here can fire
                // it for this bean; the signed-in row stays unchecked even after select-all.
                checkBox.visibility=if (bean.isSelectable) View.VISIBLE else View.GONE
                checkBox.isChecked=if(isCurrentUser) false else bean.isChecked
            }
            else {
                checkBox.visibility=View.GONE
                checkBox.isChecked=false
            }

        }
    }

}
