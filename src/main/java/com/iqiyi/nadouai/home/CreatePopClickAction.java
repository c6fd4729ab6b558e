/*
 * Handles a click on the create pop-up: it closes the pop-up, reports a click event tagged with
 * the current bottom tab, then opens a routed page. The JSON request for that page carries the id
 * of the current publish status. The two MutableState fields belong to the UI that built this
 * action, so writing showPopState here changes that UI's state.
 */
package com.iqiyi.nadouai.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.iqiyi.evvolio.publish.api.event.PublishEvent$PublishStatusData;
import com.iqiyi.nadouai.nav.bottom.BottomNavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.router.router.ActivityRouter;

public final class CreatePopClickAction implements Function0 {
   public final StateFlow bottomTabFlow;
   public final Context context;
   public final MutableState showPopState;
   public final MutableState publishStatusState;

   public CreatePopClickAction(StateFlow bottomTabFlow, Context context, MutableState showPopState, MutableState publishStatusState) {
      this.bottomTabFlow = bottomTabFlow;
      this.context = context;
      this.showPopState = showPopState;
      this.publishStatusState = publishStatusState;
   }

   @Override
   public final Object invoke() {
      try {
         // Hiding comes first, so the pop-up closes even if a later step throws.
         this.showPopState.setValue(Boolean.FALSE);
         PingbackMaker.act("20", MainPublishPendingBtnKt.getPageTrackTag((BottomNavController)this.bottomTabFlow.getValue()), "create_pop", "create_pop", null).send();
         JSONObject bizJson = new JSONObject();
         bizJson.put("biz_id", "6000");
         JSONObject paramsJson = new JSONObject();
         paramsJson.put("biz_sub_id", "1");
         StringBuilder idParam = new StringBuilder("id=");
         PublishEvent$PublishStatusData statusData = (PublishEvent$PublishStatusData)this.publishStatusState.getValue();
         // With no status data the id stays null and append writes the text null, giving id=null.
         Object id = null;
         if (statusData != null) {
            id = statusData.eventData.getId();
         }

         idParam.append(id);
         paramsJson.put("biz_params", idParam.toString());
         Unit unit = Unit.INSTANCE;
         // The finished request is {biz_id: 6000, biz_params: {biz_sub_id: 1, biz_params:
         // id=<id>}}, all values as strings.
         bizJson.put("biz_params", paramsJson);
         ActivityRouter.getInstance().start(this.context, bizJson.toString());
         return Unit.INSTANCE;
      } catch (JSONException e) {
         // JSONException is checked and invoke cannot declare it, so it leaves through sneakyThrow
         // without being wrapped.
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception unchanged, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
