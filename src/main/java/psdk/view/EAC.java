/*
 * An auto-complete text field that offers email address completions. On each text change, a
 * watcher rebuilds the adapter's items from the typed text and a fixed list of domain suffixes.
 * The adapter's filter passes that same list through unchanged, so the watcher, the filter and
 * getView all share one list. A suppressDropDown flag, set in init and after setText with valid
 * text, makes the next valid text change skip showing the drop-down; each valid change then clears
 * the flag.
 */
package psdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;

import app.auth.FontScaleHelper;
import app.zaldaza.ExceptionUtils2;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

public class EAC extends AutoCompleteTextView
{
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Moving the cursor to any index above 0 closes the suggestion drop-down; index 0 leaves it as
     * it is.
     */
    @Override
    public void setSelection(int index) {
        super.setSelection(index);
        if (index > 0)
            dismissDropDown();
    }

    /**
     * Adapter over a raw list of suggestions. getView casts each item to String, so only strings
     * may be added to items.
     */
    public static final class EmailSuggestAdapter extends BaseAdapter implements Filterable
    {
        public SuggestFilter filter;

        public ArrayList items;

        public final Context context;

        public EmailSuggestAdapter(Context context)
        {
            this.context = context;
            this.items = new ArrayList();
        }

        @Override
        public final int getCount()
        {
            return null == this.items ? 0 : this.items.size();
        }

        @Override
        public final Filter getFilter()
        {
            // Created on the first request and reused afterwards.
            if (null == this.filter) {
                this.filter = new SuggestFilter();
            }
            return this.filter;
        }

        @Override
        public final Object getItem(int position)
        {
            return null == this.items ? null : this.items.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled views keep the color, size and padding set when they were created, so only
            // the text is updated.
            TextView result = (null == convertView) ? new TextView(this.context) : (TextView)convertView;

            if (null == convertView) {
                result.setTextColor(this.context.getResources().getColor(R.color.psdk_a3_text));
                result.setTextSize(14.0F);
                result.setPadding(3, 20, 0, 20);
            }
            String text = (String)this.items.get(position);
            result.setText(text);
            return result;
        }

        /**
         * Performs no matching. It returns the current items list itself, so the suggestions shown
         * are exactly what the text watcher put there.
         */
        public final class SuggestFilter extends Filter
        {
            @Override
            public final Filter.FilterResults performFiltering(CharSequence charSequence)
            {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Replaces a null list so the count below never reads from null.
                if (null == EAC.EmailSuggestAdapter.this.items) {
                    EAC.EmailSuggestAdapter.this.items = new ArrayList();
                }

                filterResults.values = EAC.EmailSuggestAdapter.this.items;
                filterResults.count = ((ArrayList)filterResults.values).size();
                return filterResults;
            }

            @Override
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults)
            {
                // A non-empty result refreshes the views; an empty one marks the data set invalid.
                if (filterResults.count > 0)
                    EAC.EmailSuggestAdapter.this.notifyDataSetChanged();
                else
                    EAC.EmailSuggestAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    public EAC(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Setup failures are reported rather than thrown, so the view still inflates, possibly
        // without its adapter or colors.
        try {
            init(context);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    public String[] emailSuffixes;

    public boolean suppressDropDown = false;

    public final void init(final Context context)
    {
        this.emailSuffixes = new String[] { "@qq.com", "@126.com", "@163.com", "@vip.163.com", "@sina.com", "@sina.cn", 
                                            "@hotmail.com", "@gmail.com", "@foxmail.com", "@yahoo.com", "@yahoo.com.cn", "@yahoo.cn", "@139.com", 
                                            "@tom.com", "@188.com" };

        // Keeps the first valid text change after setup from opening the drop-down.
        this.suppressDropDown = true;

        setDropDownBackgroundResource(R.drawable.psdk_phone_autocomplete_input_bg);
        final EmailSuggestAdapter suggestAdapter = new EmailSuggestAdapter(context);
        setAdapter(suggestAdapter);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                String input = String.valueOf(editable);
                if (!PassportUtils.isInvalidString(input)) {
                    // The first entry is always the raw input, followed by the completions.
                    if (suggestAdapter.items != null) {
                        suggestAdapter.items.clear();
                        suggestAdapter.items.add(input);
                    }

                    if (input.length() > 0) {
                        // Without '@', every suffix is appended, so "abc" yields "abc" plus one
                        // entry per suffix. With '@', the text after it must occur in a suffix:
                        // "abc@" gives an empty prefix that every suffix contains, so all of them
                        // are proposed.
                        for (String suffix : emailSuffixes) {
                            if (input.contains("@")) {
                                // part typed after '@' narrows the suggested domains
                                String prefix = input.substring(input.indexOf("@") + 1, input.length());
                                if (suffix.contains(prefix)) {
                                    String suggestion = input.substring(0, input.indexOf("@")) + suffix;
                                    suggestAdapter.items.add(suggestion);
                                }
                            } else {
                                String tmpSuggestion = input + suffix;
                                suggestAdapter.items.add(tmpSuggestion);
                            }
                        }

                        // Exactly two items means a single completion. If that completion equals
                        // the input, as when a full address ending in a listed suffix has been
                        // typed, the list is emptied so no redundant suggestion shows.
                        if ((suggestAdapter.items != null) && (suggestAdapter.items.size() == 2)) {
                            String topitem = (String) suggestAdapter.items.get(0);
                            String bottomitem = (String) suggestAdapter.items.get(1);
                            if (topitem.equals(bottomitem)) {
                                suggestAdapter.items.clear();
                            }
                        }
                    }

                    // The adapter is notified and the drop-down shown only when not suppressed.
                    // The flag is then cleared, so only one change is skipped.
                    if ((context != null) && (!suppressDropDown)) {
                        suggestAdapter.notifyDataSetChanged();
                        showDropDown();
                    }
                    suppressDropDown = false;
                }
            }
        });
        // A threshold of 1 lets the built-in filtering run from the first typed character.
        setThreshold(1);

        // Colors are read once here from the shared scheme, so a later scheme change does not
        // reach this view.
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;

        ColorDrawable dropDownDrawable = new ColorDrawable();
        dropDownDrawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));

        setDropDownBackgroundDrawable(dropDownDrawable);

        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textPrimary));
        setHintTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textTertiary));
        FontScaleHelper.refreshFontConfig();
    }

    @Override
    public final void setText(CharSequence text, BufferType type)
    {
        // The flag is set after super.setText, whose change callback has already run. It therefore
        // suppresses the drop-down for the next change, not this one.
        super.setText(text, type);
        if (!PassportUtils.isInvalidString(text.toString()))
            this.suppressDropDown = true;
    }
}
