/*
 * Minimal module contract with a single send call, which EmptyModule implements and
 * ModuleManager2.getModule returns.
 */
package app.modules;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public interface Module<T extends PPModuleBean> {
    public void send();
}
