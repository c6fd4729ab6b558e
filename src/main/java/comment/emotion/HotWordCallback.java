/*
 * Fills the hot-word area of an EmotionSearchView from a hot-word response. It stores every
 * returned word in the view's hotWords list and builds one themed, rounded chip for each of the
 * first five. Each chip has a HotWordClickListener that searches its word. Errors are ignored,
 * which leaves any earlier chips in place.
 */
package comment.emotion;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.request.ErrorAwareCallback;

import app.theme4.ThemedResources;

import com.iqiyi.sns.publisher.api.data.response.HotWordResponseData;

import java.util.List;

import org.velreren.context.R;
import org.velreren.net.exception.HttpException;

import app.display.DensityUtils;

public final class HotWordCallback implements ErrorAwareCallback {

    public final EmotionSearchView searchView;

    public HotWordCallback(EmotionSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onSuccess(Object data) {
        // The keyword list is read from the response's WordData payload.
        List<String> hotWords = ((HotWordResponseData.WordData) ((HotWordResponseData) data).data).keyword;
        // A null or empty list leaves both the cached words and the chips unchanged.
        if (hotWords != null && hotWords.size() != 0) {
            // The cache is replaced wholesale. showState(1) reads its size to decide whether to
            // fetch again, and skips the fetch once more than five are cached.
            searchView.hotWords.clear();
            searchView.hotWords.addAll(hotWords);
            String skinTag = searchView.skinTag;
            // Old chips are removed first, so repeated responses never stack duplicates.
            searchView.hotWordContainer.removeAllViews();

            // At most five chips are built: 10 words give 5 chips, and 3 words give 3.
            int max = Math.min(searchView.hotWords.size(), 5);
            for (int i = 0; i < max; i++) {
                TextView hotWord = new TextView(searchView.getContext());
                hotWord.setSingleLine(true);
                hotWord.setHeight(DensityUtils.dpToPxWithContext(searchView.getContext(), 30.0F));
                hotWord.setGravity(Gravity.CENTER);
                hotWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                hotWord.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, searchView.getContext(), skinTag));
                hotWord.setBackground(ThemedResources.getThemedDrawable(com.iqiyi.sns.publisher.impl.R.drawable.button_round_bg, searchView.getContext(), skinTag));
                // Each chip gets 14 dp horizontal and 3 dp vertical padding inside its rounded
                // background.
                hotWord.setPadding(DensityUtils.dpToPxWithContext(searchView.getContext(), 14.0F), DensityUtils.dpToPxWithContext(searchView.getContext(), 3.0F), DensityUtils.dpToPxWithContext(searchView.getContext(), 14.0F), DensityUtils.dpToPxWithContext(searchView.getContext(), 3.0F));
                String hw = (String) searchView.hotWords.get(i);
                hotWord.setText(hw);
                hotWord.setOnClickListener(new HotWordClickListener(searchView, hw));
                // -2 is WRAP_CONTENT for the width, and the height is fixed at 30 dp. The right
                // and bottom margins leave 10 dp gaps between chips in the flow layout.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, DensityUtils.dpToPxWithContext(searchView.getContext(), 30.0F));
                params.rightMargin = DensityUtils.dpToPxWithContext(searchView.getContext(), 10.0F);
                params.bottomMargin = DensityUtils.dpToPxWithContext(searchView.getContext(), 10.0F);
                hotWord.setLayoutParams(params);
                searchView.hotWordContainer.addView(hotWord);
            }

            searchView.hotWordContainer.invalidate();
        }
    }

    @Override
    public void onError(HttpException exception) {
        //ignore
    }
}
