/*
 * Declares an empty final class that holds no constants or members.
 */
package org.velreren.basecore.widget.dialog;

public final class DialogConstants {

}
