/*
 * Posts Runnables to an Android Handler after a delay and also keeps each one in a doubly linked
 * list, so a task can later be found by identity and its posted wrapper removed. wrapTask creates
 * a TaskNode whose handle, a TaskRunnable, is what the Handler actually runs. When the handle
 * runs, it unlinks its node and then runs the original Runnable. The list starts at a sentinel
 * head node with a null runnable, and every node shares the queue's single lock for linking and
 * unlinking.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This task delayed queue is optimized for multi delayed task removal.
 */

public class DelayedTaskQueue {

    /**
     * One lock is shared by the head and every node, so list edits from different threads do not
     * interleave.
     */
    public Lock lock = new ReentrantLock();

    /**
     * This is the sentinel head: its runnable is null, findAndRemove starts after it so it is
     * never removed, and new nodes are inserted right behind it.
     */
    public final TaskNode tasks = new TaskNode(lock, null);

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the queue.
     */
    public final CallbackHandler handler = new CallbackHandler();

    public final boolean postDelayed(Runnable r, long delayMillis) {
        // The Handler receives the TaskRunnable handle, not r, so cancelling must go through
        // removeTask; handler.removeCallbacks(r) would match nothing.
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    public final TaskRunnable wrapTask(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode node = new TaskNode(lock, r);
        // Each new task goes to the front, so findAndRemove walks from the newest task to the
        // oldest.
        tasks.insertAfter(node);
        return node.handle;
    }

    /**
     * The node is matched by reference (==), not equals. If the same Runnable was posted twice,
     * each call removes only the newest pending copy.
     */
    public final void removeTask(Runnable command) {
        TaskRunnable handle = tasks.findAndRemove(command);
        // A null handle means r was never posted through this queue or has already run and
        // unlinked itself, so the Handler is left alone.
        if (handle != null) {
            handler.removeCallbacks(handle);
        }
    }

    /**
     * This acts on the Handler queue only; with a null token the Handler drops every pending
     * callback and message.
     */
    public final void removeTasksByToken(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Forwards messages to a weakly held Callback. callbackRef is final and set to null in the
     * only constructor, so handleMessage always returns early.
     */
    public static class CallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public CallbackHandler() {
            callbackRef = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * A node of the doubly linked list; its prev and next links are changed only while the shared
     * lock is held.
     */
    public static class TaskNode {
        public final Runnable runnable;
        public final TaskRunnable handle;
        public TaskNode next;
        public TaskNode prev;
        public Lock lock;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The handle reaches the runnable and the node only through weak references, so it is
            // the list links that keep a pending node reachable.
            handle = new TaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Unlinks the node from both neighbours and clears its own links, so a second call does
         * nothing. The handle is returned so the caller can remove it from the Handler.
         */
        public TaskRunnable remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        /**
         * Splices the node in directly after this one; for example head<->A becomes
         * head<->node<->A.
         */
        public void insertAfter(TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public TaskRunnable findAndRemove(Runnable r) {
            lock.lock();
            try {
                TaskNode node = this.next;
                while (node != null) {
                    if (node.runnable == r) {
                        // remove() takes the same lock again while findAndRemove already holds it,
                        // which works because the lock is a ReentrantLock.
                        return node.remove();
                    }
                    node = node.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    public static class TaskRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public TaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            final Runnable r = runnableRef.get();
            final TaskNode node = nodeRef.get();
            // The node is unlinked before r runs, so it leaves the list even if r throws.
            if (node != null) {
                node.remove();
            }
            // Either weak reference may already be cleared, and each step is skipped when its
            // target is gone.
            if (r != null) {
                r.run();
            }
        }
    }
}
