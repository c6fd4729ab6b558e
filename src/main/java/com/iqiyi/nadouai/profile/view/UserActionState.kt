package com.iqiyi.nadouai.profile.view

/**
 * 用户操作状态
 */
enum class UserActionState {
    /**
     * EditProfile is the host state; Follow and Following are the two guest states.
     */
    EditProfile,   // 编辑资料（主态）
    Follow,        // 关注（客态，未关注）
    Following      // 已关注（客态，已关注）
}
