/*
 * Builds a bottom sheet dialog that lists the strings in items, with a close view that dismisses
 * it. items is the ArrayAdapter's backing list, so rows change after items is edited and
 * adapter.notifyDataSetChanged() is called. The dialog is built here but not shown by this class.
 */
package account.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;

import login.match.AccountViewUtils;

public final class ProblemsDialog {

    public final ListView listView;
    public final Dialog dialog;
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    public ProblemsDialog(final Activity activity) {
        final View content
                = View.inflate(activity, R.layout.psdk_dialog_problems, null);
        View close = content.findViewById(R.id.phone_my_account_region_choice_exit);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned later in this constructor, but a click can only arrive after
                // construction, so it is set by then.
                dialog.dismiss();
            }
        });

        listView = (ListView) content.findViewById(R.id.lv_problems);
        // Layout id 0 is never used, because getView inflates its own row layout.
        adapter = new ArrayAdapter<String>(activity, 0, items) {
            @SuppressWarnings("ConstantConditions")
            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row is inflated only when no recycled view is passed in.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_problems_item, null);
                }
                String item = items.get(position);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_problem);
                textView.setText(item);
                View line = convertView.findViewById(R.id.psdk_bootom_dialog_line);
                // The divider is hidden on every row whose layout has one.
                if (line != null) {
                    line.setVisibility(View.GONE);
                }
                return convertView;
            }
        };

        listView.setAdapter(adapter);
        AccountViewUtils.setBackgroundWithDefaultRadius(activity, content, 5);
        this.dialog = new Dialog(activity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(content);
        // The window attributes are edited in place to anchor the sheet at the bottom centre at
        // full width.
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        ((WindowManager.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A transparent window background leaves only the content's rounded background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
