/*
 * Callbacks that PullToRefreshLayout invokes on its header and footer views as the pull state and
 * pull distance change.
 */
package com.velreren.calrovia.view.pulltorefresh;

public interface IPullToRefresh {

    void d();

    void c();

    void f();

    void e();

    void g(float scale);
}
