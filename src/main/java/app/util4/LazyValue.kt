package app.util4

/**
 * 双重检查加锁的延迟初始化，creator 只会被调用一次
 */
open class LazyValue<T> constructor(creator: () -> T) {
    @JvmField
    var creator: (() -> T)? = creator

    @Volatile
    @JvmField
    var value: T? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the value is set. A creator
     * result of null is never cached, so it runs again on each access.
     */
    val value_: T
        get() = value
            ?: synchronized(this) {
                var obj = value
                if (obj == null) {
                    obj = creator!!()
                    value = obj
                    // Dropping the creator frees whatever it captured; it can no longer run after
                    // a non-null value is stored.
                    if (obj != null) creator = null
                }
                obj as T
            }

    /** The value, created on first call: the name the singletons' callers use. */
    fun getInstance(): T = value_
}
