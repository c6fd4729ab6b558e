package org.velreren.video.qyskin;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int defaultBackgroundColor = 0x7f0401fd;
        public static final int defaultBackgroundDrawable = 0x7f0401fe;
        public static final int defaultColor = 0x7f0401ff;
        public static final int defaultDarkSrc = 0x7f040200;
        public static final int defaultImage = 0x7f040202;
        public static final int defaultIndicatorColor = 0x7f040203;
        public static final int defaultSrc = 0x7f040207;
        public static final int defaultTabTextColor = 0x7f040209;
        public static final int defaultVectorSrc = 0x7f04020a;
        public static final int enableSkin = 0x7f040252;
        public static final int hasClickState = 0x7f0402f3;
        public static final int navBgSkin = 0x7f0404c1;
        public static final int navColor = 0x7f0404c2;
        public static final int navIgnoreSkin = 0x7f0404c3;
        public static final int navSkinBackgroundColor = 0x7f0404c4;
        public static final int qyAutoElderHeight = 0x7f04055d;
        public static final int qyAutoElderWidth = 0x7f04055e;
        public static final int qyAutoHeight = 0x7f04055f;
        public static final int qyAutoHeight2 = 0x7f040560;
        public static final int qyAutoLevel = 0x7f040561;
        public static final int qyAutoLevel2 = 0x7f040562;
        public static final int qyAutoMode = 0x7f040563;
        public static final int qyAutoSLargeHeight = 0x7f040564;
        public static final int qyAutoSLargeWidth = 0x7f040565;
        public static final int qyAutoSize = 0x7f040566;
        public static final int qyAutoWidth = 0x7f040567;
        public static final int qyAutoWidth2 = 0x7f040568;
        public static final int skinBackgroundColor = 0x7f0406a4;
        public static final int skinBackgroundDrawableColor = 0x7f0406a5;
        public static final int skinBackgroundImage = 0x7f0406a6;
        public static final int skinBackgroundImageUrl = 0x7f0406a7;
        public static final int skinColor = 0x7f0406a8;
        public static final int skinGradientDirection = 0x7f0406a9;
        public static final int skinGradientEndColor = 0x7f0406aa;
        public static final int skinGradientStartColor = 0x7f0406ab;
        public static final int skinGrayEnable = 0x7f0406ac;
        public static final int skinImage = 0x7f0406ad;
        public static final int skinImageScaleType = 0x7f0406ae;
        public static final int skinImageSrc = 0x7f0406af;
        public static final int skinTintDrawableColor = 0x7f0406b0;
        public static final int themeSkinIndicatorColorKey = 0x7f0407a0;
        public static final int themeSkinSrcKey = 0x7f0407a1;
        public static final int themeSkinTabTextColorKey = 0x7f0407a2;
        public static final int themeSkinTabTextColorSelectedKey = 0x7f0407a3;

        private attr() {
        }
    }

    public static final class color {

        public static final int color_gray_7_1 = 0x7f060263;

        public static final int color_gray_7_3 = 0x7f060270;

        public static final int color_gray_7_6 = 0x7f060278;
        public static final int nav_bg_color_start_end_light = 0x7f06075e;
        public static final int nav_bg_color_start_end_night = 0x7f06075f;
        public static final int nav_bg_color_start_light = 0x7f060760;
        public static final int nav_bg_color_start_mid_light = 0x7f060761;
        public static final int nav_bg_color_start_mid_night = 0x7f060762;
        public static final int nav_bg_color_start_night = 0x7f060763;
        public static final int title_bar_bg_color = 0x7f060a8b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int status_bar_height = 0x7f0708ef;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int main_top_bg = 0x7f080426;
        public static final int titlebar_gradient_bg = 0x7f080adc;
        public static final int titlebar_gradient_opacity_bg = 0x7f080add;
        public static final int titlebar_2020_ui_bg = 0x7f080adb;
        public static final int titlebar_ui_default_bg = 0x7f080ade;
        public static final int titlebar_ui_default_light_bg = 0x7f080adf;
        public static final int titlebar_ui_default_low_mem_bg = 0x7f080ae0;
        public static final int titlebar_ui_default_night_bg = 0x7f080ae1;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 0x7f0900d8;
        public static final int centerCrop = 0x7f09027c;
        public static final int fitXY = 0x7f09048d;
        public static final int level1 = 0x7f09074e;
        public static final int level2 = 0x7f09074f;
        public static final int level3 = 0x7f090750;
        public static final int level4 = 0x7f090751;
        public static final int normal = 0x7f0909f7;
        public static final int task_init_apply_theme_skin_completed = 0x7f091230;
        public static final int task_init_skin_completed = 0x7f091231;
        public static final int widthFitCenterCrop = 0x7f0914fb;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f1200b6;

        private string() {
        }
    }

    public static final class styleable {

        public static final int QYAutoSizeView_qyAutoElderHeight = 0;
        public static final int QYAutoSizeView_qyAutoElderWidth = 1;
        public static final int QYAutoSizeView_qyAutoHeight = 2;
        public static final int QYAutoSizeView_qyAutoHeight2 = 3;
        public static final int QYAutoSizeView_qyAutoLevel = 4;
        public static final int QYAutoSizeView_qyAutoLevel2 = 5;
        public static final int QYAutoSizeView_qyAutoMode = 6;
        public static final int QYAutoSizeView_qyAutoSLargeHeight = 7;
        public static final int QYAutoSizeView_qyAutoSLargeWidth = 8;
        public static final int QYAutoSizeView_qyAutoSize = 9;
        public static final int QYAutoSizeView_qyAutoWidth = 10;
        public static final int QYAutoSizeView_qyAutoWidth2 = 11;

        public static final int[] QYAutoSizeView = {
                0x7f04055d, 0x7f04055e, 0x7f04055f, 0x7f040560,
                0x7f040561, 0x7f040562, 0x7f040563, 0x7f040564,
                0x7f040565, 0x7f040566, 0x7f040567, 0x7f040568
        };

        public static final int SkinDraweeView_defaultImage = 0;

        public static final int SkinDraweeView_hasClickState = 1;

        public static final int SkinDraweeView_skinImage = 2;

        public static final int SkinDraweeView_skinImageSrc = 3;

        public static final int SkinDraweeView_skinTintDrawableColor = 4;

        public static final int[] SkinDraweeView = {
                0x7f040202, 0x7f0402f3, 0x7f0406ad,
                0x7f0406af, 0x7f0406b0

        };

        public static final int SkinImageView_defaultDarkSrc = 0;

        public static final int SkinImageView_defaultSrc = 1;

        public static final int SkinImageView_defaultVectorSrc = 2;

        public static final int SkinImageView_hasClickState = 3;

        public static final int SkinImageView_navIgnoreSkin = 4;

        public static final int SkinImageView_skinImageSrc = 5;

        public static final int SkinImageView_skinTintDrawableColor = 6;

        public static final int SkinImageView_themeSkinSrcKey = 7;

        public static final int[] SkinImageView = {
                0x7f040200, 0x7f040207, 0x7f04020a, 0x7f0402f3,
                0x7f0404c3, 0x7f0406af, 0x7f0406b0, 0x7f0407a1
        };

        public static final int SkinPagerSlidingTabStrip_defaultIndicatorColor = 0;

        public static final int SkinPagerSlidingTabStrip_defaultTabTextColor = 1;

        public static final int SkinPagerSlidingTabStrip_themeSkinIndicatorColorKey = 2;

        public static final int SkinPagerSlidingTabStrip_themeSkinTabTextColorKey = 3;

        public static final int SkinPagerSlidingTabStrip_themeSkinTabTextColorSelectedKey = 4;

        public static final int[] SkinPagerSlidingTabStrip = {
                0x7f040203, 0x7f040209, 0x7f0407a0, 0x7f0407a2,
                0x7f0407a3
        };

        public static final int SkinRelativeLayout_defaultBackgroundColor = 0;

        public static final int SkinRelativeLayout_defaultBackgroundDrawable = 1;

        public static final int SkinRelativeLayout_skinBackgroundColor = 2;

        public static final int SkinRelativeLayout_skinBackgroundDrawableColor = 3;

        public static final int SkinRelativeLayout_skinBackgroundImage = 4;

        public static final int SkinRelativeLayout_skinBackgroundImageUrl = 5;

        public static final int SkinRelativeLayout_skinGradientEndColor = 6;

        public static final int SkinRelativeLayout_skinGradientStartColor = 7;

        public static final int[] SkinRelativeLayout = {
                0x7f0401fd, 0x7f0401fe, 0x7f0406a4, 0x7f0406a5,
                0x7f0406a6, 0x7f0406a7, 0x7f0406aa, 0x7f0406ab
        };

        public static final int SkinStatusBar_enableSkin = 0;

        public static final int SkinStatusBar_navBgSkin = 1;

        public static final int[] SkinStatusBar = {
                0x7f040252, 0x7f0404c1
        };

        public static final int SkinTextView_defaultBackgroundDrawable = 0;

        public static final int SkinTextView_defaultColor = 1;

        public static final int SkinTextView_navColor = 2;

        public static final int SkinTextView_navSkinBackgroundColor = 3;

        public static final int SkinTextView_skinBackgroundColor = 4;

        public static final int SkinTextView_skinColor = 5;

        public static final int[] SkinTextView = {
                0x7f0401fe, 0x7f0401ff, 0x7f0404c2, 0x7f0404c4,
                0x7f0406a4, 0x7f0406a8
        };

        public static final int SkinView_defaultBackgroundColor = 0;

        public static final int SkinView_defaultBackgroundDrawable = 1;

        public static final int SkinView_skinBackgroundColor = 2;

        public static final int SkinView_skinBackgroundDrawableColor = 3;

        public static final int SkinView_skinBackgroundImage = 4;

        public static final int SkinView_skinBackgroundImageUrl = 5;

        public static final int SkinView_skinGradientDirection = 6;

        public static final int SkinView_skinGradientEndColor = 7;

        public static final int SkinView_skinGradientStartColor = 8;

        public static final int SkinView_skinGrayEnable = 9;

        public static final int SkinView_skinImageScaleType = 10;

        public static final int[] SkinView = {
                0x7f0401fd, 0x7f0401fe, 0x7f0406a4, 0x7f0406a5,
                0x7f0406a6, 0x7f0406a7, 0x7f0406a9, 0x7f0406aa,
                0x7f0406ab, 0x7f0406ac, 0x7f0406ae
        };

        private styleable() {
        }
    }
}
