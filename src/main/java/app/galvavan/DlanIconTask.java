/*
 * Runs one of two jobs on whatever thread executes it, chosen by type. Type 0 passes a JSON
 * payload to a callback's onSuccess, which is how MobileLoginManager.deliverResult uses it. Any
 * other type shows or refreshes the cast icon popup with a video title. That job reads and updates
 * static position fields on DlanFloatCastIcon, measures the popup and shows it at the saved spot,
 * and schedules a PanelSlideRunnable two seconds later when a title is shown. Every path of the
 * popup job, including the early returns, ends by sending one DlanExBean obtained with 1560 to the
 * dlan module.
 */
package app.galvavan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.display.DensityUtils;
import app.display.ScreenUtils2;

import belnolor.DlanFloatCastIcon;
import belnolor.PanelSlideRunnable;

import debug.DebugLog;

import org.json.JSONObject;
import org.velreren.video.dlanmodule.DlanExBean;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class DlanIconTask implements Runnable {
   /**
    * Selects the job in run(); target and payload must have the types that job casts to, or run()
    * throws ClassCastException.
    */
   public final int type;
   public final Object target;
   public final Object payload;

   public DlanIconTask(int type, Object target, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0:{
            Callback<JSONObject> callback = (Callback<JSONObject>) target;
            JSONObject jsonobject = (JSONObject) payload;
            callback.onSuccess(jsonobject);
            return;
         }
         default:{
            DlanFloatCastIcon dlanfloatcasticon = (DlanFloatCastIcon) target;
            String videotitle = (String) payload;
            DlanFloatCastIcon.CastIconView castIconView = dlanfloatcasticon.rootLayoutView;
            // Without a root view nothing is shown, but the bean at the end is still sent.
            if (castIconView != null) {
               PopupWindow popupwindow = dlanfloatcasticon.iconWindow;
               Context context = castIconView.getContext();
               IClientApi clientapi = (IClientApi) ModuleManager.getModule("qiyi_client", IClientApi.class);
               // The popup is shown only when the client module reports the main activity running,
               // a popup exists and the view's context is an Activity, because the anchor decor
               // view is taken from that Activity.
               if (clientapi.isMainActivityRunning() && popupwindow != null && (context instanceof Activity)) {
                  castIconView.setEnabled(true);
                  popupwindow.setFocusable(true);
                  // The showing state is read between the two setFocusable calls, so the popup is
                  // left non-focusable afterwards.
                  boolean isshowing = popupwindow.isShowing();
                  popupwindow.setFocusable(false);

                  // Null and empty titles both become "" so the comparison below treats them
                  // alike.
                  if (TextUtils.isEmpty(videotitle)){
                     videotitle = "";
                  }
                  String lastvideotitle = String.valueOf(castIconView.titleView.getText());
                  boolean istitlechanged = !TextUtils.equals(lastvideotitle, videotitle);
                  DebugLog.errorFormat("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # isShowing:", isshowing, ",videoTitle:", videotitle, ",lastVideoTitle:", lastvideotitle, ",isTitleChanged:", istitlechanged);
                  // While the popup is already showing, an unchanged title ends here and a change
                  // to an empty title only clears the text in place. A change to a non-empty title
                  // falls through, and the popup is dismissed and shown again.
                  if (isshowing) {
                     if (istitlechanged) {
                        if (TextUtils.isEmpty(videotitle)) {
                           DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # is showing and isTitleChanged,set Empty videoTitle!");
                           castIconView.titleView.setText(videotitle);
                           DlanExBean dlanexbean = DlanExBean.obtain(1560);
                           DlanFloatCastIcon.getDlanModule2().sendDataToModule(dlanexbean);
                           return;
                        }
                     } else {
                        DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # is showing and Not isTitleChanged,Ignore!");
                        DlanExBean dlanexbean1 = DlanExBean.obtain(1560);
                        DlanFloatCastIcon.getDlanModule2().sendDataToModule(dlanexbean1);
                        return;
                     }
                  }
                  DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # Do dimiss first.");
                  popupwindow.dismiss();
                  castIconView.titleView.setVisibility(0);
                  castIconView.titleView.setTextColor(DlanFloatCastIcon.CastIconView.getTitleColor());
                  castIconView.titleView.setText(videotitle);
                  int y = DlanFloatCastIcon.windowY;
                  // Both coordinates at -1 mean no position has been saved. The default is x 0
                  // with y at 70% of screen height, e.g. 1400 on a 2000 px screen, and it is
                  // stored statically for later calls.
                  if (DlanFloatCastIcon.windowX == -1 && DlanFloatCastIcon.windowY == -1) {
                     y = (int)(ScreenUtils2.getScreenHeight(castIconView.getContext()) * 0.7F);
                     DlanFloatCastIcon.windowX = 0;
                     DlanFloatCastIcon.windowY = y;
                  }
                  int x = DlanFloatCastIcon.windowX;
                  int screenwidth = castIconView.maxWidth;
                  int closestalignedwidth;
                  // The x offset snaps to one of two values: with maxWidth 300, a saved x of 500
                  // gives 600, while any saved x up to 300 gives 0.
                  if (x > screenwidth) {
                     closestalignedwidth = screenwidth * 2;
                  } else {
                     closestalignedwidth = 0;
                  }
                  IClientApi clientapi1 =  (IClientApi) ModuleManager.getModule("qiyi_client", IClientApi.class);
                  // The main activity is checked again, and the decor view must be attached before
                  // showAtLocation uses it.
                  if (clientapi1.isMainActivityRunning()) {
                     View decorview = ((Activity)context).getWindow().getDecorView();
                     if (decorview != null && decorview.isAttachedToWindow()) {
                           DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # init Views for Animation.");
                           castIconView.fullLayout.setVisibility(0);
                           // The width comes from measureWidth with 187dp in pixels and the title,
                           // and is applied to both the layout and the popup before showing.
                           ViewGroup.LayoutParams layoutparams = castIconView.fullLayout.getLayoutParams();
                           if (TextUtils.isEmpty(videotitle)) {
                                 DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # not is showing and Empty videoTitle, show Without Animation!");
                                 // With an empty title the title view is set to GONE (8) and no
                                 // slide task is scheduled.
                                 castIconView.titleView.setVisibility(8);
                                 layoutparams.width = castIconView.measureWidth(DensityUtils.dpToPxWithContext(castIconView.getContext(), 187.0F), videotitle);
                                 castIconView.fullLayout.setLayoutParams(layoutparams);
                                 popupwindow.setWidth(layoutparams.width);
                                 popupwindow.update();
                                 popupwindow.showAtLocation(decorview, 0x800033, closestalignedwidth, y);
                           } else {
                                 layoutparams.width = castIconView.measureWidth(DensityUtils.dpToPxWithContext(castIconView.getContext(), 187.0F), videotitle);
                                 castIconView.fullLayout.setLayoutParams(layoutparams);
                                 popupwindow.setWidth(layoutparams.width);
                                 popupwindow.update();
                                 popupwindow.showAtLocation(decorview, 0x800033, closestalignedwidth, y);
                                 int layoutwidth = layoutparams.width;
                                 int iconsize = castIconView.iconSize;
                                 // Removing the previous hideTask first keeps at most one pending
                                 // slide task on this view.
                                 castIconView.removeCallbacks(castIconView.hideTask);
                                 castIconView.hideTask = new PanelSlideRunnable(layoutwidth, iconsize, popupwindow, castIconView);
                                 castIconView.postDelayed(castIconView.hideTask, 2000L);
                           }
                     } else {
                           DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # show With Animation, decorView not isAttachedToWindow, ignore!");
                     }
                  } else {
                     DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # show With Animation MainActivity not Exist, ignore!");
                  }
               } else {
                  DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # MainActivity not Exist, ignore!");
               }
            }

            DlanExBean dlanexbean = DlanExBean.obtain(1560);
            DlanFloatCastIcon.getDlanModule2().sendDataToModule(dlanexbean);
         }
      }
   }
}
