/*
 * Renders a bottom-navigation screen and decides on each composition whether to build a new
 * BottomNavController or keep the current one. The incoming pageConfigs are diffed against the
 * last composed list. A structural change (count or type) remembers a new controller. Otherwise
 * the existing controller is kept and its configs are updated in place; on a structural change,
 * pages whose type was removed are also dropped from the fragment manager and from visitedPages,
 * and the selected tab is adjusted. previousConfigs and currentController are only written by
 * effects after composition, so every diff compares against the state the previous composition
 * left. A Scaffold with the bar and NavComposeContainer is shown once a controller exists; until
 * then a plain primaryColor box is shown.
 */
package com.iqiyi.nadouai.nav.bottom

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import debug.DebugLog

/**
 * 底部导航脚手架
 *
 * 根据配置创建 BottomNavController，配置变化时按变化类型复用或重建控制器。
 *
 * @param pageConfigs 页面配置列表
 * @param modifier Modifier 修饰符
 * @param bundle 创建控制器时传入的 Bundle
 * @param primaryColor Scaffold 容器颜色，也用作加载占位符的背景颜色
 * @param background 底部导航栏使用的颜色
 * @param onPageChanged 页面切换回调，参数：(新索引, 新配置, 上一个配置)
 * @param onNavigationClick 导航项点击回调
 * @param elevation 阴影高度
 * @param onControllerReady 控制器可用时的回调
 */
