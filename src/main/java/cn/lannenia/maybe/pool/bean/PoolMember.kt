/*
 * Holds one pool member's profile, title, hire and task data, and lets it pass through an Android
 * Parcel. writeToParcel writes the fields in constructor order. Each nullable Long is preceded by
 * an int flag: 0 means null, and 1 means the long value follows. Strings are written directly.
 * PoolMemberCreator reads the fields back in that same order, so the writer and the reader must
 * change together. hasAppellation and hasRunningTask work out the member's state from the title
 * URL, the task state and the task end time.
 */
package cn.lannenia.maybe.pool.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 成员bean
 */
@Keep
data class PoolMember(
    val uid: Long?,                           // 用户ID
    var appellation_url: String?,             // 称号URL，有该字段代表成员有称号
    val low_appellation_valid_time: Long?,    // 低级称号有效期
    val high_appellation_valid_time: Long?,   // 高级称号有效期
    val avatar: String?,                      // 用户头像
    val hire_valid_time: Long?,               // 雇佣有效期
    val nick: String?,                        // 用户昵称
    var task_state: String?,                  // 任务状态
    val task_end_time: Long?                  // 任务结束时间
) : Parcelable {

    /**
     * 成员是否有称号
     */
    fun hasAppellation() = !appellation_url.isNullOrBlank()

    /**
     * 成员是否有未结束的任务
     */
    fun hasRunningTask() = !task_state.isNullOrBlank() && (task_end_time ?: 0L) > System.currentTimeMillis()

    class PoolMemberCreator : Parcelable.Creator<PoolMember> {
        // Each read must match the write order. A flag int of 0 gives null and no long is read
        // after it. Any other flag means the next long is read as the value.
        override fun createFromParcel(source: Parcel): PoolMember = PoolMember(
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
        )

        override fun newArray(size: Int): Array<PoolMember?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a uid of 42 writes 1 and then 42, while a null uid writes only 0. Writing a
        // long without its flag would shift every later read.
        if (uid == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeLong(uid)
        }
        parcel.writeString(appellation_url)
        if (low_appellation_valid_time == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeLong(low_appellation_valid_time)
        }
        if (high_appellation_valid_time == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeLong(high_appellation_valid_time)
        }
        parcel.writeString(avatar)
        if (hire_valid_time == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeLong(hire_valid_time)
        }
        parcel.writeString(nick)
        parcel.writeString(task_state)
        if (task_end_time == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeLong(task_end_time)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoolMember> = PoolMemberCreator()
    }
}
