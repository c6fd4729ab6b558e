/*
 * Base MixRotateTarget declaring a live items list and a backupItems list.
 */
package card.holder;

import app.cardholder.MixRotateTarget;

import java.util.LinkedList;

public abstract class BaseRowList<M> implements MixRotateTarget<M> {

    public LinkedList<M> items;
    public LinkedList<M> backupItems;

}
