/*
 * Builds a tab-separated text report of the player's live state and shows it in a debug panel that
 * refreshes once a second. getDebugInfo casts the adapter's target to QYMediaPlayer and gathers
 * the core type, library versions, video and album ids, stream, resolution, rate, audio, buffer
 * length, event report and preload hit status. updateRunnable passes that text to the panel and
 * re-posts itself through the TaskScheduler. A state observer registered in the constructor
 * cancels the pending refresh when playback stops or a preload succeeds. release nulls the panel
 * and the handler, and either one being null ends the refresh loop.
 */
package app.player.debuginfo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;

import app.player.CallbackAdapter;
import app.player.PlaybackMarker;
import app.player.TaskScheduler;
import app.player.QYMediaPlayer;
import app.player.BasePlayStateObserver;

import org.teldetix.video.feedprecache.PlayerPreloadManager;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;

import app.ralritia.RalriTiaHelper;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import graphics.paint.PaintState;
import player.log.PlayerLog;

public final class DebugInfoPresenter {
   /**
    * Main-thread scheduler for the refresh loop; release sets it to null, which stops both
    * rescheduling and cancellation.
    */
   public TaskScheduler handler;
   /**
    * DebugInfoStarter creates this lazily; it is null before the first start and after release,
    * and the refresh runnable stops once it is null.
    */
   public RalriTiaHelper panel;
   public ViewGroup container;
   public final CallbackAdapter debugInvoker;
   /**
    * Holds the last non-null preload hit result, so the line still shows after the preload manager
    * stops reporting one for the video.
    */
   public String hitStatus;
   public final String tag;
   public QYMediaPlayer.PlayStateObservableImpl playerListener;
   /**
    * Reacts only to stop and preload-success states; both cancel the queued refresh, so the panel
    * stays frozen until something posts updateRunnable again.
    */
   public BasePlayStateObserver stateObserver = new BasePlayStateObserver() {
      @Override
      public boolean shouldHandleState(BaseState state) {
         state.getStateType();
         return state.isOnStopped() || state.isOnPreloadSuccess();
      }

      @Override
      public void onStopped(Stopped state) {
         if (DebugInfoPresenter.this.handler != null) {
            DebugInfoPresenter.this.handler.cancelMain(DebugInfoPresenter.this.updateRunnable);
         }

      }

      @Override
      public String getObserverName() {
         return "STATE_OBSERVER_DEBUGINFO";
      }

      @Override
      public void onPreloadSuccess() {
         if (DebugInfoPresenter.this.handler != null) {
            DebugInfoPresenter.this.handler.cancelMain(DebugInfoPresenter.this.updateRunnable);
         }

      }
   };
   // Refreshes the debug panel and reschedules itself every second while the panel exists.
   public final Runnable updateRunnable = new Runnable() {
      @Override
      public void run() {
         PlayerLog.logRemote("PLAY_SDK", "DebugInfoPresenter", "updateBufferLength");
         // Once release clears the panel the loop ends; if only the handler is null, this refresh
         // still runs once but is not re-posted.
         if (DebugInfoPresenter.this.panel != null) {
            DebugInfoPresenter.this.panel.alignTabs(DebugInfoPresenter.this.getDebugInfo());
            if (DebugInfoPresenter.this.handler != null) {
               DebugInfoPresenter.this.handler.postMainDelayed(this, 1000L);
            }
         }

      }
   };

   /**
    * Registers the state observer right away, so playerListener must be non-null; the panel itself
    * is created later by DebugInfoStarter, not here.
    */
   public DebugInfoPresenter(ViewGroup container, CallbackAdapter debugInvoker, TaskScheduler handler, QYMediaPlayer.PlayStateObservableImpl playerListener, String tag) {
      this.tag = tag;
      this.container = container;
      this.debugInvoker = debugInvoker;
      this.handler = handler;
      playerListener.registerStateObserver(this.stateObserver);

      this.playerListener = playerListener;
   }

