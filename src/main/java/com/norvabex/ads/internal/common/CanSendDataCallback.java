/*
 * Applies a database answer to ScanConfigManager's send gate, where a false result opens the gate.
 * When the gate moves from closed to open while a data change is pending, it clears the change
 * flag and sends once.
 */
package com.norvabex.ads.internal.common;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.db.DbManager;

public final class CanSendDataCallback implements DbManager.DbCallback {
  public final ScanConfigManager manager;
  public CanSendDataCallback(ScanConfigManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onResult(Object result) {
    Boolean flag = (Boolean) result;
    ScanConfigManager manager = this.manager;
    boolean booleanValue = flag;
    boolean canSend = !booleanValue;
    AtomicBoolean hasDataChange = manager.hasDataChange;
    AtomicBoolean canSendData = manager.canSendData;
    Logger.logLongDebug("setCanSendData() " + canSend + ";canSendData:" + canSendData.get());
    // getAndSet returns the old gate value, so the inner block runs only when sending was off
    // before. compareAndSet clears the pending flag atomically, so one pending change triggers at
    // most one sendData.
    if (!canSendData.getAndSet(canSend)) {
      Logger.logLongDebug("setCanSendData() " + canSend + ";hasDataChange" + hasDataChange.get());
      if (!booleanValue && hasDataChange.compareAndSet(true, false)) {
        manager.sendData();
      }
    }
    Logger.logLongDebug("setCanSendData() end " + canSend + ";canSendData:" + canSendData.get());
  }
}
