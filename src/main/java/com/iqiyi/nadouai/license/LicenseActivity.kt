/*
 * Builds a bottom-anchored activation card entirely in Compose and hosts it in a ComposeView that
 * is created in code and set as the activity's content view. A white column stacks a heading, a
 * description, a looping video, three step rows with animations, an agreement row and a purchase
 * button. The only local state is the agreement flag. The flag decides which animation the small
 * icon shows. Taps on the underlined titles in the agreement sentence go to listener objects that
 * open UserCommonWebView, and each listener is given this activity as its Context.
 */
package com.iqiyi.nadouai.license

import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.BaseActivity

/**
 * 授权码激活页面
 */
class LicenseActivity : BaseActivity() {
    
    /**
     * The whole view tree is rebuilt on every creation, including recreation after a configuration
     * change. savedInstanceState is never read, and the flag is held with remember rather than
     * saved state, so after recreation the icon shows the unselected animation again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // MATCH_PARENT in both directions lets the root Box fill the window, which is what allows
        // BottomCenter alignment to push the card to the bottom edge.
        val composeView = ComposeView(this)
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The composition is disposed when the lifecycle owner of the view tree is destroyed. This
        // ties its lifetime, and the remembered state, to the activity and not to the view being
        // attached or detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Everything inside this lambda is the composition root. When unSelect changes, the parts
        // that read it run again, so a tap on the icon recomposes the agreement row with a new
        // asset path.
        composeView.setContent {
                // The Box has no background of its own, so the area above the card shows whatever
                // is behind the view. navigationBarsPadding lifts the card above the system
                // navigation bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // The three padding calls add up to 20dp left and right, 50dp on top and 30dp
                    // at the bottom. They come after background, so the white fill also covers the
                    // padded area.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 30.dp)
                            .padding(top = 50.dp)
                    ) {
                        Text(
                            text = "✨ Evvolio AI — 让创作不再有门槛",
                            fontSize = 24.sp,
                            color = Color(0xFF333333),
                            fontWeight = FontWeight.Bold,
                        )
                        // A 14sp font with an 18sp line height adds 4sp between wrapped lines, and
                        // the 7dp top padding separates this text from the heading.
                        Text(
                            text = "输入任务，AI直接生成图片和视频，为创作者和人机协作方式提供高效的新工作流，提升创作效率",
                            fontSize = 14.sp,
                            color = Color(0xFF999999),
                            lineHeight = 18.sp,
                            modifier = Modifier.padding(top = 7.dp)
                        )

                        // remember keeps one string instance across recompositions, so toggling
                        // the agreement flag passes the player the same path object again instead
                        // of a new one.
                        val videoPath = remember {
                            "http://video.example/others_qpcq/nd_test/V2Tool_20260203_c3af245a2df7a37aef0f8c0f4e307091.mp4"
                        }
                        // Modifier order decides the sizes. The height is fixed at 200dp and the
                        // blue fill is drawn before the 13dp top padding is applied. The padding
                        // therefore sits inside the blue area and is taken out of the 200dp,
                        // leaving 187dp for the player's content. loopPlay is passed as true.
                        Vitamio(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                                .background(Color.Blue)
                                .padding(top = 13.dp),
                            videoPath = videoPath,
                            loopPlay = true
                        )

                        // The caption has no bottom padding, so the 10dp gap below it comes only
                        // from the first step row's top padding.
                        Text(
                            text = "仅三个步骤，即可开启高效创作之旅",
                            modifier = Modifier
                                .padding(top = 15.dp),
                            fontSize = 12.sp,
                            lineHeight = 15.sp,
                            color = Color(0xFF666666)
                        )

                        // The three step rows differ only in vertical padding: 10dp on top for the
                        // first, 10dp on top and bottom for the second, and 10dp at the bottom for
                        // the third. The gaps between the rows are therefore 10dp each. Between
                        // the third row and the agreement row the gap is 20dp, because that row's
                        // bottom 10dp meets the agreement row's top 10dp.
                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each step icon is a 45 by 45 dp animation chosen by asset path, and
                            // its label is indented 15dp from it.
                            LottieAnimation(
                                assetPath = "animation/license/license_issue_step_1.html",
                                modifier = Modifier
                                    .height(45.dp)
                                    .width(45.dp)
                            )
                            Text(
                                text = "下载并激活",
                                modifier = Modifier
                                    .padding(start = 15.dp),
                                fontSize = 13.sp,
                                color = Color(0xFF333333),
                            )
                        }

                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp, bottom = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            LottieAnimation(
                                assetPath = "animation/license/license_issue_step_2.html",
                                modifier = Modifier
                                    .height(45.dp)
                                    .width(45.dp)
                            )
                            Text(
                                text = "选择模型开始体验",
                                modifier = Modifier
                                    .padding(start = 15.dp),
                                fontSize = 13.sp,
                                color = Color(0xFF333333),
                            )
                        }

                        Row(
                            modifier = Modifier
                                .padding(bottom = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            LottieAnimation(
                                assetPath = "animation/license/license_issue_step_3.html",
                                modifier = Modifier
                                    .height(45.dp)
                                    .width(45.dp)
                            )
                            Text(
                                text = "获得AI创作内容",
                                modifier = Modifier
                                    .padding(start = 15.dp),
                                fontSize = 13.sp,
                                color = Color(0xFF333333),
                            )
                        }

                        // The flag is created inside the composition, so it survives recomposition
                        // but starts at true each time this content is composed. True means not
                        // yet agreed.
                        var unSelect by remember { mutableStateOf(true) }

                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The asset path is chosen again on every recomposition: true picks
                            // the unselected animation and false the selected one. Toggling swaps
                            // the whole asset and does not change a property of a single
                            // animation.
                            LottieAnimation(
                                assetPath = if (unSelect) {
                                    "animation/license/license_issue_un_selected.html"
                                } else {
                                    "animation/license/license_issue_selected.html"
                                },
                                modifier = Modifier
                                    .size(width = 16.dp, height = 16.dp)
                                    .clickable {
                                        // Only the 16dp icon flips the flag. The agreement
                                        // sentence next to it has no click handler of its own, so
                                        // tapping the plain words leaves the flag as it is.
                                        unSelect = !unSelect
                                    }
                            )

                            // The sentence is built from plain fragments and three link spans.
                            // Each span wraps a title styled blue and underlined. A tap on a title
                            // calls the listener in its LinkAnnotation.Clickable, and a tap on any
                            // other part of the text does nothing.
                            Text(
                                text = buildAnnotatedString {
                                    append("同意并阅读")
                                    // Each listener gets this activity as its Context, so the
                                    // startActivity call made inside it starts from an activity
                                    // and its intent needs no new-task flag.
                                    withLink(
                                        LinkAnnotation.Clickable(
                                            tag = "protocolA",
                                            linkInteractionListener = LicenseLinkPageAListener(context = this@LicenseActivity)
                                        )
                                    ) {
                                        withStyle(
                                            style = SpanStyle(
                                                color = Color(0xFF166DFF),
                                                textDecoration = TextDecoration.Underline
                                            )
                                        ) {
                                            append("《示例隐私服务协议》")
                                        }
                                    }
                                    append("、")
                                    withLink(
                                        LinkAnnotation.Clickable(
                                            tag = "protocolB",
                                            linkInteractionListener = LicenseLinkPageBListener(context = this@LicenseActivity)
                                        )
                                    ) {
                                        withStyle(
                                            style = SpanStyle(
                                                color = Color(0xFF166DFF),
                                                textDecoration = TextDecoration.Underline
                                            )
                                        ) {
                                            append("《SDK个人信息处理规则》")
                                        }
                                    }
                                    append("、")
                                    withLink(
                                        LinkAnnotation.Clickable(
                                            tag = "protocolB",
                                            linkInteractionListener = LicenseLinkPageCListener(context = this@LicenseActivity)
                                        )
                                    ) {
                                        withStyle(
                                            style = SpanStyle(
                                                color = Color(0xFF166DFF),
                                                textDecoration = TextDecoration.Underline
                                            )
                                        ) {
                                            append("《用户调查问卷》")
                                        }
                                    }
                                    append("。")
                                },
                                modifier = Modifier
                                    .padding(start = 10.dp),
                                fontSize = 12.sp,
                                color = Color(0xFF999999)
                            )
                        }

                        // The 2dp rounded shape is given to background, so only the blue fill is
                        // rounded. The text inside is centred both ways in the 42dp-high,
                        // full-width box.
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(42.dp)
                                .background(Color(0xFF3161FF), shape = RoundedCornerShape(size = 2.dp))
                                .clickable {

                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "激活码购买",
                                color = Color(0xFFFFFFFF),
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
        }

        // setContent only stores the content. Composition starts once the ComposeView is attached
        // to the window, and setContentView is what leads to that attachment.
        setContentView(composeView)
    }
}
