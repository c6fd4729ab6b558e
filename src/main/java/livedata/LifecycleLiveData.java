/*
 * Holds a queue of TypedEvent values and delivers each one to lifecycle-bound observers, plus an
 * optional one-shot headObserver, only while their owner is at least STARTED. setValue runs only
 * on the main thread; it appends the event to pendingValues and broadcasts it. Each OwnerObserver
 * gets a dirty ChangeFlag keyed by the event's hashCode, and the event leaves the queue once its
 * version countdown of expected deliveries reaches zero. Observers that become active later
 * receive their still-dirty events through onStateChanged. Destroyed owners are removed through
 * removeObserver2, which also drops this object from EventBus2.liveDataMap when nothing is left to
 * observe and a clearListener is set.
 */
package livedata;

import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * LiveData is a data holder class that can be observed within a given lifecycle. This means that
 * an {@link ValueObserver} can be added in a pair with a {@link LifecycleOwner}, and
 * this observer will be notified about modifications of the wrapped data only if the paired
 * LifecycleOwner is in {@link Lifecycle.State#STARTED} or {@link Lifecycle.State#RESUMED} state
 * (active).
 * <p>
 * If the LifecycleOwner is in {@link Lifecycle.State#DESTROYED} state, then it will be removed
 * automatically.
 */
public final class LifecycleLiveData<T> {
    /**
     * Events not yet consumed by every observer they were counted for; each dispatchObserver pass
     * walks a copy of this list.
     */
    public final LinkedList pendingValues = new LinkedList();
    /**
     * Observers in registration order, keyed by ValueObserver; removeObserver2 edits the links
     * directly and notifies the iterators registered in its iteratorListeners.
     */
    public final IterableLinkedMap<ValueObserver<T>, OwnerObserver> observers =
            new IterableLinkedMap<>();
    /**
     * 正在分發事件，避免遞歸道重複分發事件
     */
    public boolean dispatching;
    /**
     * 調度無效
     */
    public boolean dispatchInvalidated;
    /**
     * Only its presence matters here: when it is null, removing the last observer leaves this
     * object in EventBus2.liveDataMap.
     */
    public ClearListener clearListener;
    /**
     * 默認的一次性的觀察者
     */
    public OwnerObserver headObserver;

    public interface ClearListener {
    }


    public final class OwnerObserver implements GenericLifecycleObserver {
        public final ValueObserver<T> observer;
        public final LifecycleOwner owner;
        /**
         * Last activity seen by onStateChanged, true while the owner is at least STARTED. It
         * starts false, so nothing is delivered before the first lifecycle callback unless forced.
         */
        public boolean active;
        /**
         * Dirty flags for this observer, keyed by the hashCode of each event it has been told
         * about.
         */
        public final SparseArray<ChangeFlag> pendingChanges = new SparseArray<>();
        /**
         * When non-null, only events whose id has the same toString are passed to onChanged; when
         * null, every event is passed.
         */
        public Object version;

        public OwnerObserver(LifecycleOwner owner, ValueObserver<T> observer, Object version) {
            this.owner = owner;
            this.observer = observer;
            this.version = version;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // A destroyed owner unregisters the observer and returns, so the observer never
            // becomes active again.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver2(observer, true);
                return;
            }

            boolean newActive = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
            if (newActive == active) {
                return;
            }
            active = newActive;
            if (active) {
                // 由於pendingValues中存在值就派發事件
                dispatchChanges(this, null, false);
            }
        }

    }

    /**
     * 把被更新的事件通知給觀察者
     *
     * @param forceDispatch 是否強制分發
     */
    public void dispatchObserver(OwnerObserver observer, boolean forceDispatch) {
        // 如果未激活或沒有待分發的值，且不是強制分發事件則直接返回
        boolean active = observer.active;
        SparseArray<ChangeFlag> pendingChanges = observer.pendingChanges;
        LinkedList vals = pendingValues;
        // Both the stored active flag and the live lifecycle state are checked, and forceDispatch
        // bypasses each check.
        if (!active || vals.size() == 0) {
            if (forceDispatch) {
                // 強制分發時繼續
            } else {
                return;
            }
        }
        // 如果LifecycleOwner還沒可見則直接返回，除非強制分發
        boolean currentStateAtLeast = observer.owner.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED);
        if (!(currentStateAtLeast || forceDispatch)) {
            return;
        }

        // 複製一份待分發的事件，避免遍歷時被修改
        LinkedList pieces = new LinkedList<>();
        // A copy is used because delivery can remove events from pendingValues when their
        // countdown ends.
        pieces.addAll(vals);
        boolean dispatched = false;
        for (int i = 0; i < pieces.size(); i++) {
            Object piece = pieces.get(i);
            TypedEvent leaf = piece instanceof TypedEvent ? (TypedEvent) piece : null;
            // 如果未变化则不需要通知觀察者
            ChangeFlag changeFlag = pendingChanges.get(piece.hashCode(), new ChangeFlag());
            if (changeFlag.dirty) {
                // 如果 TypedEvent.id 和 生命週期的key 匹配，則派發事件
                if (observer.version != null && leaf != null && leaf.id != null
                        && leaf.id.toString().equals(observer.version.toString()) || observer.version == null) {
                    // TypedEvent
                    if (leaf != null) {
                        observer.observer.onChanged((T) piece);
                    } else {
                        // 非TypedEvent
                        observer.observer.onChanged((T) piece);
                    }
                }
                // The flag is consumed and the countdown decremented even when the id filter
                // suppressed onChanged, so a filtered observer still counts toward removing the
                // event.
                changeFlag.dirty = false;
                pendingChanges.remove(piece.hashCode());

                // 剩餘待通知的訂閱者數減一，為0時移除該事件
                if (--leaf.version == 0) {
                    vals.remove(piece);
                }

                dispatched = true;
            }
        }

        // 一次性訂閱者收到事件後將其移除
        if (observer == headObserver && dispatched) {
            removeObserver2(headObserver.observer, true);
        }
    }

    /**
     * 分發事件
     */
    public void dispatchChanges(@Nullable OwnerObserver initiator, TypedEvent val, boolean forceDispatch) {
        // A reentrant call, such as setValue from inside onChanged, only marks the current pass
        // invalid; the outer loop then repeats, so nothing recurses.
        if (dispatching) {
            // 更新調度數據
            dispatchInvalidated = true;
            // 遞歸結束
            return;
        }

        dispatching = true;
        do {
            // Once initiator has been cleared, a repeated pass broadcasts to all observers with
            // the same val.
            dispatchInvalidated = false;

            if (initiator != null) {
                // 只分發給指定的觀察者
                dispatchObserver(initiator, forceDispatch);
                initiator = null;
            } else {
                // 否則派發給所有訂閱者
                IterableLinkedMap<ValueObserver<T>, OwnerObserver> sets = observers;
                // 待通知次數 = 訂閱者數 + 一次性訂閱者（如有）
                if (val != null) {
                    val.version += sets.size + (Objects.nonNull(headObserver) ? 1 : 0);
                }

                IterableLinkedMap<ValueObserver<T>, OwnerObserver>.ForwardIterator iterator =
                        sets.new ForwardIterator();
                // Registered so that removeObserver2 can reposition this iterator when an
                // observer, including the current one, is removed during delivery.
                sets.iteratorListeners.put(iterator, false);
                while (iterator.hasNext()) {
                    OwnerObserver observer = iterator.next().getValue();
                    if (val != null) {
                        // 新變化：告訴觀察者數據發生了變化
                        ChangeFlag newest = new ChangeFlag();
                        newest.dirty = true;

                        // 向每個觀察者告知數據已發生變化
                        observer.pendingChanges.put(val.hashCode(), newest);

                        dispatchObserver(observer, forceDispatch);
                    }
                    // A nested dispatch invalidates this pass; the broadcast stops here and
                    // restarts from the first observer.
                    if (dispatchInvalidated) {
                        break;
                    }
                }

                if (headObserver != null && val != null) {
                    ChangeFlag newest = new ChangeFlag();
                    newest.dirty = true;
                    headObserver.pendingChanges.put(val.hashCode(), newest);
                    dispatchObserver(headObserver, forceDispatch);
                }

                // 到此事件分發完畢
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    @MainThread
    public void removeObserver2(final ValueObserver<T> observer, boolean log) {
        IterableLinkedMap<ValueObserver<T>, OwnerObserver> map = observers;
        WeakHashMap<IterableLinkedMap.RemovalListener<ValueObserver<T>, OwnerObserver>, Boolean> listeners =
                map.iteratorListeners;
        IterableLinkedMap.Node<ValueObserver<T>, OwnerObserver> node = map.head;
        // Matches by key equals; an observer registered only as headObserver is not in the map and
        // falls through to the identity check below.
        while (node != null && !node.key.equals(observer)) {
            node = node.next;
        }
        OwnerObserver removed;
        if (node == null) {
            removed = null;
        } else {
            map.size--;
            // 通知正在遍歷的迭代器該節點已被移除
            if (!listeners.isEmpty()) {
                for (IterableLinkedMap.RemovalListener<ValueObserver<T>, OwnerObserver> listener : listeners.keySet()) {
                    listener.onRemoved(node);
                }
            }
            IterableLinkedMap.Node<ValueObserver<T>, OwnerObserver> prev = node.prev;
            if (prev != null) {
                prev.next = node.next;
            } else {
                map.head = node.next;
            }
            IterableLinkedMap.Node<ValueObserver<T>, OwnerObserver> next = node.next;
            if (next != null) {
                next.prev = prev;
            } else {
                map.tail = prev;
            }
            node.next = null;
            node.prev = null;
            removed = node.value;
        }
        if (removed != null) {
            // The OwnerObserver is also detached from its owner's lifecycle, so it receives no
            // further state callbacks.
            removed.owner.getLifecycle().removeObserver(removed);
        } else if (headObserver != null && headObserver.observer == observer) {
            // 不在訂閱者列表中時，若為一次性訂閱者則將其移除
            headObserver.owner.getLifecycle().removeObserver(headObserver);
            headObserver = null;
        } else {
            return;
        }

        // 當本類對象的全部訂閱者均移除且需要清理時，從事件表中移除本對象
        if (log && map.size <= 0 && headObserver == null && clearListener != null) {
            for (final Iterator<Map.Entry<String, LifecycleLiveData<TypedEvent>>> lst =
                 EventBus2.liveDataMap.entrySet().iterator(); lst.hasNext(); ) {
                final Map.Entry<String, LifecycleLiveData<TypedEvent>> kv =
                     lst.next();
                // LifecycleLiveData does not override equals, so this matches only entries that
                // hold this same instance.
                if (kv.getValue().equals(this)) {
                    kv.getKey();
                    lst.remove();
                }
            }
        }
    }

    @MainThread
    public void setValue(TypedEvent value, boolean forceDispatch) {
        if (!ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        pendingValues.add(value);
        dispatchChanges(null, value, forceDispatch);
    }

}
