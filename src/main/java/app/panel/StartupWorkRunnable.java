/*
 * Runs one of two deferred jobs, chosen by the mode given at construction. Mode 0 treats the
 * target as the right split-screen panel: it makes the panel visible and slides its container in
 * from the right over 200 ms. Any other mode treats the target as a download context holder. It
 * appends four saved red-dot lists into shared static lists on the helper, schedules the next
 * auto-download request, then reads total memory from the first line of /proc/meminfo and records
 * a low-memory flag for the download module.
 */
package app.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;

import autodownload.AutoDownloadController;
import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.velreren.mixui.splitscreen.MixRightPanel;

import app.download3.ReddotHelper;

import debug.DebugLog;

import app.zaldaza.ExceptionUtils2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class StartupWorkRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 is the panel slide-in, and every other value runs the startup
     * download work.
     */
    public final int mode;
    /**
     * Cast in run() to the type that mode expects, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;

    public StartupWorkRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MixRightPanel mixRightPanel = (MixRightPanel) this.target;
                // Zero is View.VISIBLE; the panel must be visible before its slide from one
                // container width back to zero can be seen.
                mixRightPanel.setVisibility(0);
                ObjectAnimator ofFloat =
                        ObjectAnimator.ofFloat(mixRightPanel.containerView, "translationX",
                                (float) mixRightPanel.containerView.getWidth(), 0.0f);
                ofFloat.setDuration(200);
                ofFloat.start();
                return;

            default:
                Context context = ((DownloadContextHolder) target).context;
                ArrayList<DownloadObject> arrayList = ReddotHelper.videoReddotObjects;
                DebugLog.infoObject("获取视频红点", "ReddotHelper");
                // Each saved list is appended to its static list rather than replacing it, so
                // running this branch twice would hold each entry twice.
                List<DownloadObject> loadList = ReddotHelper.loadList(context, "videoReddotObjectList");
                // A null or empty load leaves the matching static list untouched and skips logging
                // it.
                if (loadList != null && loadList.size() > 0) {
                    ArrayList<DownloadObject> arrayList2 = ReddotHelper.videoReddotObjects;
                    arrayList2.addAll(loadList);
                    ReddotHelper.logList(arrayList2);
                }
                DebugLog.infoObject("获取专辑红点", "ReddotHelper");
                List<DownloadObject> loadList2 = ReddotHelper.loadList(context, "albumReddotObjectList");
                if (loadList2 != null && loadList2.size() > 0) {
                    ArrayList<DownloadObject> arrayList3 = ReddotHelper.albumReddotObjects;
                    arrayList3.addAll(loadList2);
                    ReddotHelper.logList(arrayList3);
                }
                DebugLog.infoObject("获取MyMain红点", "ReddotHelper");
                List<DownloadObject> loadList3 = ReddotHelper.loadList(context, "mymainReddotObjectList");
                if (loadList3 != null && loadList3.size() > 0) {
                    ArrayList<DownloadObject> arrayList4 = ReddotHelper.mymainReddotObjects;
                    arrayList4.addAll(loadList3);
                    ReddotHelper.logList(arrayList4);
                }
                DebugLog.infoObject("获取MyTab红点", "ReddotHelper");
                List<DownloadObject> loadList4 = ReddotHelper.loadList(context, "myTabReddotObjectList");
                if (loadList4 != null && loadList4.size() > 0) {
                    ArrayList<DownloadObject> arrayList5 = ReddotHelper.myTabReddotObjects;
                    arrayList5.addAll(loadList4);
                    ReddotHelper.logList(arrayList5);
                }
                AutoDownloadController.getInstance().setNextRequestAlarm(true);
                // Stays null if the file cannot be opened or read, or if it is empty, which leaves
                // the memory total at its default below.
                String str = null;
                FileInputStream fileInputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    fileInputStream = new FileInputStream("/proc/meminfo");
                    inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // Only the first line is read; in the kernel's meminfo format this is the
                    // MemTotal line, for example "MemTotal:  3903956 kB".
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        str = readLine;
                    }
                    // Each close has its own try, so a failure closing one stream still lets the
                    // next one be closed.
                    try {
                        fileInputStream.close();
                    } catch (IOException e18) {
                        ExceptionUtils2.reportException(e18);
                    }
                    try {
                        inputStreamReader.close();
                    } catch (IOException e19) {
                        ExceptionUtils2.reportException(e19);
                    }
                    try {
                        bufferedReader.close();
                    } catch (IOException e20) {
                        ExceptionUtils2.reportException(e20);
                    }
                } catch (FileNotFoundException e) {
                    ExceptionUtils2.reportException(e);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e2) {
                            ExceptionUtils2.reportException(e2);
                        }
                    }
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e3) {
                            ExceptionUtils2.reportException(e3);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e4) {
                            ExceptionUtils2.reportException(e4);
                        }
                    }
                } catch (IOException e5) {
                    ExceptionUtils2.reportException(e5);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e6) {
                            ExceptionUtils2.reportException(e6);
                        }
                    }
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e7) {
                            ExceptionUtils2.reportException(e7);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e8) {
                            ExceptionUtils2.reportException(e8);
                        }
                    }
                } catch (SecurityException e9) {
                    ExceptionUtils2.reportException(e9);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e10) {
                            ExceptionUtils2.reportException(e10);
                        }
                    }
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e11) {
                            ExceptionUtils2.reportException(e11);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e12) {
                            ExceptionUtils2.reportException(e12);
                        }
                    }
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e13) {
                            ExceptionUtils2.reportException(e13);
                        }
                    }
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e14) {
                            ExceptionUtils2.reportException(e14);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e15) {
                            ExceptionUtils2.reportException(e15);
                        }
                    }
                    throw th;
                }
                // Default total in kB, which is 768 MB; it is kept whenever the line is missing or
                // cannot be parsed, and that value is not treated as low.
                long j = 786432;
                if (!TextUtils.isEmpty(str)) {
                    if (str != null) {
                        try {
                            android.util.Log.i("MemoInfo", "content = " + str);
                            int indexOf = str.indexOf(':');
                            // The first 'k' is taken as the start of the kB unit; a 'k' before the
                            // colon would put it ahead of the colon, and that case is logged
                            // below.
                            int indexOf2 = str.indexOf('k');
                            if (indexOf != -1 && indexOf2 != -1) {
                                if (indexOf < indexOf2) {
                                    // Takes the text between the colon and the unit. For
                                    // "MemTotal:        3903956 kB" the trimmed part is "3903956",
                                    // parsed as 3903956.
                                    String trim = str.substring(indexOf + 1, indexOf2).trim();
                                    // An empty or too-long digit string passes this check but
                                    // fails in parseLong, and that NumberFormatException is caught
                                    // below, keeping the default.
                                    if (TextUtils.isDigitsOnly(trim)) {
                                        j = Long.parseLong(trim);
                                    } else {
                                        android.util.Log.i("MemoInfo", "convert long error == not all digit");
                                    }
                                } else {
                                    android.util.Log.i("MemoInfo", "cut string error == begin>=end");
                                }
                            }
                        } catch (IndexOutOfBoundsException e16) {
                            android.util.Log.i("MemoInfo", "异常 = " + e16.getMessage());
                        } catch (NumberFormatException e17) {
                            android.util.Log.i("MemoInfo", "异常 = " + e17.getMessage());
                        }
                    }
                    // Logged only when a non-empty line was read, whether or not parsing changed
                    // the value.
                    android.util.Log.i("MemoInfo", "mTotal = " + j);
                }
                boolean z = false;
                // Strictly below the threshold counts as low: 786431 kB gives true, while 786432
                // kB or the default gives false.
                if (j < 786432) {
                    z = true;
                }
                android.util.Log.i("MemoInfo", "lowMemory = " + z);
                DownloadCommon.setLowMemory(z);
                return;
        }
    }
}