   /**
    * Clears the panel's views and cached measure data, unregisters the observer, and nulls the
    * container and handler; a second call does no harm, because each step checks for null first.
    */
   public void release() {
      RalriTiaHelper panel = this.panel;
      if (panel != null) {
         panel.container = null;
         panel.debugButton = null;
         PaintState paintState = panel.measureCache;
         // Resetting the measured flag and cached items and spacers forces a full re-measure if the
         // paint state is reused.
         paintState.dirty = false;
         paintState.items.clear();
         paintState.cache.clear();
         this.panel = null;
      }

      QYMediaPlayer.PlayStateObservableImpl listener = this.playerListener;
      if (listener != null) {
         if (this.stateObserver != null) {
            // Unregister the state observer from the player's observer list.
            listener.player.stateEventListeners.remove(this.stateObserver);
            // Nulling the field keeps a repeated release from trying to remove the observer again.
            this.stateObserver = null;
         }

         this.playerListener = null;
      }

      this.container = null;
      this.handler = null;
   }

   /**
    * Removes the panel's text and button views from whatever parent holds them, but keeps the
    * panel, observer and handler; release does the full teardown.
    */
   public void detachViews() {
      RalriTiaHelper panel = this.panel;
      if (panel != null) {
         View infoView = panel.tabText;
         if (infoView != null) {
            ViewParent parent = infoView.getParent();
            // The instanceof check skips a view that is not attached, since its parent is then
            // null.
            if (parent instanceof ViewGroup) {
               ((ViewGroup) parent).removeView(panel.tabText);
            }
         }

         View overlayView = panel.debugButton;
         if (overlayView != null) {
            ViewParent parent = overlayView.getParent();
            if (parent instanceof ViewGroup) {
               ((ViewGroup) parent).removeView(panel.debugButton);
            }
         }
      }

   }

   /**
    * Appends a tvid line and an aid line, writing N/A for a missing video or album; if the player
    * has no PlayerInfo, nothing is appended. For example, a video with no album adds "tvid\t<id>"
    * and then "aid\tN/A". The callback target must be a QYMediaPlayer for the cast to succeed.
    */
   public static void appendVideoIds(@NonNull StringBuilder info, @NonNull CallbackAdapter callback) {
      QYMediaPlayer player = (QYMediaPlayer)callback.target;
      PlayerInfo pi = player.getPlayerInfo();
      if (pi != null) {
         PlayerVideoInfo videoInfo = pi.getVideoInfo();
         if (videoInfo != null) {
            info.append("tvid").append("\t").append(videoInfo.getId()).append('\n');
         } else {
            info.append("tvid").append("\t").append("N/A").append('\n');
         }

         PlayerAlbumInfo albumInfo = pi.getAlbumInfo();
         if (albumInfo != null) {
            info.append("aid").append("\t").append(albumInfo.getId()).append('\n');
         } else {
            info.append("aid").append("\t").append("N/A").append('\n');
         }
      }

   }

