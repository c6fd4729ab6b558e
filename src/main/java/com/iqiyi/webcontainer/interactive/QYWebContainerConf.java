/*
 * Holds the settings for a web container page: title bar style, URL, colors and font of the
 * navigation bar, progress bar colors, and class names for the window and bridge helpers. It is
 * Parcelable so it can travel between Android components, for example inside an Intent.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back strictly in sequence. Any field added to one must be added to the other at
 * the same position, or every later field will be read from the wrong bytes.
 */
package com.iqiyi.webcontainer.interactive;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示Web容器配置参数
 */
public class QYWebContainerConf implements Parcelable {

    /**
     * 默认的标题栏样式
     */
    public static final int TITLE_BAR_DEFAULT = 1;

    /**
     * 默认的标题栏样式，点击完成就关闭activity
     */
    public static final int TITLE_BAR_DEFAULT_DISMISS = 2;

    /**
     * 带装饰
     */
    public static final int TITLE_BAT_DEFAULT_DECORATE = 3;

    /**
     * 带装饰，点击完成就关闭activity
     */
    public static final int TITLE_BAR_DEFAULT_DISMISS_DECORATE = 4;

    /**
     * 自定义标题栏
     */
    public static final int TITLE_BAR_CUSTOM = 5;

    /**
     * 没有标题栏
     */
    public static final int TITLE_BAR_NONE = 0;

    //标题栏样式
    public int mTitleBarStyle = TITLE_BAR_DEFAULT;

    /**
     * After a parcel round trip this can be null rather than empty, since readString returns null
     * when null was written.
     */
    public String mUrl = "";

    //标题栏完成按钮颜色
    public int mNavigationBarFinishBtnColor= Color.TRANSPARENT;

    //标题栏关闭按钮颜色
    public int mNavigationBarCloseBtnColor= -5197648;

    //标题栏完成按钮高亮颜色
    public int mNavigationBarFinishBtnHighlightColor = Color.TRANSPARENT;

    //导航上是否固定标题
    public boolean mLockTitleText = false;

    //导航标题文本
    public String mTitleText = "";

    //导航标题颜色
    public int mTitleTextColor = 100;

    //导航标题字体大小
    public float mTitleTextFontSize= 18;

    //导航标题字体是否加粗
    public boolean mTitleTextFontBold = false;

    //标题栏背景颜色
    public int mNavigationBarBackgroundColor= 100;

    //是否显示进度条
    public boolean mShowProgressBar = true;

    //进度轨迹起点的颜色值
    public int mProgressBarStartColor= Color.TRANSPARENT;

    //进度轨迹终点的颜色值
    public int mProgressBarEndColor= Color.TRANSPARENT;

    //Wnd 操作类名称
    public String mWndClassName = "";

    //Wnd 操作包含包名的类名
    public String mWndClassPackageClassName = "";

    //Bridge 操作类名称
    public String mBridgerClassName = "";

    //Bridge 操作包含包名的类名
    public String mBridgerClassPackageClassName = "";

    /**
     * Replaces the transparent initializers of the finish button and progress bar colors with
     * concrete RGB values; the Parcel constructor skips this and takes the colors from the stream
     * instead.
     */
    public QYWebContainerConf() {
        super();
        //标题栏完成按钮颜色
        mNavigationBarFinishBtnColor =Color.rgb(176,176,176);
        //标题栏完成按钮高亮颜色
        mNavigationBarFinishBtnHighlightColor =Color.rgb(100,100,100);

        //进度轨迹起点的颜色值
        mProgressBarStartColor =Color.rgb(204,255,255);
        //进度轨迹终点的颜色值
        mProgressBarEndColor =Color.rgb(48,204,000);
    }

    public QYWebContainerConf(Parcel in) {
        super();
        // The read order here mirrors writeToParcel field by field, starting with the style int
        // and then the URL string.
        mTitleBarStyle = in.readInt();
        mUrl = in.readString();

        //标题栏完成按钮颜色
        mNavigationBarFinishBtnColor = in.readInt();

        //标题栏完成按钮高亮颜色
        mNavigationBarFinishBtnHighlightColor = in.readInt();

        //导航上是否固定标题
        mLockTitleText = in.readByte() != 0;

        //导航标题文本
        mTitleText = in.readString();

        //导航标题颜色
        mTitleTextColor = in.readInt();

        //导航标题字体大小
        mTitleTextFontSize = in.readFloat();

        //导航标题字体是否加粗
        mTitleTextFontBold = in.readByte() != 0;

        //标题栏背景颜色
        mNavigationBarBackgroundColor = in.readInt();

        //是否显示进度条
        mShowProgressBar = in.readByte() != 0;

        //进度轨迹起点的颜色值
        mProgressBarStartColor = in.readInt();

        //进度轨迹终点的颜色值
        mProgressBarEndColor = in.readInt();

        //WND类名
        mWndClassName = in.readString();

        // The package-qualified window class name follows the short name, matching the write
        // order.
        mWndClassPackageClassName = in.readString();

        //Bridge类名
        mBridgerClassName = in.readString();

        // Last value in the stream, so anything appended to writeToParcel must be read after this
        // line.
        mBridgerClassPackageClassName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Creator<QYWebContainerConf> CREATOR =
            new Creator() {
        @Override
                public QYWebContainerConf createFromParcel(Parcel in) {
            return new QYWebContainerConf(in);
        }

        @Override
                public QYWebContainerConf[] newArray(int size) {
            return new QYWebContainerConf[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTitleBarStyle);
        dest.writeString(mUrl);
        //标题栏完成按钮颜色
        dest.writeInt(mNavigationBarFinishBtnColor);
        //标题栏完成按钮高亮颜色
        dest.writeInt(mNavigationBarFinishBtnHighlightColor);

        //导航上是否固定标题
        dest.writeByte((byte)(mLockTitleText? 1 : 0));

        //导航标题文本
        dest.writeString(mTitleText);

        //导航标题颜色
        dest.writeInt(mTitleTextColor);

        //导航标题字体大小
        dest.writeFloat(mTitleTextFontSize);

        //导航标题字体是否加粗
        dest.writeByte((byte)(mTitleTextFontBold? 1 : 0));
        //标题栏背景颜色
        dest.writeInt(mNavigationBarBackgroundColor);

        //是否显示进度条
        dest.writeByte((byte)(mShowProgressBar? 1 : 0));
        //进度轨迹起点的颜色值
        dest.writeInt(mProgressBarStartColor);
        //进度轨迹终点的颜色值
        dest.writeInt(mProgressBarEndColor);

        //web 容器操作类
        dest.writeString(mWndClassName);
        // Written right after the short window class name, matching the read order.
        dest.writeString(mWndClassPackageClassName);


        //桥接类
        dest.writeString(mBridgerClassName);
        // Final write; the Parcel constructor reads this as its last string.
        dest.writeString(mBridgerClassPackageClassName);
    }
}
