package app.common.task;

import androidx.compose.foundation.gestures.a1_2;
import androidx.compose.foundation.gestures.p0;
import androidx.compose.foundation.gestures.s0_2;
import androidx.compose.foundation.gestures.t0_2;
import androidx.compose.foundation.gestures.u0_2;
import androidx.compose.foundation.j1_2;
import androidx.compose.foundation.layout.i4_2;
import androidx.compose.foundation.text.h1;
import androidx.compose.foundation.text.selection.z1_2;
import androidx.compose.foundation.text.y3_2;
import androidx.compose.foundation.text.z3_2;
import androidx.compose.foundation.w1_2;
import androidx.compose.material.a6_2;
import androidx.compose.material.d5_2;
import androidx.compose.material.e5_2;
import androidx.compose.material.h3_2;
import androidx.compose.material.h5_2;
import androidx.compose.material.i3_2;
import androidx.compose.material.ja_2;
import androidx.compose.material.je_2;
import androidx.compose.material.n9_2;
import androidx.compose.material.w8_2;
import androidx.compose.material.y8_2;
import androidx.compose.material3.eu_2;
import androidx.compose.material3.fu_2;
import androidx.compose.material3.gi_2;
import androidx.compose.material3.i6_2;
import androidx.compose.material3.jn_2;
import androidx.compose.material3.jt_2;
import androidx.compose.material3.kc_2;
import androidx.compose.material3.kt_2;
import androidx.compose.material3.l4_2;
import androidx.compose.material3.lt_2;
import androidx.compose.material3.md_2;
import androidx.compose.material3.mt_2;
import androidx.compose.material3.n1_2;
import androidx.compose.material3.nl;
import androidx.compose.material3.o5_2;
import androidx.compose.material3.rt_2;
import androidx.compose.material3.xn_2;
import androidx.compose.material3.yb_2;
import androidx.compose.material3.yk_2;
import androidx.window.embedding.b1_2;
import androidx.window.embedding.c1_2;
import androidx.window.embedding.d0_2;
import androidx.window.embedding.i0_2;
import androidx.window.embedding.j0;
import androidx.window.embedding.k0;
import androidx.window.embedding.m0;
import androidx.window.embedding.n0_2;
import androidx.window.embedding.o0_2;
import androidx.window.embedding.q0_2;
import androidx.window.embedding.r0_2;
import androidx.window.embedding.v0_2;
import androidx.window.embedding.w0_2;
import androidx.window.embedding.x0_2;
import androidx.window.embedding.y0_2;

import app.component.BaseDao;

import com.iqiyi.nadouai.profile.view.ConstantProvider;

import ui.style.MixedThemeProvider;
import ui.style.EightPixelProvider;
import ui.style.ColorPairProvider;
import ui.style.SixtyPixelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Holds 195 public static final kotlin.Lazy handles, each paired with exactly one initializer in
 * the static block below. The number in a field's name is its only identity here, so moving an
 * initializer to another field changes what that name returns. The handles use the raw Lazy type,
 * so getValue() returns Object and each caller casts. A wrong cast fails at the caller, not here.
 */
