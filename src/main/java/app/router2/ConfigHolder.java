/*
 * Holds one static, mutable callback shared app-wide; it stays null until assigned.
 */
package app.router2;

import app.init.EmptyRouterCallback;


public final class ConfigHolder
{

    public static EmptyRouterCallback callback;
}