   /**
    * Returns an empty string when no adapter was given; otherwise the adapter's target must be a
    * QYMediaPlayer. Core type 4 gets a short report with only ids and the event report, and every
    * other core type gets the full report built in the else branch. Most lines have the form key,
    * tab, value, newline.
    */
   public String getDebugInfo() {
      CallbackAdapter invoker = this.debugInvoker;
      if (invoker == null) {
         PlayerLog.logWarn("PLAY_SDK", "DebugInfoPresenter", "; construct core debug info, but IDebugInfoInvoker = null.");
         return "";
      } else {
         QYMediaPlayer player = (QYMediaPlayer)invoker.target;
         PlayerEventRecorder eventRecorder = player.eventRecorder;
         StringBuilder builder;
         String coreType;
         StringBuilder bddStr;
         if (player.coreType == 4) {
            builder = new StringBuilder(200);
            coreType = "SystemCore";
            builder.append("core_type").append("\t").append(coreType).append('\n');
            appendVideoIds(builder, invoker);
            if (eventRecorder != null) {
               // The recorder must be a PlayerEventRecorder2 for this cast to succeed; this report
               // is appended without a trailing newline.
               builder.append(((PlayerEventRecorder2) eventRecorder).describeReport());
            }

            return builder.toString();
         } else {
            builder = new StringBuilder(200);
            // Any core type other than 1 or 5 keeps this fallback label.
            coreType = "Unkonwn";
            if (player.coreType == 1) {
               coreType = "BigCore";
            } else if (player.coreType == 5) {
               coreType = "BigSimpleCore";
            }

            builder.append("core_type").append("\t").append(coreType).append('\n');
            String verJson = PumaPlayer.GetMctoPlayerVersion();
            // The version JSON is optional: an empty string skips these lines, and a parse failure
            // is only printed and leaves json null. opt returns null for a missing key, which
            // StringBuilder appends as the text "null".
            if (!TextUtils.isEmpty(verJson)) {
               JSONObject json = null;

               try {
                  json = new JSONObject(verJson);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               if (json != null) {
                  builder.append("puma_version").append("\t").append(json.opt("puma_version")).append("\n").append("hcdn_version").append("\t").append(json.opt("hcdn_version")).append("\n").append("livenet_version").append("\t").append(json.opt("livenet_version")).append('\n');
               }
            }

            builder.append("cupid_version").append("\t").append(Cupid.getSdkVersion()).append('\n');
            // playerInfo is fetched once here and reused for the hit-status block at the end.
            PlayerInfo playerInfo = player.getPlayerInfo();
            if (playerInfo != null) {
               int codecType = playerInfo.getCodecType();
               builder.append("codec_type").append("\t").append(codecType).append('\n');
            }

            appendVideoIds(builder, invoker);
            // Each of these lookups may return null; the rate prefix depends on bitRateInfo, and
            // everything up to channel_type depends on qyVideoInfo.
            QYVideoInfo qyVideoInfo = player.stateManager.getVideoInfo(player.mediaPlayerProxy);
            BitRateInfo bitRateInfo = player.getBitRateInfo();
            PlayerRate currPlayerRate = null;
            if (bitRateInfo != null) {
               currPlayerRate = bitRateInfo.getCurrentBitRate();
            }

            int botray;
            String json;
            JSONObject jo;
            // Without video info the report skips stream, resolution, DRM, rate, dropped-frame and
            // audio lines and goes straight to the buffer length.
            if (qyVideoInfo != null) {
               botray = qyVideoInfo.getStreamType();
               // Asks the core for a JSON string, passing an empty JSON object; a parse failure
               // and a missing origin_hdr_type key both give -1.
               json = player.getCoreParam(25, new JSONObject().toString());

               int originHdrType;
               try {
                  jo = new JSONObject(json);
                  originHdrType = jo.optInt("origin_hdr_type", -1);
               } catch (JSONException e) {
                  originHdrType = -1;
                  e.printStackTrace();
               }

               // Combines a shader prefix and a p3 suffix from the render callback data. For
               // example, shader_type 9 with is_p3 2 gives "hdr_p3", and shader_type 23 with is_p3
               // 0 gives "cuva_". Missing data, a parse failure, or an unmatched shader type with
               // no p3 leaves it empty.
               String shaperTypeStr = "";
               VideoRepository repository = player.videoRepository;
               json = repository != null ? repository.getRenderSuccessCallbackData() : null;
               if (json != null) {
                  try {
                     jo = new JSONObject(json);
                     int sharpType = jo.optInt("shader_type");
                     int isP3 = jo.optInt("is_p3");
                     StringBuilder sb = new StringBuilder();
                     if (sharpType == 23) {
                        sb.append("cuva_");
                     } else if (sharpType == 9) {
                        sb.append("hdr_");
                     }

                     if (isP3 == 1 || isP3 == 2) {
                        sb.append("p3");
                     }

                     shaperTypeStr = sb.toString();
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               // bddStr is the same builder that append returns, so the later append on bddStr
               // continues this stream_type line.
               bddStr = builder.append("stream_type");
               bddStr = bddStr.append("\t");
               json = "";
               // A stream type not listed leaves the label empty, so the line then shows only the
               // two suffixes.
               switch (botray) {
                  case 0:
                     json = "f4v";
                     break;
                  case 2:
                     json = "local file";
                     break;
                  case 7:
                     json = "mobile pfv";
                     break;
                  case 8:
                     json = "MP4";
                     break;
                  case 9:
                     json = "QSV4";
                     break;
                  case 10:
                     json = "p2p live";
                     break;
                  case 11:
                     json = "RTMP live";
                     break;
                  case 12:
                     json = "HLS live";
                     break;
                  case 20:
                     json = "encrypt MP4";
                     break;
                  case 21:
                     json = "Intertrust DRM";
                     break;
                  case 22:
                     json = "DRM encrypt by f4v";
                     break;
                  case 23:
                     json = "265TS";
                     break;
                  case 24:
                     json = "264TS";
                     break;
                  case 25:
                     json = "Irdeto DRM";
                     break;
                  case 26:
                     json = "drmq-h264, china drm";
                     break;
                  case 27:
                     json = "h265-hdr10";
                     break;
                  case 28:
                     json = "drmq-h265, china drm";
                     break;
                  case 29:
                     json = "Dolby Vision";
                     break;
                  case 30:
                     json = "drmt-h265, intertrust";
                     break;
                  case 31:
                     json = "local-offline-265TS-QSV";
                     break;
                  case 32:
                     json = "cloud-offline-265TS-QSV";
                     break;
                  case 33:
                     json = "drmt-hdr10, intertrust";
                     break;
                  case 34:
                     json = "drmq-hdr10, china drm";
                     break;
                  case 35:
                     json = "Dolby Vision TS";
                     break;
                  case 38:
                     json = "小视频无生产mp4";
                     break;
                  case 39:
                     json = "小视频在线生产mp4";
                     break;
                  case 40:
                     json = "widevine-drm sdr-h264";
                     break;
                  case 41:
                     json = "widevine-drm sdr-h265";
                     break;
                  case 42:
                     json = "在线纯音频节目";
                     break;
                  case 49:
                     json = "download dolby vision";
                     break;
                  case 50:
                     json = "cloud dolby vision";
                     break;
                  case 59:
                     json = "8K叠镜码流";
                     break;
                  case 60:
                     json = "av1";
                     break;
                  case 62:
                     json = "多视角sdr-h264";
                     break;
                  case 63:
                     json = "多视角sdr-h265";
                     break;
                  case 65:
                     json = "非DRM,EDR-H265";
                     break;
                  case 66:
                     json = "非DRM,EDR-H264";
                     break;
                  case 67:
                     json = "Intertrust drm,EDR-H265";
                     break;
                  case 68:
                     json = "Intertrust drm,EDR-H264";
                     break;
                  case 69:
                     json = "ChinaDRM,EDR-H265";
                     break;
                  case 70:
                     json = "ChinaDRM,EDR-H264";
                     break;
                  case 71:
                     json = "widevine-drm,EDR-H265";
                     break;
                  case 72:
                     json = "widevine-drm,EDR-H264";
                     break;
                  case 75:
                     json = "Download HDR10";
                     break;
                  case 76:
                     json = "Cloud HDR10";
                     break;
                  case 79:
                     json = "widevine Hdr10";
                     break;
                  case 80:
                     json = "widevine Dolby Vision";
                     break;
                  case 81:
                     json = "Intertrust Dolby Vision";
                     break;
                  case 82:
                     json = "ChinaDRM Dolby Vision";
                     break;
                  case 83:
                     json = "子弹时间264";
                     break;
                  case 84:
                     json = "子弹时间265";
                     break;
                  case 85:
                     json = "子弹时间剪辑264";
                     break;
                  case 86:
                     json = "子弹时间剪辑265";
                     break;
               }

               // The line reads label_hdr_shader. For example, stream type 27 with origin_hdr_type
               // -1 and no shader data gives "h265-hdr10_-1_".
               bddStr.append(json).append("_").append(originHdrType).append("_").append(shaperTypeStr);
               builder.append('\n');
               builder.append("original_resolution").append("\t").append(qyVideoInfo.getWidth()).append("X").append(qyVideoInfo.getHeight());
               builder.append('\n');
               builder.append("drm_type").append("\t").append(qyVideoInfo.getDrmType());
               builder.append('\n');
               // With a current rate, the line holds the mapped rate, HDR type, frame rate with
               // "fps", and bitrate level, each followed by an underscore, then the DRM type;
               // without one, only the DRM type follows the tab.
               builder.append("rate").append("\t");
               if (currPlayerRate != null) {
                  builder.append(RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(currPlayerRate.getRate()) + "_" + currPlayerRate.getHdrType() + "_" + currPlayerRate.getFrameRate() + "fps_" + currPlayerRate.getBitrateLevel() + "_");
               }

               builder.append(qyVideoInfo.getDrmType());
               builder.append('\n');
               builder.append("droppedFrames").append("\t").append(qyVideoInfo.getDroppedFrames()).append("fps");
               builder.append('\n');
               AudioTrack audioTrack = player.getAudioTrack();
               // botray is reused here for the sound channel; with no audio track, both the
               // channel and the type stay 0.
               botray = 0;
               if (audioTrack != null) {
                  botray = audioTrack.getSoundChannel();
               }

               int sound_type = 0;
               if (audioTrack != null) {
                  sound_type = audioTrack.getType();
               }

               // The first label is the fallback for channel 0 and for any value not matched
               // below. For example, channel 2 gives "5.1", and the line becomes "5.1_" followed
               // by the track type.
               json = "立体声";
               if (botray == 2) {
                  json = "5.1";
               } else if (botray == 3) {
                  json = "7.1";
               } else if (botray == 4) {
                  json = "全景声";
               } else if (botray == 6) {
                  json = "耳机增强";
               } else if (botray == 7) {
                  json = "Acme环绕声";
               }

               builder.append("channel_type").append("\t").append(json).append("_").append(sound_type);
               builder.append('\n');
            }

            // The buffer length is reported as 0 ms when the proxy or its core wrapper is absent.
            int bufferLength = 0;
            if (player.mediaPlayerProxy != null && player.mediaPlayerProxy.coreWrapper != null) {
               bufferLength = player.mediaPlayerProxy.coreWrapper.getBufferLength();
            }

            builder.append("bufferedLength").append("\t").append(bufferLength).append("ms");
            builder.append('\n');
            if (eventRecorder != null) {
               builder.append(((PlayerEventRecorder2) eventRecorder).describeReport());
               builder.append('\n');
            }

            // The hit status is checked only when PlayerInfo exists, and a missing video info
            // passes a null id. A fresh non-null result replaces the cached one; otherwise the
            // value cached by an earlier refresh is shown again.
            if (playerInfo != null) {
               String videoId = playerInfo.getVideoInfo() == null ? null : playerInfo.getVideoInfo().getId();
               String hitResult = PlayerPreloadManager.getInstance().debugQueryHitStatus(videoId);
               if (hitResult != null) {
                  this.hitStatus = hitResult;
                  builder.append("hitStatus").append("\t").append(this.hitStatus);
                  builder.append('\n');
               } else if (this.hitStatus != null) {
                  builder.append("hitStatus").append("\t").append(this.hitStatus);
                  builder.append('\n');
               }
            }

            return builder.toString();
         }
      }
   }
}
