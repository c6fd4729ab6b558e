package app.executor;

// 通用线程池
public abstract class DefaultScheduler extends BaseScheduler {

}
