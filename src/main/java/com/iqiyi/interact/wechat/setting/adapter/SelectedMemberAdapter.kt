/*
 * Shows the members picked so far as a row of avatars and reports avatar taps through
 * onItemClickListener. Callers add to selectedMembers directly and must notify the adapter
 * themselves, while removeMember removes a member by uid and calls notifyItemRemoved.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.MemberListEntity
import org.velreren.basecore.widget.QiyiDraweeView

@SuppressLint("NotifyDataSetChanged")
class SelectedMemberAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val selectedMembers = ArrayList<MemberListEntity.Member>()

    /**
     * Matches on uid, so another instance with the same uid removes the stored entry; only the
     * first match is removed, and an unknown uid changes nothing.
     */
    fun removeMember(item: MemberListEntity.Member) {
        selectedMembers.indexOfFirst { it.uid == item.uid }.let { index ->
            if (index > -1) {
                selectedMembers.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * While null, avatar taps do nothing.
     */
    @JvmField
    var onItemClickListener: ((MemberListEntity.Member) -> Unit)? = null

    override fun getItemCount(): Int {
        return selectedMembers.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SelectedMemberViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_selected_member, parent, false)
        )
    }

    inner class SelectedMemberViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val rootView = view
        val avatar: QiyiDraweeView = view.findViewById(R.id.avatar)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as SelectedMemberViewHolder
        viewHolder.avatar.setImageURI(selectedMembers[viewHolder.layoutPosition].icon)

        // The member is looked up by layoutPosition when tapped, so after a removal shifts rows
        // the tap reports the member now shown in this holder.
        viewHolder.avatar.setOnClickListener {
            onItemClickListener?.invoke(selectedMembers[viewHolder.layoutPosition])
        }
    }
}
