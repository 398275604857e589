/*
 * Delivers Messages to a Handler.Callback on a given Looper while holding that callback only
 * through a WeakReference. enqueueMessage posts to CallbackHandler, whose handleMessage looks the
 * callback up at delivery time and drops the message if the callback has been collected.
 * RemovableNode and RunnableTask form a lock-guarded doubly linked node that holds a Runnable
 * weakly and unlinks itself before running it.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android异步消息派发工具类
 * <p/>
 * 通过弱引用保存Callback, 避免内存泄露
 */

public class MessageDispatcher {

    public final CallbackHandler handler;
    public Lock lock;

    /**
     * 初始化分发器
     */
    public MessageDispatcher(Looper looper, Handler.Callback callback) {
        lock = new ReentrantLock();
        new RemovableNode(lock, null);
        handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    /**
     * 消息派发方法
     */
    public final boolean enqueueMessage(Message message) {
        // Returns Handler.sendMessage's result, which is false when the looper is exiting.
        return handler.sendMessage(message);
    }

    /**
     * 内部Handler子类
     * 实现消息到派发到HandlerCallback中执行
     * <p/>
     * 但通过弱引用保存Callback实例
     */
    public static class CallbackHandler extends Handler {

        public final WeakReference<Callback> callbackRef;

        public CallbackHandler(Looper looper, WeakReference<Callback> callback) {
            super(looper);
            callbackRef = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            // Resolved per message, so a callback collected between messages misses all the later
            // ones.
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            // Runs on the looper's thread, for example the main thread under HttpResultCallback's
            // default.
            callback.handleMessage(msg);
        }
    }

    /**
     * 双向链表节点类
     */
    public static class RemovableNode {

        public RemovableNode prev;
        public RemovableNode next;
        public Lock lock;
        public final RunnableTask task;

        public RemovableNode(Lock lock, Runnable runnable) {
            this.lock = lock;
            // The task refers to its node only weakly, so the task alone does not keep the node
            // reachable.
            task = new RunnableTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public RunnableTask unlink() {
            // Neighbours are relinked under the lock, so nodes sharing one lock cannot unlink
            // concurrently. Example: A<->B<->C, after B.unlink(), becomes A<->C with B detached.
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }
                if (prev != null) {
                    prev.next = next;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            // A second unlink finds no neighbours, changes nothing and returns the same task.
            return task;
        }
    }

    /**
     * 通过弱引用包装Runnable的任务, 执行前先将节点移出链表
     */
    public static class RunnableTask implements Runnable {

        public final WeakReference<Runnable> runnable;
        public final WeakReference<RemovableNode> node;

        public RunnableTask(WeakReference<Runnable> runnable, WeakReference<RemovableNode> node) {
            this.runnable = runnable;
            this.node = node;
        }

        @Override
        public void run() {
            Runnable instance = runnable.get();
            RemovableNode removable = node.get();
            // Unlinking comes first, so the node is out of the list before the runnable executes,
            // even if the runnable throws.
            if (removable != null) {
                removable.unlink();
            }
            // A runnable that has already been collected is skipped without error.
            if (instance != null) {
                instance.run();
            }
        }
    }

}
