/*
 * Runs on the decode thread and turns each preview frame into a result or a failure message for
 * the capture handler. A frame is cropped to the framing rectangle, computed lazily in preview
 * coordinates, wrapped as a luminance source and decoded by the main MultiFormatReader, or on
 * every third frame by an alternate decoder. A hit is sent back with a greyscale bitmap of the
 * crop and reported with timing figures; a miss is reported, may ask the UI to zoom when QR finder
 * points were seen, and after repeated misses toggles costlier decode hints. Timing and counters
 * live in static AppointmentStore fields and are cleared on quit.
 */
package com.velreren.scan.decoding;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import camera.CameraConfiguration;
import camera.PlanarYuvSource;
import camera.ScanRegionHolder;
import debug.DebugLog;
import decoder.MultiDecoder;
import app.zaldaza.ExceptionUtils2;
import pingback.PingbackBuilder;
import app.scan.AppointmentStore;
import app.display.DensityUtils;
import yuv.PlanarYuvLuminanceSource;

import com.velreren.scan.QYScanActivity;
import com.velreren.scan.R;
import com.velreren.scan.ZoomAdjustRunnable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.velreren.scan.zxing.qrcode.QRCodeDecodeException;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.contract.ActPingbackModel;

public final class DecodeHandler extends Handler {
    /**
     * Counts frames actually decoded here; each value divisible by three selects the alternate
     * decoder.
     */
    public int decodeCount = 0;

    public final HashMap hintCache;
    public final MultiFormatReader multiFormatReader;
    public final MultiDecoder alternateReader;
    /**
     * Same map instance as DecodeThread.decodeHints; decode() adds and removes harder-decoding
     * flags in it and re-applies it to multiFormatReader.
     */
    public final Map<DecodeHintType, Object> decodeHints;

    public final QYScanActivity activity;
    /**
     * Estimates the QR symbol's size from three finder points (indexes 0, 1, 2 read as top-left,
     * top-right, bottom-left) and, if the estimate reaches 10% of the scan region width, posts one
     * ZoomAdjustRunnable to the UI thread. Each distance is truncated to a whole number before the
     * module corrections are added.
     */
    public void checkBarcodeSize(@NonNull ResultPoint[] points) {
        if (activity.captureHandler != null) {
            ResultPoint topLeft = points[0];
            ResultPoint topRight = points[1];
            ResultPoint bottomLeft = points[2];
            // Compute side lengths
            float l0 = topRight.getX() - bottomLeft.getX();
            float l1 = topRight.getY() - bottomLeft.getY();
            float side1 = (int) Math.sqrt(l0 * l0 + l1 * l1);

            float l2 = topRight.getX() - topLeft.getX();
            float l3 = topRight.getY() - topLeft.getY();
            float side2 = (int) Math.sqrt(l2 * l2 + l3 * l3);

            // Finder-pattern centres sit 3.5 modules in from the symbol's outer edge, so 3.5
            // estimated module sizes are added for each corner that is a FinderPattern.
            if (topRight instanceof FinderPattern) {
                side1 += ((FinderPattern) topRight).getEstimatedModuleSize() * 3.5f;
                side2 += ((FinderPattern) topRight).getEstimatedModuleSize() * 3.5f;
            }

            if (bottomLeft instanceof FinderPattern) {
                side1 += ((FinderPattern) bottomLeft).getEstimatedModuleSize() * 3.5f;
            }

            if (topLeft instanceof FinderPattern) {
                side2 += ((FinderPattern) topLeft).getEstimatedModuleSize() * 3.5f;
            }

            // Uses the larger of the two estimates. Example: with a 1000 px scan region the cutoff
            // is 100 px, so a 90 px estimate returns here and a 150 px one goes on.
            float smallerSide = Math.max(side1, side2);
            int width = activity.scanRegion.getWidth();

            if (smallerSide < width * 0.1f || activity.hasPendingAction) {
                return;
            }

            // No further runnable is posted while hasPendingAction stays true.
            activity.hasPendingAction = true;
            activity.runOnUiThread(new ZoomAdjustRunnable(activity, smallerSide, width));
        }
    }

