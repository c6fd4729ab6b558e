/*
 * Printer that times each looper message from the lines Android's Looper logs, which begin with
 * '>' when dispatch starts and '<' when it ends. On start it records the wall and thread clocks
 * and schedules the StallMonitor's sampler. On end it reports messages longer than this printer's
 * threshold to the BlockMonitor listeners through TaskExecutor, then stops the sampler. Nothing
 * happens without a BlockMonitor or while that monitor's config is disabled.
 */
package apm.monitor2;

import android.os.SystemClock;
import android.util.Printer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.crash.sampler.TaskExecutor;

public final class LooperPrinter implements Printer {
    public long startWallTime;
    public long startThreadTime;
    public BlockMonitor blockMonitor;
    public final MonitorConfig value;

    public LooperPrinter(MonitorConfig monitor) {
        this.value = monitor;
    }

    @Override public void println(String message) {
       if (blockMonitor!=null){
           BaseMonitor sample = blockMonitor.sample;
           MonitorConfig monitorConfig = blockMonitor.value;
           // Enablement comes from the BlockMonitor's config, while the block threshold checked at
           // the end comes from this printer's own value.
           if (monitorConfig.enabled){
               if (message.charAt(0) == '>') {
                   startWallTime = System.currentTimeMillis();
                   startThreadTime = SystemClock.currentThreadTimeMillis();

                   //开始采样
                   if (monitorConfig.enabled && sample != null){
                       Sampler sampler = sample.sampler;
                       AtomicBoolean running = sample.running;
                       MonitorConfig config = sample.config;
                       // The running flag keeps a second '>' from rescheduling while a sample loop
                       // is already active.
                       if (config != null && config.enabled && !running.get()) {
                           running.set(true);

                           //开启定时采样
                           MonitorThreads.HandlerHolder holder = MonitorThreads.holder;
                           //以保证之前执行的所有采样任务都已移除
                           holder.handler.removeCallbacks(sampler);
                           // The first sample fires at 80% of the threshold, for example 800 ms
                           // for 1000, so a stack exists before the message is judged a block.
                           holder.handler.postDelayed(sampler, (int) ((sample.config.threshold) * 0.8f));
                       }
                   }

               } else if (message.charAt(0) == '<') {
                   //停止采样
                   long wallTime = System.currentTimeMillis();
                   long deltaWallTime = wallTime - startWallTime;
                   // Example: with threshold 1000, wall 1500 and thread 300 passes the checks,
                   // while wall 1500 with thread 0 is dropped by the next check.
                   if (deltaWallTime > value.threshold) {

                       long threadTime = SystemClock.currentThreadTimeMillis();
                       long deltaThreadTime = (threadTime - startThreadTime);

                       // 如果 deltaThreadTime 小于 1 丢弃
                       // 如果 deltaWallTime > 10000 丢弃
                       // 如果 deltaThreadTime > 10000 丢弃
                       if (deltaThreadTime >= 1
                               && deltaWallTime <= 10000
                               && deltaThreadTime <= 10000
                               && monitorConfig.enabled && blockMonitor.listeners.size() > 0) {
                           final long finalDeltaWallTime = deltaWallTime;
                           final long finalDeltaThreadTime = deltaThreadTime;
                           TaskExecutor instance = TaskExecutor.INSTANCE;
                           //发布数据
                           final BlockMonitor monitor = blockMonitor;
                           instance.execute(() -> {
                               for (BlockMonitor.BlockListener listener : monitor.listeners) {
                                   listener.onBlock(finalDeltaWallTime, finalDeltaThreadTime);
                               }
                           });
                       }

                   }

                   // Sampling stops at every message end, reported or not, so each sample loop
                   // covers only one message.
                   if (monitorConfig.enabled && sample != null){
                       AtomicBoolean running = sample.running;
                       MonitorConfig config = sample.config;
                       if (config != null && config.enabled && running.get()) {
                           running.set(false);
                           MonitorThreads.HandlerHolder holder = MonitorThreads.holder;
                           holder.handler.removeCallbacks(sample.sampler);
                       }
                   }
               }

           }

       }
    }
}
