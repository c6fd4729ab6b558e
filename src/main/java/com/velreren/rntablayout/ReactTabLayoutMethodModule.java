/*
 * Exposes a React Native method that links a tab strip to a view pager by their view tags. The
 * call only fills a LinkTabLayoutBlock and queues it on the UI manager. Later, on the UI thread,
 * the block resolves both views, moves the pager to the strip's current tab, attaches the pager to
 * the strip and settles the JavaScript promise.
 */
package com.velreren.rntablayout;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.viewpager.ReactViewPager;

public class ReactTabLayoutMethodModule extends ReactContextBaseJavaModule {
    public ReactTabLayoutMethodModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CalroViaTabLayoutBridge";
    }

    @ReactMethod
    public void linkTabLayoutWithViewPager(int tabLayoutTag, int ViewPagerTag, Promise promise) {
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManagerModule = context.getNativeModule(UIManagerModule.class);
        LinkTabLayoutBlock block = new LinkTabLayoutBlock();
        block.tabLayoutTag = tabLayoutTag;
        block.viewPagerTag = ViewPagerTag;
        block.promise = promise;
        // addUIBlock defers the lookup to the UI thread alongside the other queued view
        // operations, so the views are resolved there rather than on the module's thread.
        uiManagerModule.addUIBlock(block);
    }

    public static final class LinkTabLayoutBlock implements UIBlock {
        public int tabLayoutTag;
        public int viewPagerTag;
        public Promise promise;

        @Override
        public final void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
            Promise promise = this.promise;
            try {
                // If a tag resolves to a view of another type, the cast throws ClassCastException,
                // which is a RuntimeException and so reaches the reject below.
                PagerSlidingTabStrip tabLayout = (TabLayout2) nativeViewHierarchyManager.resolveView(this.tabLayoutTag);
                ReactViewPager viewPager = (ReactViewPager) nativeViewHierarchyManager.resolveView(this.viewPagerTag);
                // The pager is moved to the strip's position before linking, so setViewPager sees
                // both already on the same tab.
                viewPager.setCurrentItem(tabLayout.getCurrentPosition());
                tabLayout.setViewPager(viewPager);
                promise.resolve(null);
            } catch (RuntimeException e) {
                promise.reject(e);
            }
        }
    }
}
