/*
 * Abstract CardViewHolder over RefreshableView that adds two public View fields for its
 * subclasses.
 */
package app.holder;

import android.view.View;

import app.cardholder.CardViewHolder;
import app.refresh2.RefreshableView;

public abstract class BaseViewHolder extends CardViewHolder<RefreshableView> {
    public View itemView;
    public View measureSampleView;
}