    /**
     * Looks for a QR failure that still located at least three finder points, first in the
     * exception itself, then in its nested readerExs in order, stopping at the first that
     * qualifies; only that one reaches checkBarcodeSize, and exceptions other than
     * NotFoundException are ignored.
     */
    public void handleNotFound(ReaderException nf) {
        boolean broke = false;
        if (nf instanceof NotFoundException) {
            if (nf instanceof QRCodeDecodeException) {
                ResultPoint[] points;
                QRCodeDecodeException qrErr = (QRCodeDecodeException) nf;
                points = qrErr.getResultPoint();
                if (points != null && points.length >= 3) {
                    broke = true;
                    checkBarcodeSize(points);
                }
            }
            if (!broke) {
                NotFoundException ne = (NotFoundException) nf;
                ReaderException[] exs = ne.readerExs;
                if (exs != null && exs.length != 0) {
                    for (ReaderException r : exs) {
                        if (r instanceof QRCodeDecodeException) {
                            ResultPoint[] points;
                            QRCodeDecodeException qrErr = (QRCodeDecodeException) r;
                            points = qrErr.getResultPoint();
                            if (points != null && points.length >= 3) {
                                broke = true;
                                checkBarcodeSize(points);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * hintCache maps FIND_IMAGE_OLD_PATTERN to a new empty list for the alternate decoder;
     * decodeHints is kept by reference and applied to the main reader at once.
     */
    public DecodeHandler(QYScanActivity activity, HashMap decodeHints) {
        multiFormatReader = new MultiFormatReader();
        alternateReader = new MultiDecoder();
        hintCache = new HashMap();
        ArrayList list2 = new ArrayList();
        hintCache.put(DecodeHintType.FIND_IMAGE_OLD_PATTERN, list2);

        this.decodeHints = decodeHints;
        multiFormatReader.setHints(decodeHints);
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message message) {
        // A decode message carries the frame bytes in obj and its width and height in arg1 and
        // arg2; firstDecodeTime is set only when zero, so it marks the first frame since the last
        // success or quit.
        if (message.what == R.id.decode) {
            if (AppointmentStore.firstDecodeTime == 0) {
                AppointmentStore.firstDecodeTime = System.currentTimeMillis();
            }
            AppointmentStore.decodeCount++;
            AppointmentStore.lastDecodeTime = System.currentTimeMillis();
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Resetting the shared counters starts the next session from zero; quitting the looper
            // ends DecodeThread.run so the capture handler's join returns.
            AppointmentStore.firstDecodeTime = 0;
            AppointmentStore.decodeCount = 0;
            AppointmentStore.failCount = 0;
            Looper.myLooper().quit();
        }
    }

    private void decode(final byte[] data, int width, int height) {
        Result rawResult = null;
        // A frame shorter than width*height bytes is skipped entirely and no message goes back, so
        // the capture handler gets neither success nor failure for it.
        if (data != null && data.length >= width * height) {
            decodeCount++;
            long start = System.currentTimeMillis();
            ScanRegionHolder cameraManager = ScanRegionHolder.instance;
            CameraConfiguration config = cameraManager.configuration;
            PlanarYuvSource source = null;
            Rect framingRect = cameraManager.framingRectInPreview;
            // The preview-space rectangle is computed once and cached on cameraManager; it stays
            // null when the screen resolution, camera or resolutions are unavailable, and the
            // frame is then reported as failed.
            if (framingRect == null) {
                Point screenSize = config.screenResolution;
                Rect re;
                if (screenSize != null) {
                    if (cameraManager.framingRect == null) {
                        if (cameraManager.camera == null) {
                            re = null;
                        } else {
                            // A 260 dp square centred horizontally, 135 dp below the top; e.g. a
                            // 780 px square on a 1080 px wide screen gives a left offset of (1080
                            // - 780) / 2 = 150.
                            int scanRectWidth = DensityUtils.dpToPx(260.0f);
                            int leftOffset = (screenSize.x - scanRectWidth) / 2;
                            int topOffset = DensityUtils.dpToPx(135.0f);
                            cameraManager.framingRect = new Rect(leftOffset, topOffset, leftOffset + scanRectWidth, topOffset + scanRectWidth);
                            Log.d("b", "Calculated framing rect: " + cameraManager.framingRect);
                            re = cameraManager.framingRect;
                        }
                    } else {
                        re = cameraManager.framingRect;
                    }
                } else {
                    re = null;
                }
                if (re != null) {
                    Rect previewRect = new Rect(re);
                    Point previewResolution = config.cameraResolution,
                            screenResolution = config.screenResolution;
                    if (previewResolution != null && screenResolution != null) {
                        // Maps screen to preview coordinates with axes crossed: horizontal values
                        // scale by preview height over screen width, vertical ones by preview
                        // width over screen height. Example: preview 1280x720 on a 1080x2340
                        // screen maps left 150 to 150*720/1080 = 100 and top 405 to 405*1280/2340
                        // = 221 by integer division.
                        previewRect.left = previewRect.left * previewResolution.y / screenResolution.x;
                        previewRect.right = previewRect.right * previewResolution.y / screenResolution.x;
                        previewRect.top = previewRect.top * previewResolution.x / screenResolution.y;
                        previewRect.bottom = previewRect.bottom * previewResolution.x / screenResolution.y;
                        cameraManager.framingRectInPreview = previewRect;
                        framingRect = cameraManager.framingRectInPreview;
                    } else {
                        framingRect = null;
                    }
                } else {
                    framingRect = null;
                }
            }
            if (framingRect != null) {
                int cameraFormat = config.previewFormat;
                String platformFormat = config.previewFormatString;
                // NV16 and NV21 frames, and any format reported as "yuv420p", are wrapped the same
                // way using the crop; any other format throws IllegalArgumentException on the
                // decode thread.
                if (cameraFormat != ImageFormat.NV16 && cameraFormat != ImageFormat.NV21) {
                    if ("yuv420p".equals(platformFormat)) {
                        source = new PlanarYuvSource(data, width, height, framingRect.left, framingRect.top, framingRect.width(), framingRect.height());
                    } else {
                        throw new IllegalArgumentException("Unsupported picture format: " + cameraFormat + '/' + platformFormat);
                    }
                } else {
                    source = new PlanarYuvSource(data, width, height, framingRect.left, framingRect.top, framingRect.width(), framingRect.height());
                }
                if (source != null) {
                    BinaryBitmap bitmap = new BinaryBitmap(new PlanarYuvLuminanceSource(source));
                    MultiFormatReader formatReader = multiFormatReader;
                    try {
                        // decodeCount was already incremented, so frames 3, 6, 9 and so on go to
                        // the alternate decoder with hintCache; the rest use the main reader's
                        // preset hints.
                        if (decodeCount % 3 == 0) {
                            rawResult = alternateReader.decode(bitmap, hintCache);
                        } else {
                            // Sets up the readers with no hints first when none are set.
                            rawResult = formatReader.decodeWithState(bitmap);
                        }
                    } catch (ReaderException nf) {
                        // A miss lands here with rawResult still null; handleNotFound may request
                        // a zoom, and the failure message is sent below.
                        handleNotFound(nf);
                    } finally {
                        // Runs after both paths, including alternate-decoder frames, clearing the
                        // main reader's per-frame state.
                        formatReader.reset();
                    }
                }
            }
            QYScanActivity activity = this.activity;
            Handler handler = activity.captureHandler;
            // With no capture handler the result or failure is dropped and no counters change.
            if (handler != null) {
                if (rawResult != null) {
                    Log.d("b", "Found barcode (" + (System.currentTimeMillis() - start) + " ms):\n" + rawResult.getText());
                    Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                    Bundle bundle = new Bundle();
                    // source is non-null here because rawResult can only be set after a source was
                    // built.
                    int width2 = source.width;
                    int height2 = source.height;
                    int[] pixels = new int[width2 * height2];
                    byte[] yuv = source.yuvData;
                    // Copies the crop's luminance row by row, stepping by the full frame width
                    // dataWidth per row.
                    int inputOffset = source.top * source.dataWidth + source.left;
                    for (int y = 0; y < height2; y++) {
                        int outputOffset = y * width2;
                        for (int x = 0; x < width2; x++) {
                            int grey = yuv[inputOffset + x] & 255;
                            // grey * 65793 equals grey * 0x010101, copying the byte into red,
                            // green and blue under alpha 0xFF; grey 0x80 becomes 0xFF808080.
                            pixels[outputOffset + x] = 255 << 24 | grey * 65793;
                        }
                        inputOffset += source.dataWidth;
                    }
                    Bitmap bmp = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
                    bmp.setPixels(pixels, 0, width2, 0, 0, width2, height2);
                    bundle.putParcelable("barcode_bitmap", bmp);
                    message.setData(bundle);
                    message.sendToTarget();
                    long end = System.currentTimeMillis();
                    // total_time spans from the session's first frame to now, decode_time from
                    // when this frame's decode message was handled to now.
                    long totalTime = end - AppointmentStore.firstDecodeTime;
                    long decodeTime = end - AppointmentStore.lastDecodeTime;
                    String ext = "";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("total_time", totalTime);
                        jsonObject.put("decode_time", decodeTime);
                        jsonObject.put("decode_count", AppointmentStore.decodeCount);
                        ext = jsonObject.toString();
                    } catch (JSONException e) {
                        ExceptionUtils2.reportException(e);
                    }
                    // 埋点
                    PingbackBuilder builder = PingbackBuilder.obtain();
                    builder.setRpage("scan");
                    builder.setBlock("scan_success");
                    builder.params.put("ext", ext);
                    builder.setT("21");
                    builder.send4();
                    ActPingbackModel.obtain().rpage("scan").block("scan_success").t("21").extra("ext", ext).send();
                    // 重置统计起始点
                    AppointmentStore.firstDecodeTime = 0;
                    DebugLog.verboseArgs("ScanEfficiencyReport", "total time=", totalTime, "; decode time=", decodeTime, "; decode count=", AppointmentStore.decodeCount);
                } else {
                    Message.obtain(handler, R.id.decode_failed).sendToTarget();
                    // From the fifth failure on, counts divisible by four (8, 12, 16 and so on)
                    // switch on TRY_HARDER and FIND_EXTRA_ALIGNMENT_PATTERN and other counts
                    // switch them off, so the costlier settings apply after one failure in four;
                    // failures one to four leave hints untouched.
                    int failCount = ++AppointmentStore.failCount;
                    if (failCount >= 5) {
                        if (failCount % 4 == 0) {
                            decodeHints.put(DecodeHintType.TRY_HARDER, true);
                            decodeHints.put(DecodeHintType.FIND_EXTRA_ALIGNMENT_PATTERN, true);
                        } else {
                            decodeHints.remove(DecodeHintType.TRY_HARDER);
                            decodeHints.remove(DecodeHintType.FIND_EXTRA_ALIGNMENT_PATTERN);
                        }
                        // setHints is called after each change so the reader picks up the updated
                        // map.
                        multiFormatReader.setHints(decodeHints);
                    }
                }
            }
        }
    }

}