public final class LazyRegistry extends BaseDao {
    /**
     * The field is final, so the handle never changes after class initialization. Once a first
     * access succeeds, the cached value stays for the life of the class. Lazy.isInitialized()
     * reports false until then.
     */
    public static final Lazy lazyProvider1;
    public static final Lazy lazyProvider2;
    public static final Lazy lazyProvider3;
    public static final Lazy lazyProvider4;
    public static final Lazy lazyProvider5;
    public static final Lazy lazyProvider6;
    public static final Lazy lazyProvider7;
    public static final Lazy lazyProvider8;
    public static final Lazy lazyProvider9;
    public static final Lazy lazyProvider10;
    public static final Lazy lazyProvider11;
    public static final Lazy lazyProvider12;
    public static final Lazy lazyProvider13;
    public static final Lazy lazyProvider14;
    public static final Lazy lazyProvider15;
    public static final Lazy lazyProvider16;
    public static final Lazy lazyProvider17;
    public static final Lazy lazyProvider18;
    public static final Lazy lazyProvider19;
    public static final Lazy lazyProvider20;
    public static final Lazy lazyProvider21;
    public static final Lazy lazyProvider22;
    public static final Lazy lazyProvider23;
    public static final Lazy lazyProvider24;
    public static final Lazy lazyProvider25;
    public static final Lazy lazyProvider26;
    public static final Lazy lazyProvider27;
    public static final Lazy lazyProvider28;
    public static final Lazy lazyProvider29;
    public static final Lazy lazyProvider30;
    public static final Lazy lazyProvider31;
    public static final Lazy lazyProvider32;
    public static final Lazy lazyProvider33;
    public static final Lazy lazyProvider34;
    public static final Lazy lazyProvider35;
    public static final Lazy lazyProvider36;
    public static final Lazy lazyProvider37;
    public static final Lazy lazyProvider38;
    public static final Lazy lazyProvider39;
    public static final Lazy lazyProvider40;
    public static final Lazy lazyProvider41;
    public static final Lazy lazyProvider42;
    public static final Lazy lazyProvider43;
    public static final Lazy lazyProvider44;
    public static final Lazy lazyProvider45;
    public static final Lazy lazyProvider46;
    public static final Lazy lazyProvider47;
    public static final Lazy lazyProvider48;
    public static final Lazy lazyProvider49;
    public static final Lazy lazyProvider50;
    public static final Lazy lazyProvider51;
    public static final Lazy lazyProvider52;
    public static final Lazy lazyProvider53;
    public static final Lazy lazyProvider54;
    public static final Lazy lazyProvider55;
    public static final Lazy lazyProvider56;
    public static final Lazy lazyProvider57;
    public static final Lazy lazyProvider58;
    public static final Lazy lazyProvider59;
    public static final Lazy lazyProvider60;
    public static final Lazy lazyProvider61;
    public static final Lazy lazyProvider62;
    public static final Lazy lazyProvider63;
    public static final Lazy lazyProvider64;
    public static final Lazy lazyProvider65;
    public static final Lazy lazyProvider66;
    public static final Lazy lazyProvider67;
    public static final Lazy lazyProvider68;
    public static final Lazy lazyProvider69;
    public static final Lazy lazyProvider70;
    public static final Lazy lazyProvider71;
    public static final Lazy lazyProvider72;
    public static final Lazy lazyProvider73;
    public static final Lazy lazyProvider74;
    public static final Lazy lazyProvider75;
    public static final Lazy lazyProvider76;
    public static final Lazy lazyProvider77;
    public static final Lazy lazyProvider78;
    public static final Lazy lazyProvider79;
    public static final Lazy lazyProvider80;
    public static final Lazy lazyProvider81;
    public static final Lazy lazyProvider82;
    public static final Lazy lazyProvider83;
    public static final Lazy lazyProvider84;
    public static final Lazy lazyProvider85;
    public static final Lazy lazyProvider86;
    public static final Lazy lazyProvider87;
    public static final Lazy lazyProvider88;
    public static final Lazy lazyProvider89;
    public static final Lazy lazyProvider90;
    public static final Lazy lazyProvider91;
    public static final Lazy lazyProvider92;
    public static final Lazy lazyProvider93;
    public static final Lazy lazyProvider94;
    public static final Lazy lazyProvider95;
    public static final Lazy lazyProvider96;
    public static final Lazy lazyProvider97;
    public static final Lazy lazyProvider98;
    public static final Lazy lazyProvider99;
    public static final Lazy lazyProvider100;
    public static final Lazy lazyProvider101;
    public static final Lazy lazyProvider102;
    public static final Lazy lazyProvider103;
    public static final Lazy lazyProvider104;
    public static final Lazy lazyProvider105;
    public static final Lazy lazyProvider106;
    public static final Lazy lazyProvider107;
    public static final Lazy lazyProvider108;
    public static final Lazy lazyProvider109;
    public static final Lazy lazyProvider110;
    public static final Lazy lazyProvider111;
    public static final Lazy lazyProvider112;
    public static final Lazy lazyProvider113;
    public static final Lazy lazyProvider114;
    public static final Lazy lazyProvider115;
    public static final Lazy lazyProvider116;
    public static final Lazy lazyProvider117;
    public static final Lazy lazyProvider118;
    public static final Lazy lazyProvider119;
    public static final Lazy lazyProvider120;
    public static final Lazy lazyProvider121;
    public static final Lazy lazyProvider122;
    public static final Lazy lazyProvider123;
    public static final Lazy lazyProvider124;
    public static final Lazy lazyProvider125;
    public static final Lazy lazyProvider126;
    public static final Lazy lazyProvider127;
    public static final Lazy lazyProvider128;
    public static final Lazy lazyProvider129;
    public static final Lazy lazyProvider130;
    public static final Lazy lazyProvider131;
    public static final Lazy lazyProvider132;
    public static final Lazy lazyProvider133;
    public static final Lazy lazyProvider134;
    public static final Lazy lazyProvider135;
    public static final Lazy lazyProvider136;
    public static final Lazy lazyProvider137;
    public static final Lazy lazyProvider138;
    public static final Lazy lazyProvider139;
    public static final Lazy lazyProvider140;
    public static final Lazy lazyProvider141;
    public static final Lazy lazyProvider142;
    public static final Lazy lazyProvider143;
    public static final Lazy lazyProvider144;
    public static final Lazy lazyProvider145;
    public static final Lazy lazyProvider146;
    public static final Lazy lazyProvider147;
    public static final Lazy lazyProvider148;
    public static final Lazy lazyProvider149;
    public static final Lazy lazyProvider150;
    public static final Lazy lazyProvider151;
    public static final Lazy lazyProvider152;
    public static final Lazy lazyProvider153;
    public static final Lazy lazyProvider154;
    public static final Lazy lazyProvider155;
    public static final Lazy lazyProvider156;
    public static final Lazy lazyProvider157;
    public static final Lazy lazyProvider158;
    public static final Lazy lazyProvider159;
    public static final Lazy lazyProvider160;
    public static final Lazy lazyProvider161;
    public static final Lazy lazyProvider162;
    public static final Lazy lazyProvider163;
    public static final Lazy lazyProvider164;
    public static final Lazy lazyProvider165;
    public static final Lazy lazyProvider166;
    public static final Lazy lazyProvider167;
    public static final Lazy lazyProvider168;
    public static final Lazy lazyProvider169;
    public static final Lazy lazyProvider170;
    public static final Lazy lazyProvider171;
    public static final Lazy lazyProvider172;
    public static final Lazy lazyProvider173;
    public static final Lazy lazyProvider174;
    public static final Lazy lazyProvider175;
    public static final Lazy lazyProvider176;
    public static final Lazy lazyProvider177;
    public static final Lazy lazyProvider178;
    public static final Lazy lazyProvider179;
    public static final Lazy lazyProvider180;
    public static final Lazy lazyProvider181;
    public static final Lazy lazyProvider182;
    public static final Lazy lazyProvider183;
    public static final Lazy lazyProvider184;
    public static final Lazy lazyProvider185;
    public static final Lazy lazyProvider186;
    public static final Lazy lazyProvider187;
    public static final Lazy lazyProvider188;
    public static final Lazy lazyProvider189;
    public static final Lazy lazyProvider190;
    public static final Lazy lazyProvider191;
    public static final Lazy lazyProvider192;
    public static final Lazy lazyProvider193;
    public static final Lazy lazyProvider194;
    /**
     * The last of the handles. A new one needs both a declaration here and an assignment in the
     * static block, because a static final field left unassigned does not compile.
     */
    public static final Lazy lazyProvider195;

