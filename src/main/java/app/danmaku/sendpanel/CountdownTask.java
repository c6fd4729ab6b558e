/*
 * Declares a marker interface with no methods, so implementing it adds no behavior.
 */
package app.danmaku.sendpanel;

public interface CountdownTask {


}
