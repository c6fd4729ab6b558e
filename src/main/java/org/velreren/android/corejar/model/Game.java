/*
 * Carries an app package record, with download, install, reporting and display fields, across
 * Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel handle the same 33 fields
 * in the same order and with the same types. Any field that is added, removed or reordered must be
 * changed in both places, or later reads will pick up the wrong values. The no-arg constructor
 * sets defaults and records the creation time. Unparceling then overwrites every field, so a copy
 * keeps the sender's currentTime.
 */
package org.velreren.android.corejar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Game implements Parcelable {
    public String appDownloadUrl;
    public String appGiftId;
    public String appImageUrl;
    public String appName;
    public String appPackageName;
    public long appPackageSize;
    public String appPath;
    public String appType;
    public int appVersionCode;
    public String appVersionName;
    public String h5Url;
    public String installPosFrom;
    public int silentDownload;
    public String md5;
    public String qipuId;
    public String recomType;
    public int exitShowInstall;
    public String tunnelData;
    public String taskid;
    public int downloadMgrSource;
    public int adInternal;
    public String onShelf;
    public int downWay;
    public String rpage;
    public String rseat;
    public String serverId;
    public String block;
    public int jumpMyAppPage;
    public int sendInstalledPingback;
    public int allowMobile;
    public long totalSize;
    public long     packageId; // packageId
    public long     currentTime; // currentTime
    /**
     * The Parcelable contract requires a public static CREATOR, which is used to rebuild Game
     * instances and arrays from a Parcel.
     */
    public static final Creator<Game> CREATOR = new android.os.Parcelable.Creator<Game>() {

        @Override
        public Game createFromParcel(Parcel parcel) {
            // Starts from the no-arg constructor, so defaults are set first. Each one is then
            // replaced by the value read, in exactly the order writeToParcel wrote them.
            Game game = new Game();
            game.qipuId = parcel.readString();
            game.appGiftId = parcel.readString();
            game.appName = parcel.readString();
            game.appDownloadUrl = parcel.readString();
            game.appImageUrl = parcel.readString();
            game.appPackageName = parcel.readString();
            // Read as a long to match writeLong; reading an int here would shift every following
            // field.
            game.appPackageSize = parcel.readLong();
            game.appVersionName = parcel.readString();
            game.appVersionCode = parcel.readInt();
            game.appType = parcel.readString();
            game.md5 = parcel.readString();
            game.appPath = parcel.readString();
            game.recomType = parcel.readString();
            game.tunnelData = parcel.readString();
            game.taskid = parcel.readString();
            game.exitShowInstall = parcel.readInt();
            game.h5Url = parcel.readString();
            game.silentDownload = parcel.readInt();
            game.downloadMgrSource = parcel.readInt();
            game.adInternal = parcel.readInt();
            game.onShelf = parcel.readString();
            game.downWay = parcel.readInt();
            game.rpage = parcel.readString();
            game.rseat = parcel.readString();
            game.serverId = parcel.readString();
            game.block = parcel.readString();
            game.jumpMyAppPage = parcel.readInt();
            game.sendInstalledPingback = parcel.readInt();
            game.installPosFrom = parcel.readString();
            game.allowMobile = parcel.readInt();
            game.totalSize = parcel.readLong();
            game.packageId = parcel.readLong();
            // currentTime is read last, matching the last write, so the copy carries the original
            // timestamp rather than the time of unparceling.
            game.currentTime = parcel.readLong();
            return game;
        }

        @Override
        public Game[] newArray(int i) {
            return new Game[i];
        }


    };

    public Game() {
        // Only these fields get explicit defaults. downWay starts at 2, the listed strings start
        // at "", and every other String stays null until set.
        downloadMgrSource = 0;
        adInternal = 0;
        onShelf = "";
        downWay = 2;
        rpage = "";
        rseat = "";
        serverId = "";
        block = "";
        jumpMyAppPage = 0;
        sendInstalledPingback = 0;
        installPosFrom = "";
        allowMobile = 0;
        totalSize = 0;
        packageId = 0;
        // Creation time in milliseconds since the epoch.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final String toString() {
        // A few labels differ from the field names; for example, qipuId is printed under qipu_id.
        return (new StringBuilder("Game{")).append("qipu_id='").append(qipuId)
                .append('\'').append(", appGiftId='").append(appGiftId)
                .append('\'').append(", appName='").append(appName)
                .append('\'').append(", appDownloadUrl='").append(appDownloadUrl)
                .append('\'').append(", appImgaeUrl='").append(appImageUrl)
                .append('\'').append(", appPackageName='").append(appPackageName)
                .append('\'').append(", appPackageSize=").append(appPackageSize)
                .append(", appVersionName='").append(appVersionName)
                .append('\'').append(", appVersionCode=").append(appVersionCode)
                .append(", appType='").append(appType).append('\'')
                .append(", md5='").append(md5).append('\'')
                .append(", appPath='").append(appPath).append('\'')
                .append(", recomType='").append(recomType).append('\'')
                .append(", tunnelData='").append(tunnelData).append('\'')
                .append(", taskid='").append(taskid).append('\'').append(", exitShowInstall=")
                .append(exitShowInstall).append(", h5Url='").append(h5Url)
                .append('\'').append(", silentDownload=").append(silentDownload)
                .append(", downloadMgrSource=").append(downloadMgrSource)
                .append(", adInternal=").append(adInternal).append(", onShelf='")
                .append(onShelf).append('\'').append(", downWay=").append(downWay)
                .append(", rpage='").append(rpage).append('\'').append(", rseat='")
                .append(rseat).append('\'').append(", serverId='").append(serverId)
                .append('\'').append(", block='").append(block).append('\'')
                .append(", jumpMyAppPage=").append(jumpMyAppPage)
                .append(", sendInstalledPingback=").append(sendInstalledPingback)
                .append(", installPosFrom='").append(installPosFrom).append('\'')
                .append(", allowMobile=").append(allowMobile).append(", totalsize=")
                .append(totalSize).append(", packageId=").append(packageId)
                .append(", currentTime=").append(currentTime)
                .append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each writeString and writeInt here pairs with a read at the same position in
        // createFromParcel. Null strings survive the round trip as null.
        parcel.writeString(qipuId);
        parcel.writeString(appGiftId);
        parcel.writeString(appName);
        parcel.writeString(appDownloadUrl);
        parcel.writeString(appImageUrl);
        parcel.writeString(appPackageName);
        parcel.writeLong(appPackageSize);
        parcel.writeString(appVersionName);
        parcel.writeInt(appVersionCode);
        parcel.writeString(appType);
        parcel.writeString(md5);
        parcel.writeString(appPath);
        parcel.writeString(recomType);
        parcel.writeString(tunnelData);
        parcel.writeString(taskid);
        parcel.writeInt(exitShowInstall);
        parcel.writeString(h5Url);
        parcel.writeInt(silentDownload);
        parcel.writeInt(downloadMgrSource);
        parcel.writeInt(adInternal);
        parcel.writeString(onShelf);
        parcel.writeInt(downWay);
        parcel.writeString(rpage);
        parcel.writeString(rseat);
        parcel.writeString(serverId);
        parcel.writeString(block);
        parcel.writeInt(jumpMyAppPage);
        parcel.writeInt(sendInstalledPingback);
        parcel.writeString(installPosFrom);
        parcel.writeInt(allowMobile);
        parcel.writeLong(totalSize);
        parcel.writeLong(packageId);
        parcel.writeLong(currentTime);
    }

}
