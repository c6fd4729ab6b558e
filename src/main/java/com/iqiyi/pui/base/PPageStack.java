/*
 * Keeps a stack of page fragments alongside a map from page id to fragment, so hasOne can find a
 * page's position by id. push adds a map entry under pageId, pop removes one by the popped
 * fragment's getId(), and peek reports an empty stack and returns null rather than throwing.
 */
package com.iqiyi.pui.base;

import app.zaldaza.ExceptionUtils2;
import pagestack.BasePageFragment;

import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.Stack;

public class PPageStack extends Stack<BasePageFragment> {
    private static final String TAG = "PPageStack--> ";
    private final LinkedHashMap<Integer,BasePageFragment> mIdMap = new LinkedHashMap<>();

    /**
     * Gives the zero-based index from the bottom: with three pages and the match on top, search
     * returns 1 and 3 - 1 = 2; otherwise -1.
     */
    public int hasOne(int pageId){
        if(mIdMap.containsKey(pageId)){
            int index = search(mIdMap.get(pageId));
            if(index >= 0){
                return size() - index;
            }else {
                return index;
            }
        }
        return -1;
    }

    @Override
    public synchronized BasePageFragment peek() {
        BasePageFragment basePageFragment = null;
        try {
            basePageFragment = super.peek();
        }catch (EmptyStackException e){
            ExceptionUtils2.reportNamedException(TAG,e);
        }
        return basePageFragment;
    }

    @Override
    public synchronized BasePageFragment pop() {
        BasePageFragment basePageFragment = super.pop();
        if(basePageFragment != null){
            mIdMap.remove(basePageFragment.getId());
        }
        return  basePageFragment;
    }

    @Override
    public BasePageFragment push(BasePageFragment item) {
        if(item != null){
            mIdMap.put(item.pageId,item);
        }
        return super.push(item);
    }
}
