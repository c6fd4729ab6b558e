package org.velreren.basecard.v3.foldUtils;

import java.text.Collator;
import java.util.Comparator;

import org.velreren.basecard.v3.data.component.Block;

/**
 * Orders blocks by the text of their first button: numerically when both are integers,
 * otherwise by the given collator.
 */
public final class BlockTextComparator implements Comparator {

    public final Collator collator;

    public BlockTextComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object first, Object second) {
        Block b1 = (Block) first;
        Block b2 = (Block) second;
        // Each block needs a non-empty button list with a non-null first button; reorderBlocks
        // checks this before sorting.
        String b1Text = b1.buttonItemList.get(0).text;
        String b2Text = b2.buttonItemList.get(0).text;
        try {
            // If either text is not an integer, the pair goes to the collator, e.g. "10" against
            // "a".
            Integer.parseInt(b1Text);
            Integer.parseInt(b2Text);
        } catch (NumberFormatException e) {
            return this.collator.compare(b1Text, b2Text);
        }
        return Integer.parseInt(b1Text) - Integer.parseInt(b2Text);
    }
}
