/*
 * Pairs an IDataTransform, fixed at construction, with an abstract row transformation that takes a
 * card and one of its layout rows and returns a row.
 */
package app.transform;

import com.velreren.mixui.transform.data.IDataTransform;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;

public abstract class DataTransformHolder {
    public final IDataTransform transform;

    public DataTransformHolder(IDataTransform transform) {
        this.transform = transform;
    }

    public abstract CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row);
}
