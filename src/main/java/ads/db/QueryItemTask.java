/*
 * Looks up the key given as the first argument through AppHolder.query with null as the second
 * argument, and forwards the result to a DbCallback without casting it.
 */
package ads.db;

public final class QueryItemTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    public final AdFakeViewPagerRowModel.DbCallback callback;
    
    public QueryItemTask(AdFakeViewPagerRowModel db, AdFakeViewPagerRowModel.DbCallback callback) {
        this.db = db;
        this.callback = callback;
    }
    
    @Override
    public final Object run(Object... args) {
        AppHolder appHolder = this.db.getHolder(this.db.helper);
        return appHolder.query((String) args[0], null);
    }
    
    @Override
    public final void onResult(Object o) {
        Object found = o;
        this.callback.onResult(found);
    }
}
