/*
 * Sends click statistics for a TaldeNexLayerManager layer through MessageDelivery, using the
 * application context of the container it was built with. A back click sends type "20" with rseat
 * hike_clk. Showing the layer sends type "21" with no rseat. Close and dismiss send nothing. Both
 * reports carry rpage and sid, which start empty and must be assigned before the events for the
 * reports to contain them.
 */
package app.webview.helper;

import android.content.Context;
import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;

public final class TaldeNexStatsListener implements TaldeNexLayerManager.IEventListener {
	public final Context appContext;
	public String rpage = "";
	public String sid = "";

	public TaldeNexStatsListener(QYWebContainer qyWebContainer) {
		this.appContext = qyWebContainer.getApplicationContext();
	}

	@Override
	public void onBackClick(View view) {
		ClickPingbackNewStatistics statistics = new ClickPingbackNewStatistics();
		statistics.rpage = rpage;
		statistics.t = "20";
		statistics.block = "hike_back";
		statistics.rseat = "hike_clk";
		statistics.f_sid = this.sid;

		Context context = this.appContext;
		MessageDelivery.getInstance().deliver(context, statistics);
	}

	@Override
	public void onCloseClick(View view) {
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onShow() {
		ClickPingbackNewStatistics statistics = new ClickPingbackNewStatistics();
		statistics.rpage = rpage;
		statistics.t = "21";
		statistics.block = "hike_back";
		statistics.f_sid = this.sid;

		Context context = this.appContext;
		MessageDelivery.getInstance().deliver(context, statistics);
	}
}