@Composable
fun BottomNavScaffold(
  pageConfigs: List<BottomNavConfig>,
  modifier: Modifier = Modifier,
  bundle: Bundle? = null,
  primaryColor: Color,
  background: Color,
  onPageChanged: ((Int, BottomNavConfig, BottomNavConfig?) -> Unit)?,
  onNavigationClick: ((NavigationActionEvent) -> Unit)?,
  elevation: Dp,
  onControllerReady: ((BottomNavController) -> Unit)?
) {
  // 空配置处理 - 早期返回避免不必要的处理
  if (pageConfigs.isEmpty()) {
    // Returning here, before any remember call, means an empty list composes nothing, not even the
    // placeholder box.
    DebugLog.debug("CMLifeView:BottomNav", "Configs empty, skipping controller creation")
    return
  }

  val context = LocalContext.current

  // 跟踪之前的配置列表以检测变化
  var previousConfigs by remember { mutableStateOf<List<BottomNavConfig>?>(null) }

  // 维护控制器状态，不在每次切换时重建
  var currentController by remember { mutableStateOf<BottomNavController?>(null) }

  // 检测配置变化和类型
  val prevConfigs = previousConfigs

  // previousConfigs stays null until the LaunchedEffect below runs, so the first composition
  // always takes the rebuild path, as does any later one where the stored list is empty.
  val needsRebuild = if (prevConfigs == null || prevConfigs.isEmpty()) {
    // 首次创建 - 始终需要控制器
    DebugLog.debug("CMLifeView:BottomNav", "First controller creation with ${pageConfigs.size} configs")
    true
  } else {
    // This diff compares against the list from the previous composition; the later diff inside the
    // reuse branch compares against the controller's own list instead.
    val diff = ConfigDiffer.diff(prevConfigs, pageConfigs)
    DebugLog.debug(
      "CMLifeView:BottomNav",
      "Config change detected: changeType=${diff.changeType}, " +
      "removed=${diff.removedTypes}, added=${diff.addedTypes}"
    )

    when (diff.changeType) {
      ChangeType.NONE, ChangeType.STYLE_ONLY -> {
        DebugLog.debug("CMLifeView:BottomNav", "Style-only or no change detected, reusing existing controller")
        false  // 不重建
      }
      ChangeType.COUNT_CHANGED, ChangeType.TYPE_CHANGED -> {
        DebugLog.debug("CMLifeView:BottomNav", "Structural change detected (${diff.changeType}), will recreate controller")
        true  // 需要重建
      }
    }
  }

  // The rebuild branch remembers a fresh controller; the else branch reuses currentController and
  // applies any config change to it.
  val initialController: BottomNavController? = when {
    pageConfigs.isEmpty() -> currentController
    needsRebuild -> {
      rememberBottomNavController(
        context = context,
        configs = pageConfigs,
        savedInstanceState = bundle,
        onPageChanged = onPageChanged,
        onNavigationClick = onNavigationClick
      )
    }
    else -> {
      // 赋值或检索现有控制器
      val existing = currentController
      // currentController is only set by the DisposableEffect after composition, so it can still
      // be null here even though no rebuild was requested.
      val controller = if (existing == null) {
        rememberBottomNavController(
          context = context,
          configs = pageConfigs,
          savedInstanceState = bundle,
          onPageChanged = onPageChanged,
          onNavigationClick = onNavigationClick
        )
      } else {
        existing
      }

      // 处理选择性清理和默认页面管理
      // 只在配置真正改变时更新
      if (prevConfigs != null && prevConfigs != pageConfigs) {
        // This diff uses controller.configs, the list the controller holds now, so it can report a
        // structural change even when the first diff reported NONE or STYLE_ONLY.
        val oldConfigs = controller.configs
        val diff = ConfigDiffer.diff(oldConfigs, pageConfigs)

        DebugLog.debug(
          "CMLifeView:BottomNav",
          "Config update detected: changeType=${diff.changeType}, " +
          "removed=${diff.removedTypes}, added=${diff.addedTypes}"
        )

        when (diff.changeType) {
          ChangeType.NONE, ChangeType.STYLE_ONLY -> {
            // 仅样式变化：原地更新配置，保留当前标签页
            DebugLog.debug("CMLifeView:BottomNav", "Style-only change detected, updating configs in place")

            // 检查默认标签页是否改变
            val oldDefaultIndex = oldConfigs.indexOfFirst { it.defaultShow }
            // indexOfFirst gives -1 when no item has defaultShow, so going from none marked (-1)
            // to the third item marked (2) counts as a changed default.
            val newDefaultIndex = pageConfigs.indexOfFirst { it.defaultShow }

            // toMutableList gives the controller its own new list, separate from the caller's
            // pageConfigs.
            controller.configs = pageConfigs.toMutableList()

            // 如果配置有默认标签页属性且默认标签页改变，切换到新的默认标签页
            // 但如果用户已经主动切换过标签页，则保持用户的选择
            if (oldDefaultIndex != newDefaultIndex && !controller.userHasSwitchedTab) {
              DebugLog.debug("CMLifeView:BottomNav",
                "Default tab changed (from index $oldDefaultIndex to $newDefaultIndex), switching to new default")
              controller.switchToDefaultPage(pageConfigs)
            }
          }

          ChangeType.COUNT_CHANGED, ChangeType.TYPE_CHANGED -> {
            // 结构性变化：执行选择性清理
            DebugLog.debug("CMLifeView:BottomNav", "Structural change detected (${diff.changeType}), performing selective cleanup")

            // 执行选择性清理
            val removedTypes = diff.removedTypes

            if (removedTypes.isNotEmpty()) {
              DebugLog.debug("CMLifeView:BottomNav", "Cleaning up removed pages: $removedTypes")

              // 1. 删除 Fragment 实例（原生页面）
              val fragmentHost = controller.fragmentHost
              // Native pages are looked up by a fragment tag equal to the config type string; a
              // missing or not-added fragment is only logged.
              if (fragmentHost != null) {
                val log = fragmentHost.logD
                if (removedTypes.isNotEmpty()) {
                  val fragmentManager = fragmentHost.host?.getFragmentManager()
                  if (fragmentManager != null) {
                    for (type in removedTypes) {
                      val fragment = fragmentManager.findFragmentByTag(type)
                      if (fragment != null && fragment.isAdded) {
                        fragmentManager.executeNavTransaction { remove(fragment) }
                        log("Removed Fragment: $type")
                      } else {
                        log("Fragment not found or not added: $type")
                      }
                    }
                  }
                }
              }

              // 2. 删除 Compose 页面记录
              val indices = controller.configs.mapIndexedNotNull { index, config ->
                if (removedTypes.contains(config.type)) index else null
              }

              // indices are computed from controller.configs, which still holds the old list at
              // this point, so they are old positions: removing "mall" from [home, mall, me]
              // removes visitedPages key 1, and the logs below name types from the old list.
              if (indices.isNotEmpty()) {
                indices.forEach { index ->
                  val removed = controller.visitedPages.remove(index)
                  if (removed != null) {
                    DebugLog.debug("CMLifeView:BottomNav", "Removed Compose page record: index=$index, type=${controller.configs[index].type}")
                  } else {
                    DebugLog.debug("CMLifeView:BottomNav", "Compose page record not found: index=$index, type=${controller.configs[index].type}")
                  }
                }
              } else {
                DebugLog.debug("CMLifeView:BottomNav", "No Compose page records to remove")
              }

              DebugLog.debug("CMLifeView:BottomNav", "Cleanup completed for removed pages")
            } else {
              DebugLog.debug("CMLifeView:BottomNav", "Cleanup: No pages to remove")
            }

            // 检查当前页是否被删除
            val currentConfig = controller.getCurrentConfig()
            val currentTypeRemoved = removedTypes.contains(currentConfig.type)

            // 如果当前页面未被删除且用户已经切换过标签页，保持用户当前的选择
            if (!currentTypeRemoved && controller.userHasSwitchedTab) {
              DebugLog.debug("CMLifeView:BottomNav",
                "Preserving user's current page: ${currentConfig.type}")
              // Only configs is replaced here; the controller's current selection is not changed.
              controller.configs = pageConfigs.toMutableList()
            } else {
              // 否则切换到默认页面
              val reason = if (currentTypeRemoved) {
                "Current page removed (${currentConfig.type})"
              } else {
                "User hasn't switched tabs"
              }
              DebugLog.debug("CMLifeView:BottomNav", "$reason, switching to default page")
              controller.configs = pageConfigs.toMutableList()
              // configs is assigned first so the controller already holds the new list when it
              // switches to the default page.
              controller.switchToDefaultPage(pageConfigs)
            }
          }
        }
      }

      controller
    }
  }

  // 跟踪当前控制器
  DisposableEffect(initialController) {
    // Keyed on the controller instance, so this runs after composition whenever a different
    // controller is chosen, making it available to the reuse path next time; nothing is released
    // on dispose.
    currentController = initialController

    onDispose {
    }
  }

  // Track previous configs after controller updates.
  LaunchedEffect(pageConfigs) {
    // Runs after composition, so while this composition runs, previousConfigs still holds the
    // prior list, which is what both diffs compare against.
    previousConfigs = pageConfigs
  }

  LaunchedEffect(initialController) {
    if (initialController != null) {
      // The effect restarts only when the controller instance changes, so the callback fires once
      // for each new controller.
      onControllerReady?.invoke(initialController)
    }
  }

  // 当有效时显示实际内容，加载时显示占位符
  if (initialController != null) {
    // With zero content insets, innerPadding reflects only the bottom bar height.
    Scaffold(
      modifier = modifier.background(Color.Transparent),
      bottomBar = {
        BottomNavScaffoldContent(
          controller = initialController,
          configs = pageConfigs,
          background = background
        )()
      },
      containerColor = primaryColor,
      contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(bottom = innerPadding.calculateBottomPadding()),
        contentAlignment = Alignment.TopStart
      ) {
        // The Box is padded by the bar's height, so the page content ends above the bottom bar
        // instead of underneath it.
        NavComposeContainer(controller = initialController)
      }
    }
  } else {
    // 加载占位符
    Box(
      modifier = modifier
        .fillMaxSize()
        .background(primaryColor)
    )
  }
}
