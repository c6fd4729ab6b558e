package app.plugin;

import java.util.ArrayList;

/**
 * 项目列表提供者
 */
public abstract class ItemListProvider
{

    //抽象方法：返回项目列表
    public abstract ArrayList getItems();

}
