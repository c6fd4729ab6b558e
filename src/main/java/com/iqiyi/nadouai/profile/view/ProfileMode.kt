/*
 * Tells whether the profile page shows one's own profile or another user's.
 */
package com.iqiyi.nadouai.profile.view

internal enum class ProfileMode {
    Host, // 主态（查看自己）
    Guest // 客态（查看他人）
}
