package app.scan;

import android.content.DialogInterface;

import app.webdownload.AdAppDownloadHelper;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.scan.ScanResultHandler;

import org.velreren.android.corejar.model.Game;

/**
 * OK button of the scanner's "confirm download" dialog for a game QR code: starts the game's
 * download under its game id with the values read from the code, then closes the scanner.
 */
public final class AnnouncementAdapter implements DialogInterface.OnClickListener {
    public final ScanResultHandler handler;
    public final String gameId;
    public final String appName;
    public final String appVerCode;
    public final String logo;
    public final String downloadUrl;
    public final String packageName;
    public final String appType;

    /**
     * md5 is the checksum the code carries; Game has no field for it, so it is not passed on.
     */
    public AnnouncementAdapter(ScanResultHandler handler, String gameId, String appName, String appVerCode,
            String logo, String downloadUrl, String packageName, String appType, String md5) {
        this.handler = handler;
        this.gameId = gameId;
        this.appName = appName;
        this.appVerCode = appVerCode;
        this.logo = logo;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.appType = appType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Game game = new Game();
        game.qipuId = gameId;
        game.appName = appName;
        // A code that is not a number gives version 0.
        game.appVersionCode = NumberUtils.parseInt(0, appVerCode);
        game.appImageUrl = logo;
        game.appDownloadUrl = downloadUrl;
        game.appPackageName = packageName;
        game.appType = appType;
        AdAppDownloadHelper.startDownload(gameId, game, handler.activity);
        handler.finishActivity();
    }
}
