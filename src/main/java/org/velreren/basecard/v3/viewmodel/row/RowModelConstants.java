/*
 * Final class with an empty body, declaring no constants or members.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class RowModelConstants
{
}
