/*
 * Calls AppHolder.updateState with 1 for the key passed to run and reports the Boolean result to a
 * DbCallback. When that result is false, it calls updateState with -1 for the key stored at
 * construction.
 */
package ads.db;

public final class UpdateStateTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    public final AdFakeViewPagerRowModel.DbCallback callback;
    public final String key;
    
    public UpdateStateTask(AdFakeViewPagerRowModel db, AdFakeViewPagerRowModel.DbCallback callback,
                    String key) {
        this.db = db;
        this.callback = callback;
        this.key = key;
    }
    
    @Override
    public final Object run(Object... args) {
        AppHolder appHolder = this.db.getHolder(db.helper);
        return appHolder.updateState(1, (String) args[0]);
    }
    
    @Override
    public final void onResult(Object o) {
        Boolean reported = (Boolean) o;
        this.callback.onResult(reported);
        // o must be a non-null Boolean, since the negation unboxes it.
        if (!reported) {
            AppHolder appHolder = this.db.getHolder(db.helper);
            appHolder.updateState(-1, this.key);
        }
    }
}
