/*
 * Pages a list of expressions into one grid per ViewPager page, with the last cell of every page
 * kept for a delete button. getCount and instantiateItem both split the list into pages of columns
 * * rows - 1 entries, so the two must use the same formula. Both read the public fields, which the
 * caller fills before the pager asks for pages. Each page is an ExpressionsTableView built row by
 * row, and its cells are image views wired to click, long-click and touch listeners; an empty list
 * gives a single loading page instead. The returned view is its own page key, which destroyItem
 * removes and isViewFromObject matches by identity.
 */
package app.emotion.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.velreren.sns.emotionsdk.R;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionClickListener;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionLongClickListener;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsTableView;
import com.velreren.sns.emotionsdk.emotion.views.NoOpTouchListener;
import com.velreren.sns.emotionsdk.emotion.views.TableViewHolder;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

public final class ExpressionPagerAdapter extends PagerAdapter {
    /**
     * Source of the expressions; null gives no pages at all, and an empty list gives one loading
     * page.
     */
    public ExpressionList group;
    public Context context;
    public ExpressionsLayoutBase.ExpressionLayoutListener listener;

    /**
     * Passed to the table; each cell image is sized from the table's iconSize at twice that value.
     */
    public int iconSize;
    /**
     * columns * rows must be at least 2 so that the per-page expression count, which is one less
     * to leave room for the delete key, is positive.
     */
    public int columns;//每行显示的表情个数
    public int rows;//显示表情的行数,
    /**
     * Used as both the left and the right padding of each table page.
     */
    public int paddingHorizontal;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Removes the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        DebugLog.debugFormat("expressionDebug", "destroyItem() called with: ", "container = [", viewGroup, "], position = [", Integer.valueOf(i), "], object = [", obj, "]");
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        ExpressionList expressionList = this.group;
        DebugLog.debugFormat("expressionDebug", "getPageSize() called with: ", "groupEntity = [", expressionList, "]");

        if (expressionList == null) {
            return 0;
        }
        List<ExpressionEntity> expressions = expressionList.expressions;


        // One cell per page is taken by the delete key, so a 7 x 3 grid holds 20 expressions.
        final int pageSize = columns * rows - 1;

        int expressionSize = expressions.size();
        // An empty list still yields one page so the loading placeholder can be shown.
        if (expressionSize == 0) {
            return 1;
        }
        // Rounds up: 45 expressions at 20 per page give 45 / 20 + 1 = 3 pages, while 40 give
        // exactly 2.
        if (expressionSize % pageSize == 0) {
            expressionSize /= pageSize;
        } else {
            expressionSize = (expressionSize / pageSize) + 1;
        }
        DebugLog.debugFormat("expressionDebug", "getPageSize() returned: [ ", Integer.valueOf(expressionSize), "]");