    static {
        // Every entry is created on first access, without synchronization.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // All 195 calls share the one mode chosen above, so changing it changes every entry at
        // once. With NONE there is no lock. If two threads read the same entry before it is set,
        // the initializer can run more than once, and the threads may see different instances. Any
        // entry read off the thread that first touches it needs outside ordering.
        lazyProvider1 = LazyKt.lazy(lazyThreadSafetyMode, new z1_2(3));
        lazyProvider2 = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.StatisticsInitializer(2));
        lazyProvider3 = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider(1));
        lazyProvider4 = LazyKt.lazy(lazyThreadSafetyMode, new e5_2(2));
        lazyProvider5 = LazyKt.lazy(lazyThreadSafetyMode, new wechat.debug.DefaultValueFactory(1));
        lazyProvider6 = LazyKt.lazy(lazyThreadSafetyMode, new a6_2(2));
        lazyProvider7 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.profile.viewmodel.PendingFollowCleaner(1));
        lazyProvider8 = LazyKt.lazy(lazyThreadSafetyMode, new r0_2(2));
        lazyProvider9 = LazyKt.lazy(lazyThreadSafetyMode, new x0_2(1));
        lazyProvider10 = LazyKt.lazy(lazyThreadSafetyMode, new b1_2(2));
        lazyProvider11 = LazyKt.lazy(lazyThreadSafetyMode, new d0_2(1));
        lazyProvider12 = LazyKt.lazy(lazyThreadSafetyMode, new CardLayout2());
        lazyProvider13 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorAlphaProvider(1));
        lazyProvider14 = LazyKt.lazy(lazyThreadSafetyMode, new w8_2(2));
        lazyProvider15 = LazyKt.lazy(lazyThreadSafetyMode, new fu_2(3));
        lazyProvider16 = LazyKt.lazy(lazyThreadSafetyMode, new gi_2(4));
        lazyProvider17 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorPairProvider2(1));
        lazyProvider18 = LazyKt.lazy(lazyThreadSafetyMode, new j1_2(2));
        lazyProvider19 = LazyKt.lazy(lazyThreadSafetyMode, new ja_2(2));
        lazyProvider20 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextColorProvider(1));
        lazyProvider21 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ValueSupplier(1));
        lazyProvider22 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorSetSupplier(1));
        lazyProvider23 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.BorderSupplier(1));
        lazyProvider24 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.area.b_2(2));
        lazyProvider25 = LazyKt.lazy(lazyThreadSafetyMode, new w1_2(3));
        lazyProvider26 = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.ResourceFactory(2));
        lazyProvider27 = LazyKt.lazy(lazyThreadSafetyMode, new md_2(2));
        lazyProvider28 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ThemeSupplier(1));
        lazyProvider29 = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(1));
        lazyProvider30 = LazyKt.lazy(lazyThreadSafetyMode, new EightPixelProvider(1));
        lazyProvider31 = LazyKt.lazy(lazyThreadSafetyMode, new n1_2(2));
        lazyProvider32 = LazyKt.lazy(lazyThreadSafetyMode, new SixtyPixelProvider(1));
        lazyProvider33 = LazyKt.lazy(lazyThreadSafetyMode, new y3_2(2));
        lazyProvider34 = LazyKt.lazy(lazyThreadSafetyMode, new z3_2(2));
        lazyProvider35 = LazyKt.lazy(lazyThreadSafetyMode, new coil3.k_2(2));
        lazyProvider36 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.content.internal.b_2(1));
        // One of the few entries built with a zero argument. The constructor argument is passed to
        // the initializer object, not to Lazy, so it does not affect when or how often the value
        // is computed.
        lazyProvider37 = LazyKt.lazy(lazyThreadSafetyMode, new OverscrollFactoryImpl(0));
        // Entries built with no-argument constructors follow the same first-access rule as the
        // rest. Lazy does not treat them differently.
        lazyProvider38 = LazyKt.lazy(lazyThreadSafetyMode, new AppHolder());
        lazyProvider39 = LazyKt.lazy(lazyThreadSafetyMode, new AvatarUploadPresenter());
        lazyProvider40 = LazyKt.lazy(lazyThreadSafetyMode, new d5_2(1));
        lazyProvider41 = LazyKt.lazy(lazyThreadSafetyMode, new app.topbar.ResultLambda(1));
        lazyProvider42 = LazyKt.lazy(lazyThreadSafetyMode, new ConstantProvider(1));
        lazyProvider43 = LazyKt.lazy(lazyThreadSafetyMode, new h5_2(1));
        lazyProvider44 = LazyKt.lazy(lazyThreadSafetyMode, new AdFakeViewPagerRowModel());
        lazyProvider45 = LazyKt.lazy(lazyThreadSafetyMode, new FavInfo(0));
        lazyProvider46 = LazyKt.lazy(lazyThreadSafetyMode, new AuthTokenListener(0));
        lazyProvider47 = LazyKt.lazy(lazyThreadSafetyMode, new IntConsumerHelper(0));
        lazyProvider48 = LazyKt.lazy(lazyThreadSafetyMode, new ClickAction());
        lazyProvider49 = LazyKt.lazy(lazyThreadSafetyMode, new AudioPanelBase());
        lazyProvider50 = LazyKt.lazy(lazyThreadSafetyMode, new AgreeClickListener(0));
        lazyProvider51 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.runtime.tooling.c_2(2));
        lazyProvider52 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.internal.v_2(3));
        lazyProvider53 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.c0(2));
        lazyProvider54 = LazyKt.lazy(lazyThreadSafetyMode, new ApiCodes(0));
        lazyProvider55 = LazyKt.lazy(lazyThreadSafetyMode, new PageConfig2(0));
        lazyProvider56 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.f0_2(1));
        lazyProvider57 = LazyKt.lazy(lazyThreadSafetyMode, new ComposeCommonWaterfallScreenUpdater());
        lazyProvider58 = LazyKt.lazy(lazyThreadSafetyMode, new GroupChatPresenter());
        lazyProvider59 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.g0(1));
        lazyProvider60 = LazyKt.lazy(lazyThreadSafetyMode, new yk_2(1));
        lazyProvider61 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.h0(1));
        lazyProvider62 = LazyKt.lazy(lazyThreadSafetyMode, new i0_2(3));
        lazyProvider63 = LazyKt.lazy(lazyThreadSafetyMode, new k0(2));
        lazyProvider64 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.l0_2(1));
        lazyProvider65 = LazyKt.lazy(lazyThreadSafetyMode, new m0(1));
        lazyProvider66 = LazyKt.lazy(lazyThreadSafetyMode, new i4_2(2));
        lazyProvider67 = LazyKt.lazy(lazyThreadSafetyMode, new n0_2(2));
        lazyProvider68 = LazyKt.lazy(lazyThreadSafetyMode, new coil3.util.q_2(1));
        lazyProvider69 = LazyKt.lazy(lazyThreadSafetyMode, new o0_2(1));
        lazyProvider70 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.FactoryProvider(1));
        lazyProvider71 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.m0(3));
        lazyProvider72 = LazyKt.lazy(lazyThreadSafetyMode, new AdFacade(0));
        lazyProvider73 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.o0_2(3));
        lazyProvider74 = LazyKt.lazy(lazyThreadSafetyMode, new p0(2));
        lazyProvider75 = LazyKt.lazy(lazyThreadSafetyMode, new nl(3));
        lazyProvider76 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.r0_2(3));
        lazyProvider77 = LazyKt.lazy(lazyThreadSafetyMode, new s0_2(2));
        lazyProvider78 = LazyKt.lazy(lazyThreadSafetyMode, new t0_2(2));
        lazyProvider79 = LazyKt.lazy(lazyThreadSafetyMode, new u0_2(3));
        lazyProvider80 = LazyKt.lazy(lazyThreadSafetyMode, new q0_2(2));
        lazyProvider81 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.input.internal.selection.p_2(3));
        lazyProvider82 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.input.internal.selection.q_2(2));
        lazyProvider83 = LazyKt.lazy(lazyThreadSafetyMode, new a1_2(4));
        lazyProvider84 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.b1_2(4));
        lazyProvider85 = LazyKt.lazy(lazyThreadSafetyMode, new SwipeRefreshState());
        lazyProvider86 = LazyKt.lazy(lazyThreadSafetyMode, new AudioPanel());
        lazyProvider87 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.input.internal.selection.t(2));
        lazyProvider88 = LazyKt.lazy(lazyThreadSafetyMode, new l4_2(2));
        lazyProvider89 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.u0_2(1));
        lazyProvider90 = LazyKt.lazy(lazyThreadSafetyMode, new v0_2(1));
        lazyProvider91 = LazyKt.lazy(lazyThreadSafetyMode, new y0_2(1));
        lazyProvider92 = LazyKt.lazy(lazyThreadSafetyMode, new ButtonComposables());
        lazyProvider93 = LazyKt.lazy(lazyThreadSafetyMode, new je_2(3));
        lazyProvider94 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material.internal.a_2(4));
        lazyProvider95 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.contextmenu.provider.f_2(2));
        lazyProvider96 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.contextmenu.provider.g_2(2));
        lazyProvider97 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.qyui.component.TabConfigSupplier(2));
        lazyProvider98 = LazyKt.lazy(lazyThreadSafetyMode, new player.adapter.SwitchOrConfigSupplier(1));
        lazyProvider99 = LazyKt.lazy(lazyThreadSafetyMode, new app.settings.LazySupplier(2));
        lazyProvider100 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.a1_2(2));
        lazyProvider101 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.lifecycle.s(1));
        lazyProvider102 = LazyKt.lazy(lazyThreadSafetyMode, new LoginProtocolListener(0));
        lazyProvider103 = LazyKt.lazy(lazyThreadSafetyMode, new jn_2(4));
        lazyProvider104 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.selection.c0(3));
        lazyProvider105 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.config.ConfigSupplier(3));
        lazyProvider106 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.data.entity.MusesDefaultsSupplier(3));
        lazyProvider107 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextSizeProvider(1));
        lazyProvider108 = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.StatisticsDefaults(2));
        lazyProvider109 = LazyKt.lazy(lazyThreadSafetyMode, new coil3.p_2(2));
        lazyProvider110 = LazyKt.lazy(lazyThreadSafetyMode, new AppVersion());
        lazyProvider111 = LazyKt.lazy(lazyThreadSafetyMode, new j0(1));
        lazyProvider112 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.n0_2(3));
        lazyProvider113 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.x0_2(5));
        lazyProvider114 = LazyKt.lazy(lazyThreadSafetyMode, new w0_2(1));
        lazyProvider115 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material.internal.f_2(2));
        lazyProvider116 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.animation.core.t0_2(2));
        lazyProvider117 = LazyKt.lazy(lazyThreadSafetyMode, new AlarmScheduler());
        lazyProvider118 = LazyKt.lazy(lazyThreadSafetyMode, new c1_2(1));
        lazyProvider119 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.ui.text.j0(1));
        lazyProvider120 = LazyKt.lazy(lazyThreadSafetyMode, new MsgVerifyPlatform());
        lazyProvider121 = LazyKt.lazy(lazyThreadSafetyMode, new MessageViewModel(0));
        lazyProvider122 = LazyKt.lazy(lazyThreadSafetyMode, new AccountStatusParser());
        lazyProvider123 = LazyKt.lazy(lazyThreadSafetyMode, new BaseModule(0));
        lazyProvider124 = LazyKt.lazy(lazyThreadSafetyMode, new AudioPlayer());
        lazyProvider125 = LazyKt.lazy(lazyThreadSafetyMode, new h1(1));
        lazyProvider126 = LazyKt.lazy(lazyThreadSafetyMode, new LazyEntryInitializer());
        lazyProvider127 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.layout.d_2(1));
        lazyProvider128 = LazyKt.lazy(lazyThreadSafetyMode, new o5_2(1));
        lazyProvider129 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ShadowColorProvider(1));
        lazyProvider130 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.test.ShareOrStyleAction(2));
        lazyProvider131 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material.ripple.d_2(2));
        lazyProvider132 = LazyKt.lazy(lazyThreadSafetyMode, new jt_2(2));
        lazyProvider133 = LazyKt.lazy(lazyThreadSafetyMode, new kt_2(2));
        lazyProvider134 = LazyKt.lazy(lazyThreadSafetyMode, new lt_2(3));
        lazyProvider135 = LazyKt.lazy(lazyThreadSafetyMode, new mt_2(2));
        lazyProvider136 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.lifecycle.compose.u(2));
        lazyProvider137 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.f_2(2));
        lazyProvider138 = LazyKt.lazy(lazyThreadSafetyMode, new rt_2(2));
        lazyProvider139 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.UiValueFactory(1));
        lazyProvider140 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MiscValueProvider(1));
        lazyProvider141 = LazyKt.lazy(lazyThreadSafetyMode, new y8_2(3));
        lazyProvider142 = LazyKt.lazy(lazyThreadSafetyMode, new yb_2(2));
        lazyProvider143 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ComponentSizeProvider(1));
        lazyProvider144 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.base.card.DefaultValueFactory(2));
        lazyProvider145 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.OverlayColorProvider(1));
        lazyProvider146 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.y(2));
        lazyProvider147 = LazyKt.lazy(lazyThreadSafetyMode, new xn_2(3));
        lazyProvider148 = LazyKt.lazy(lazyThreadSafetyMode, new i6_2(2));
        lazyProvider149 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.lazy.layout.j_2(2));
        lazyProvider150 = LazyKt.lazy(lazyThreadSafetyMode, new eu_2(3));
        lazyProvider151 = LazyKt.lazy(lazyThreadSafetyMode, new n9_2(4));
        lazyProvider152 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.NeutralColorProvider(1));
        lazyProvider153 = LazyKt.lazy(lazyThreadSafetyMode, new kc_2(3));
        lazyProvider154 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.selection.m0(5));
        lazyProvider155 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DownloaderSupplier(2));
        lazyProvider156 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DomainValueSupplier(3));
        lazyProvider157 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.IconSizeProvider(1));
        lazyProvider158 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.license.ExitOrSizeAction(2));
        lazyProvider159 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.card.FollowClearLambda(2));
        lazyProvider160 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.ThemeTokenSupplier(3));
        lazyProvider161 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        lazyProvider162 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        lazyProvider163 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        lazyProvider164 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        lazyProvider165 = LazyKt.lazy(lazyThreadSafetyMode, new h3_2(2));
        lazyProvider166 = LazyKt.lazy(lazyThreadSafetyMode, new i3_2(2));
        lazyProvider167 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        lazyProvider168 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.s0_2(2));
        lazyProvider169 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.t0_2(4));
        lazyProvider170 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.LargeSizeProvider(1));
        // From here down, constructors already used above appear again with the same arguments,
        // for example FontLevelSupplier(2) at lazyProvider161 and here. Each call makes a new
        // initializer object, and each Lazy caches its own result. Reading lazyProvider161 does
        // not fill this entry, and this one runs its own initializer on its own first access.
        // Whether the two results end up as the same object depends on the initializer, not on
        // this registry.
        lazyProvider171 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        lazyProvider172 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        lazyProvider173 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        lazyProvider174 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        // Same four constructors, with the same arguments, as lazyProvider171 to lazyProvider174.
        // They sit in separate handles, so each entry is still computed and cached on its own.
        lazyProvider175 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        lazyProvider176 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        lazyProvider177 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        lazyProvider178 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        // h3_2(2) is used again here, at lazyProvider184 and at lazyProvider189, as well as
        // earlier at lazyProvider165. Each is a separate initializer instance with its own cached
        // value.
        lazyProvider179 = LazyKt.lazy(lazyThreadSafetyMode, new h3_2(2));
        // The FontLevelSupplier, SizeTokenSupplier, SpacingTokenSupplier and CompactSizeProvider
        // group appears once more. Callers choose among the copies only by field name.
        lazyProvider180 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        lazyProvider181 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        lazyProvider182 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        lazyProvider183 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        lazyProvider184 = LazyKt.lazy(lazyThreadSafetyMode, new h3_2(2));
        // i3_2(2) is repeated at lazyProvider166, here and at lazyProvider190. The three entries
        // never share a cache.
        lazyProvider185 = LazyKt.lazy(lazyThreadSafetyMode, new i3_2(2));
        lazyProvider186 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        // s0_2(2) and t0_2(4) from androidx.compose.material3 are written with full names because
        // s0_2 and t0_2 from androidx.compose.foundation.gestures are imported above. Using the
        // short name would pick the gestures class instead.
        lazyProvider187 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.s0_2(2));
        lazyProvider188 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.t0_2(4));
        lazyProvider189 = LazyKt.lazy(lazyThreadSafetyMode, new h3_2(2));
        lazyProvider190 = LazyKt.lazy(lazyThreadSafetyMode, new i3_2(2));
        lazyProvider191 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        // Unlike lazyProvider168 to lazyProvider170 and lazyProvider187 to lazyProvider188, this
        // run has no s0_2 entry before t0_2(4). Field numbers past this point do not line up with
        // the earlier groups, so don't assume a fixed stride when reading them.
        lazyProvider192 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.t0_2(4));
        lazyProvider193 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.LargeSizeProvider(1));
        lazyProvider194 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextSizeCountProvider(1));
        // The last assignment. The JVM runs this whole block once under its class-initialization
        // lock, so every field is assigned before any other thread can see the class. That lock
        // covers only the assignments, not the later first reads of each entry.
        lazyProvider195 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorTriadProvider(1));
    }
}
