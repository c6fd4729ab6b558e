/*
 * Looks up the key given as the first argument through AppHolder.query with Boolean.FALSE as the
 * second argument, and passes the result unchanged to a DbCallback.
 */
package ads.db;

public final class QueryFlagTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    public final AdFakeViewPagerRowModel.DbCallback callback;
    
    public QueryFlagTask(AdFakeViewPagerRowModel db, AdFakeViewPagerRowModel.DbCallback callback) {
        this.db = db;
        this.callback = callback;
    }
    
    @Override
    public final Object run(Object... args) {
        AppHolder appHolder = this.db.getHolder(this.db.helper);
        Boolean record = Boolean.FALSE;
        // This second argument is the only difference from QueryItemTask, which passes null.
        return appHolder.query((String) args[0], record);
    }
    
    @Override
    public final void onResult(Object o) {
        Object clicked = o;
        this.callback.onResult(clicked);
    }
}