        return expressionSize;
    }

    /**
     * Builds the page for index and adds it to the container; group must be non-null here, which
     * holds because getCount reports no pages when it is null.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int index) {
        DebugLog.debugFormat("expressionDebug", "instantiateItem() called with: ", "container = [", viewGroup, "], index = [", Integer.valueOf(index), "]");
        Context context = this.context;

        List<ExpressionEntity> expressions = group.expressions;
        int expressionSize = expressions.size();
        final LinearLayout tableViewSimple;
        // No expressions yet, so a centered text with a loading drawable above it fills the page.
        if (expressionSize == 0) {
            tableViewSimple = new LinearLayout(context);
            ViewGroup.LayoutParams calNoExpressionLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            tableViewSimple.setLayoutParams(calNoExpressionLayoutParams);
            tableViewSimple.setGravity(17);

            LinearLayout.LayoutParams layoutParamsWrapContent = new LinearLayout.LayoutParams(-2, -2);
            layoutParamsWrapContent.gravity = 17;
            TextView tvShowNoData = new TextView(context);
            tvShowNoData.setText("表情同步中,请稍候...");
            tvShowNoData.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.is_loading_data), null, null);
            tvShowNoData.setCompoundDrawablePadding(20);
            tvShowNoData.setGravity(17);
            tableViewSimple.addView(tvShowNoData, layoutParamsWrapContent);
        } else {
            int rowNumToShow = this.rows;
            int columns = this.columns;
            final int pageSize = columns * rowNumToShow - 1;//除去删除键的表情个数

            int pageCount;

            // Same page count as in getCount; the last page takes whatever entries are left.
            if (expressionSize % pageSize == 0) {
                pageCount = expressionSize / pageSize;
            } else {
                pageCount = (expressionSize / pageSize) + 1;
            }

            ArrayList<ExpressionEntity> listItem = new ArrayList<>();
            // Example with 45 expressions and 20 per page: index 0 takes entries 0 to 20, and the
            // last index, 2, takes entries 40 to 45, which is five entries.
            if (index != pageCount - 1) {
                listItem.addAll(expressions.subList(index * pageSize, (index + 1) * pageSize));
            } else {
                listItem.addAll(expressions.subList(index * pageSize, expressionSize));
            }
            // A short last page is padded with placeholder entries up to pageSize so the delete
            // key always lands in the final cell; with 5 real entries, 15 placeholders are added.
            if (listItem.size() < pageSize) {
                for (int i = listItem.size(); i < pageSize; i++) {
                    ExpressionEntity expressionEntity = new ExpressionEntity();
                    expressionEntity.setExpressionName("empty_expression");
                    expressionEntity.setExpressionType(ExpressionEntity.Type.NORMAL);
                    listItem.add(expressionEntity);
                }
            }
            //添加删除表情按钮
            ExpressionEntity expressionEntity = new ExpressionEntity();
            // This name is the marker that the cell loop checks to draw the delete button.
            expressionEntity.setExpressionName("em_delete_delete_expression");
            expressionEntity.setExpressionType(ExpressionEntity.Type.NORMAL);
            listItem.add(expressionEntity);

            ExpressionsTableView tableView = new ExpressionsTableView(context);
            ViewGroup.LayoutParams calLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            tableView.setLayoutParams(calLayoutParams);


            // Every page gets its own listener holding this adapter.
            tableView.setOnItemClickListener(new ExpressionItemClickListener(this));

            tableView.setColumns(columns);
            tableView.setRows(this.rows);
            tableView.setIconSize(this.iconSize);

            tableView.setPadding(this.paddingHorizontal, this.paddingTop, this.paddingHorizontal, this.paddingBottom);
            tableView.setExpressionType(ExpressionEntity.Type.NORMAL);
            EditText editText = new EditText(context);

            // The page's entries (real, placeholder and delete) now number pageSize + 1, which
            // equals columns * rows.
            tableView.itemViews = listItem;

            // Row and column counts are read back from the table view, and the grid below is laid
            // out from these rather than from the adapter's fields.
            int rows = tableView.rows;

            int columns2 = tableView.columns;

            // The holder wraps the table and is shared by the click and long-click listener of
            // every cell on this page.
            TableViewHolder viewHolder = new TableViewHolder(tableView);

            tableViewSimple = tableView;
            // Clears the table so it contains only the rows built below.
            tableViewSimple.removeAllViews();
            int size = listItem.size();

            tableViewSimple.setOrientation(LinearLayout.VERTICAL);

            int rowSize = rows;
            // A row count of zero is derived from the entry count: 21 entries in 7 columns give 3
            // rows, and 22 would give 4.
            if (rows == 0) {
                rowSize = size / columns2 + ((size % columns2) == 0 ? 0 : 1);
            }

            // Each row then gets weight 1 of this sum, so the rows share the page height evenly.
            tableViewSimple.setWeightSum(rowSize);

            for (int m = 0; m < rowSize; m++) {

                LinearLayout rowLayout = new LinearLayout(tableViewSimple.getContext());

                rowLayout.setWeightSum(columns2);

                for (int n = 0; n < columns2; n++) {


                    ExpressionEntity calExpressionEntity;
                    // Cells fill row by row: with 7 columns, row 1, column 3 is entry 10.
                    int itemIndex = m * columns2 + n;
                    if (itemIndex < listItem.size()) {
                        calExpressionEntity = listItem.get(itemIndex);
                    } else {
                        calExpressionEntity = null;
                    }
                    // Cells past the end of the list render from a blank entity, but the listeners
                    // below still receive the original value, which is null there.
                    ExpressionEntity calDraweeViewItem2 = calExpressionEntity;
                    if (calExpressionEntity == null) {
                        calDraweeViewItem2 = new ExpressionEntity();
                    }
                    QiyiDraweeView draweeView = new QiyiDraweeView(viewHolder.tableView.getContext());

                    ExpressionEntity calDraweeViewItem3 = calDraweeViewItem2;
                    // Each cell image is a square whose side is twice the table's iconSize.
                    android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(viewHolder.tableView.iconSize * 2, viewHolder.tableView.iconSize * 2);

                    draweeView.setLayoutParams(layoutParams);
                    // Both branches fit the image to the center; only big expressions also get the
                    // white selector background.
                    if (ExpressionEntity.Type.BIG_EXPRESSION == calDraweeViewItem3.getExpressionType()) {
                        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                        draweeView.setBackgroundDrawable(viewHolder.tableView.getResources().getDrawable(R.drawable.selector_list_white));
                    } else {
                        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    }


                    // Names are checked before the index: the delete marker shows the delete
                    // selector and padding entries are hidden with GONE. Indexes past the table's
                    // itemViews are made invisible, and only real entries load an image.
                    if ("em_delete_delete_expression".equals(calDraweeViewItem3.getExpressionName())) {//删除按钮

                        draweeView.setVisibility(View.VISIBLE);
                        draweeView.setImageResource(R.drawable.selector_button_del_expressions);
                    } else if ("empty_expression".equals(calDraweeViewItem3.getExpressionName())) {

                        draweeView.setVisibility(View.GONE);
                    } else if (itemIndex >= viewHolder.tableView.itemViews.size()) {

                        draweeView.setVisibility(View.INVISIBLE);

                    } else {
                        draweeView.setVisibility(View.VISIBLE);
                        // Normal expressions put their PNG file path in the view's tag and other
                        // types put their local path there, before ImageLoader.loadImage is called
                        // on the view.
                        if (ExpressionEntity.Type.NORMAL == calDraweeViewItem3.getExpressionType()) {
                            draweeView.setTag(calDraweeViewItem3.getPngFilePath());
                            ImageLoader.loadImage(draweeView);
                        } else {
                            draweeView.setTag(calDraweeViewItem3.getExpressionLocalPath(viewHolder.tableView.getContext()));
                            ImageLoader.loadImage(draweeView);
                        }
                    }


                    // The listeners get the holder, the view and the entry index, so a click can
                    // be matched back to its position in the page list.
                    draweeView.setOnClickListener(new ExpressionClickListener(viewHolder, draweeView, calExpressionEntity, itemIndex));//设置表情点击事件监听器
                    draweeView.setOnLongClickListener(new ExpressionLongClickListener(viewHolder, draweeView, calExpressionEntity, itemIndex));
                    draweeView.setOnTouchListener(new NoOpTouchListener());

                    // The wrapper centers the image at its fixed size and itself takes weight 1 of
                    // the row's column sum, so hidden placeholder cells still keep their slot.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(draweeView.getLayoutParams().width, draweeView.getLayoutParams().height);
                    LinearLayout linearLayout = new LinearLayout(viewHolder.tableView.getContext());
                    linearLayout.setGravity(17);

                    linearLayout.addView(draweeView, layoutParams2);
                    // Every cell view, visible or not, is also appended to the table's items list.
                    viewHolder.tableView.items.add(draweeView);

                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -1);
                    layoutParams3.weight = 1.0f;
                    rowLayout.addView(linearLayout, layoutParams3);
                }
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -1);
                layoutParams6.weight = 1.0f;
                int rowindex = m;
                // The first row gets one gravity, the last row another and middle rows a third;
                // the first-row test runs first, so a page with a single row uses the first-row
                // gravity.
                rowLayout.setGravity(rowindex == 0 ? 48 : rowindex == rowSize - 1 ? 80 : 16);

                tableViewSimple.addView(rowLayout, layoutParams6);
            }
        }

        // The same view is added to the container and returned as the page key that
        // isViewFromObject and destroyItem rely on.
        viewGroup.addView(tableViewSimple);
        return tableViewSimple;
    }

    /**
     * Pages are keyed by their own view, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
