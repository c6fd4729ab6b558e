/*
 * Chooses between a plain loading indicator and a skeleton placeholder.
 */
package com.iqiyi.nadouai.base.page

enum class LoadingUIType { LOADING, SKELETON }
