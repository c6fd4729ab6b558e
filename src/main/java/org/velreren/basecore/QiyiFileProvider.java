/*
 * A FileProvider whose attach step catches any runtime failure from FileProvider setup and reports
 * it through ExceptionUtils2 instead of rethrowing it.
 */
package org.velreren.basecore;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import app.zaldaza.ExceptionUtils2;

public class QiyiFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(context, info);
        } catch (IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
