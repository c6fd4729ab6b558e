/*
 * Starts the debug panel. On first run it creates the presenter's panel; then, only when
 * PlayerRateCache.enabled is set, it shows this starter's tag text and posts the presenter's
 * refresh runnable for one second later.
 */
package app.player.debuginfo;

import app.player.TaskScheduler;

import app.ralritia.RalriTiaHelper;

import player.ratecache.PlayerRateCache;

public final class DebugInfoStarter implements Runnable {
   public final DebugInfoPresenter presenter;
   public final TaskScheduler handler;
   public final String tag;

   public DebugInfoStarter(DebugInfoPresenter presenter, String tag, TaskScheduler handler) {
      this.presenter = presenter;
      this.tag = tag;
      this.handler = handler;
   }

   @Override
   public void run() {
      DebugInfoPresenter presenter = this.presenter;
      if (presenter.panel == null) {
         // The panel is built with the presenter's tag, while alignTabs below receives this
         // starter's tag.
         presenter.panel = new RalriTiaHelper(presenter.container, presenter.tag);
      }

      if (PlayerRateCache.enabled) {
         presenter.panel.alignTabs(this.tag);
         this.handler.postMainDelayed(presenter.updateRunnable, 1000L);
      }

   }
}
