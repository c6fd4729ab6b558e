/*
 * Draws a search top bar: a back icon, a rounded single-line input that scrolls sideways to keep
 * the caret in view, a clear icon shown only while the keyword is non-empty, and a "搜索" text
 * button that is enabled only then. The caller owns the keyword: edits leave through
 * onKeywordChange and return as keyword, which re-seeds the local TextFieldValue. The layout
 * result and viewport width captured during layout feed the effect that scrolls to the caret.
 * Focus is requested once after the first composition, and later a false keyboardShow clears focus
 * once until it becomes true again.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.iqiyi.nadouai.R
import com.velreren.video.qyui.EvvoLioTheme

import app.topbar.Icon

import kotlinx.coroutines.launch

// 搜索栏形状
val searchBarShape = RoundedCornerShape(10.dp)

@Composable
fun SearchTopBar(keyword: String,
                keyboardShow: MutableState<Boolean>,
                 onKeywordChange: (String) -> Unit,
                onClearClick: () -> Unit,
                onSearchClick: () -> Unit,
                onBackClick: () -> Unit,
                onFocusChange: ((Boolean) -> Unit)?) {
    // Attached to the text field and used by the startup effect at the end to request focus.
    val textFieldFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // 标记是否已经请求过焦点
    val hasRequestedFocus = remember { mutableStateOf(false) }
    // 标记键盘是否已隐藏
    val keyboardHidden = remember { mutableStateOf(false) }

    // Keyed on keyword, so each new keyword from the caller builds fresh state with the caret at
    // the end; for example, "abc" gives selection 3..3.
    val textFieldValue = remember(keyword) {
        mutableStateOf(TextFieldValue(keyword, TextRange(keyword.length)))
    }
    // 关键词变化时同步输入框内容，光标移到末尾
    LaunchedEffect(keyword) {
        // Overwrites only when the text differs, so a value echoed back from this field keeps the
        // user's caret and selection.
        if (textFieldValue.value.text != keyword) {
            textFieldValue.value = TextFieldValue(keyword, TextRange(keyword.length))
        }
    }

    // Holds the latest layout reported by onTextLayout; it stays null until the first layout, and
    // the scroll effect returns early until then.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Pixel width of the text field, set by onGloballyPositioned; it is 0 before measurement, and
    // the scroll effect skips that case.
    val viewportWidth = remember { mutableStateOf(0) }

    val isKeywordNotEmpty = keyword.isNotEmpty()
    // Read during composition so that the effect below restarts on every caret or selection
    // change.
    val selectionState = textFieldValue.value.selection
    // 光标移动时滚动输入内容，使光标保持可见
    LaunchedEffect(selectionState) {
        val layoutResult = textLayoutResultState.value ?: return@LaunchedEffect
        val viewport = viewportWidth.value
        if (viewport <= 0) return@LaunchedEffect
        val textLength = layoutResult.layoutInput.text.length
        // The offset is clamped to the laid-out text length so that a selection that runs ahead of
        // the last layout still maps to a valid position.
        val cursorX = layoutResult.getHorizontalPosition(
            textFieldValue.value.selection.end.coerceIn(0, textLength), true
        )
        // Scrolls only when the caret leaves the visible window. With viewport 300 and scroll 0, a
        // caret at x=420 gives target 120, which puts it at the right edge. With scroll 100, a
        // caret at x=50 gives target 50. A caret between scroll and scroll+viewport leaves the
        // scroll unchanged.
        val target = when {
            cursorX < scrollState.value -> cursorX.toInt()
            cursorX > scrollState.value + viewport -> (cursorX - viewport).toInt()
            else -> return@LaunchedEffect
        }
        // The animation runs in the remembered scope rather than in the effect's own coroutine.
        coroutineScope.launch { scrollState.animateScrollTo(target) }
    }


    // The 44dp height applies inside the status-bar inset and the outer padding, so the bar sits
    // below the status bar.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 10.dp)
        .statusBarsPadding()
        .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        // Back button; indication = null removes the press ripple, and the click goes straight to
        // the caller.
        Icon(R.drawable.setting_back,
            modifier = Modifier
                .size(24.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBackClick
                )
        )
        Spacer(Modifier.width(11.dp))
        // 搜索框
        Box(modifier = Modifier
            .weight(1f)
            .height(44.dp)
            .clip(searchBarShape)
            .background(
                EvvoLioTheme.colorToken.colors.base.surface
            )
            .border(
                width = 1.dp,
                color = EvvoLioTheme.colorToken.colors.base.surface,
                shape = searchBarShape
            ),
            contentAlignment = Alignment.CenterStart) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Every new value is stored so that caret moves take effect. The caller is
                // notified only when the text itself changes, so moving the caret alone never
                // calls onKeywordChange.
                BasicTextField(value = textFieldValue.value,
                    onValueChange = { newValue ->
                        textFieldValue.value = newValue
                        if (newValue.text != keyword) {
                            onKeywordChange(newValue.text)
                        }
                    },
                    singleLine = true,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(textFieldFocusRequester)
                        .onFocusChanged { focusState ->
                            onFocusChange?.invoke(focusState.isFocused)
                            // On losing focus, the input scrolls back to its start so the
                            // beginning of a long keyword stays visible.
                            if (!focusState.isFocused) {
                                coroutineScope.launch { scrollState.animateScrollTo(0) }
                            }
                        }
                        .onGloballyPositioned { coordinates -> viewportWidth.value = coordinates.size.width },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onSearchClick()
                    }),
                    //控制文本光标（闪烁的竖线）颜色
                    cursorBrush = SolidColor(EvvoLioTheme.colorToken.colors.base.textPrimary),
                    textStyle = EvvoLioTheme.typography.qyBody1.copy(
                        color = EvvoLioTheme.colorToken.colors.base.textPrimary
                    ),
                    onTextLayout = { m -> textLayoutResultState.value = m },
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.horizontalScroll(scrollState)) {
                            // The inner field sits in a horizontal scroll driven by the same
                            // scrollState that the caret effect and the focus handler animate.
                            innerTextField()
                        }
                    }
                )
                // 清除按钮
                if (isKeywordNotEmpty) {
                    // Gap between the input and the clear icon; with the 10dp after the icon, the
                    // right inset totals 35dp.
                    Spacer(Modifier.width(10.dp))
                    Icon(R.drawable.nd_search_circle_close_fill,
                        modifier = Modifier
                            .size(15.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onClearClick
                            )
                    )
                    Spacer(Modifier.width(10.dp))
                }
                else {
                    // With no clear icon, a 15dp gap keeps the text off the box's right edge.
                    Spacer(Modifier.width(15.dp))
                }
            }

        }

        // Gap between the search box and the "搜索" button.
        Spacer(Modifier.width(15.dp))
        // 搜索按钮
        BasicText(
            text = "搜索",
             modifier = Modifier.clickable(
                      interactionSource = remember { MutableInteractionSource() },
                      indication = null,
                      onClick = {
                          focusManager.clearFocus()
                          onSearchClick()
                      },
                      enabled = isKeywordNotEmpty // 禁用时不可点击
                  ),
            style = EvvoLioTheme.typography.qyButton1.copy(
                color = if (isKeywordNotEmpty) {
                    // The colour follows the same condition as the enabled flag, so the button
                    // looks disabled exactly when the keyword is empty.
                    EvvoLioTheme.colorToken.colors.base.textPrimary
                } else {
                    EvvoLioTheme.colorToken.colors.base.textDisabled
                }
            )
        )

    }
    // Runs once when the bar enters composition; the flag records the request so that the
    // keyboardShow effect only acts after it.
    LaunchedEffect(Unit) {
        if (!hasRequestedFocus.value) {
            textFieldFocusRequester.requestFocus()
            hasRequestedFocus.value = true
        }
    }

    // keyboardShow becoming true re-arms keyboardHidden. Becoming false clears focus once, but
    // only after the initial focus request and only if it was not already hidden; for example, a
    // true→false→true→false sequence clears focus twice.
    LaunchedEffect(keyboardShow.value) {
        if (keyboardShow.value) {
            keyboardHidden.value = false
        } else if (hasRequestedFocus.value && !keyboardHidden.value) {
            focusManager.clearFocus()
            keyboardHidden.value = true
        }
    }

}
