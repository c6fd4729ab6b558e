/*
 * Runnable with two jobs chosen by a: mode 1 resizes the footer of a material list so the list
 * reaches the bottom of its RecyclerView, and any other mode styles an account activity. In mode 1
 * it reads the fragment's pull layout, adapter and next album name, then sets the adapter's footer
 * height and visibility. It notifies the footer row only when one of those values changes. When
 * the footer's view holder is not laid out yet, it posts a dispatch task to the RecyclerView and
 * stops.
 */
package androidx.window.area;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.evvolio.publish.material.filmclips.MaterialDispatchTask;
import com.iqiyi.evvolio.publish.material.filmclips.MaterialListAdapter;
import com.iqiyi.evvolio.publish.material.filmclips.MaterialListFragment;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import app.passport.login.PassportUtils;

public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        // Passed as the mode of the MaterialDispatchTask posted when the footer row has no view
        // holder.
        int i = 0;
        switch (this.a) {
            case 1:
                MaterialListFragment materialListFragment = (MaterialListFragment) this.b;
                PtrAbstractLayout ptrAbstractLayout = materialListFragment.ptrLayout;
                // A missing pull layout, RecyclerView or adapter ends the run without changes.
                if (ptrAbstractLayout != null) {
                    RecyclerView recyclerView = (RecyclerView) ptrAbstractLayout.getContentView();
                    if (recyclerView == null) {
                        return;
                    }
                    MaterialListAdapter materialListAdapter = materialListFragment.adapter;
                    if (materialListAdapter == null) {
                        return;
                    }
                    ArrayList arrayList = materialListAdapter.materials;
                    // Nothing changes while the RecyclerView's height is 0.
                    if (recyclerView.getHeight() > 0) {
                        String str = materialListFragment.nextAlbumName;
                        // With no next album name the footer height becomes 0, but the footer is
                        // still made visible.
                        if (str == null || str.length() == 0) {
                            int coerceAtLeast = RangesKt.coerceAtLeast(0, 0);
                            if (materialListAdapter.footerHeight != coerceAtLeast) {
                                materialListAdapter.footerHeight = coerceAtLeast;
                                if (materialListAdapter.getItemCount() > 0) {
                                    // The footer sits at adapter position materials.size(), right
                                    // after the last material.
                                    materialListAdapter.notifyItemChanged(arrayList.size());
                                }
                            }
                            if (!materialListAdapter.footerVisible) {
                                materialListAdapter.footerVisible = true;
                                if (materialListAdapter.getItemCount() > 0) {
                                    materialListAdapter.notifyItemChanged(arrayList.size());
                                }
                            }
                        } else {
                            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(arrayList.size());
                            if (findViewHolderForAdapterPosition == null) {
                                // Retries later through the posted task instead of resizing
                                // against a row that has no laid-out view.
                                recyclerView.post(new MaterialDispatchTask(materialListFragment, i));
                                return;
                            }
                            View view = findViewHolderForAdapterPosition.itemView;
                            int bottom = view.getBottom();
                            // Stretch the footer so the list fills the remaining visible height
                            int coerceAtLeast = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(((recyclerView.getHeight() - recyclerView.getPaddingBottom()) - bottom) + materialListAdapter.footerHeight, 0), 0);
                            // Example: height 1000, bottom padding 40, footer bottom 900 and
                            // current footer height 60 give 1000 - 40 - 900 + 60 = 120; a negative
                            // sum is clamped to 0.
                            if (materialListAdapter.footerHeight != coerceAtLeast) {
                                materialListAdapter.footerHeight = coerceAtLeast;
                                if (materialListAdapter.getItemCount() > 0) {
                                    materialListAdapter.notifyItemChanged(arrayList.size());
                                }
                            }
                            // Showing the footer is a separate change from resizing it, so one run
                            // can notify the same row twice.
                            if (!materialListAdapter.footerVisible) {
                                materialListAdapter.footerVisible = true;
                                if (materialListAdapter.getItemCount() > 0) {
                                    materialListAdapter.notifyItemChanged(arrayList.size());
                                }
                            }
                        }
                    }
                }
                return;
            default:
                // Any mode other than 1 treats b as the account activity: it runs the check, then
                // gives the content frame a top-rounded background sized from 8 dp converted to
                // pixels.
                LanviRioActivity lanviRioActivity = (LanviRioActivity) this.b;
                AccountViewUtils.handleKaipingCheck(lanviRioActivity);
                View contentFrame = lanviRioActivity.contentFrame;
                AccountViewUtils.setTopRoundedBackground(PassportUtils.dpToPx(8.0f), contentFrame);
                return;
        }
    }
}
