/*
 * Holds two mutable statics: a flag starting false and a state starting at -1.
 */
package iqid;

public final class IqidConfig
{
	public static boolean flag = false;
	public static int state = -1;
}
