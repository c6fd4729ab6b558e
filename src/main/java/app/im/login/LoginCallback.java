/*
 * Handles the result of an IM login. On success, when checkUserChanged reports no change and a
 * user is logged in, it renames the IM database file from its old name to its new one. It deletes
 * the old file after a successful rename and sets ImDbNameUtils.databaseReady to match the
 * outcome. Both the error and the success path then post a MessagePacket with code 3005.
 */
package app.im.login;

import android.database.sqlite.SQLiteException;

import app.card.rules.EventBusRowFactory;
import app.crash.sampler.FileUtils2;
import app.debug.EvvolioLog;
import app.message2.MessagePacket;
import app.util.PlayerHelper;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.im.core.utils.ImDbNameUtils;

import debug.DebugLog;

import lock.LockHolder;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;

public final class LoginCallback implements HCLogin.LoginCallback {
    @Override
    public final void onError(final HCLogin.ResultCode errorCode) {
        EvvolioLog.errorVarargs("IMLoginUtils", "loginXMPP onLoginError:", errorCode);
        EventBusRowFactory.postEvent(new MessagePacket(3005));
    }

    @Override
    public final void onSuccess() {
        EvvolioLog.errorWithTag("IMLoginUtils", "loginXMPP success");
        // checkUserChanged updates the stored login state; when it reports a change, the migration
        // is skipped and databaseReady keeps its previous value.
        if (!LoginUtils.checkUserChanged()) {
            if (PlayerHelper.isLoggedIn()) {
                // Reading the field makes sure the lock holder is initialized
                final ReentrantReadWriteLock lock = LockHolder.lock;
                // Both files are resolved under the same "im" database path, so the rename only
                // changes the file name.
                final File oldDatabaseDir = QyContext.getAppContext().getDatabasePath("im");
                final File oldDb = new File(oldDatabaseDir, ImDbNameUtils.generateOldDbName());
                final File newDatabaseDir = QyContext.getAppContext().getDatabasePath("im");
                final File newDb = new File(newDatabaseDir, ImDbNameUtils.generateNewDbName());
                EvvolioLog.debug(EvvolioLog.buildMessage("generateOldDbName(): ", ImDbNameUtils.generateOldDbName(), ",: generateNewDbName(): ", ImDbNameUtils.generateNewDbName()));
                EvvolioLog.debugVarargs("CopyIMDBUtil", "oldDbPath.exists() is :", oldDb.exists(), ",!newDst.exists() ", !newDb.exists());
                // There is nothing to migrate when the old file is missing or the new one already
                // exists, and the current state counts as ready.
                if (!oldDb.exists() || newDb.exists()) {
                    EvvolioLog.debug("no need to change database");
                    ImDbNameUtils.databaseReady = true;
                } else {
                    EvvolioLog.debug(EvvolioLog.buildMessage(oldDb.getPath(), " chang to ", newDb.getPath()));
                    // databaseReady follows the rename result, so a failed rename leaves the
                    // database marked not ready.
                    ImDbNameUtils.databaseReady = oldDb.renameTo(newDb);
                    if (ImDbNameUtils.databaseReady) {
                        EvvolioLog.debug("change database name success");
                        // A failed delete of the old file is only logged.
                        if (!FileUtils2.deleteRecursive(oldDb.getAbsolutePath())) {
                            EvvolioLog.debug("delete old file failed");
                        }
                    } else {
                        if (DebugLog.enabled) {
                            // With debug logging enabled a failed rename throws, so the event at
                            // the end is not posted.
                            throw new SQLiteException("rename databaseFailed");
                        }
                    }
                }
            } else {
                EvvolioLog.debug("not login , no need to change database");
                // Without a logged-in user there is no database to migrate, so it counts as ready.
                ImDbNameUtils.databaseReady = true;
            }
        }
        EventBusRowFactory.postEvent(new MessagePacket(3005));
    }
}
