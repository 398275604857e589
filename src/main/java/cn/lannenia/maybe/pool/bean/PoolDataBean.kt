/*
 * Carries a user's pool data: appellation tips and lists, member count and members, owner details,
 * role, rule, task cost and tasks. It is written to and read from a Parcel field by field in one
 * fixed order. Nested lists delegate to PoolAppellation, PoolMember and PoolTask for each element.
 * Nullable Ints and lists get a presence-int prefix. DataBeanCreator rebuilds the object by
 * reading the same sequence back, so any change to one side must be mirrored in the other.
 */
package cn.lannenia.maybe.pool.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PoolDataBean(
    val high_appellation_tip: String?,
    val low_appellation_tip: String?,
    val low_appellations: List<PoolAppellation>?,
    val high_appellations: List<PoolAppellation>?,
    val member_cnt: Int?,
    val members: List<PoolMember>?,
    val owner_avatar: String?,
    val owner_nick: String?,
    val role: Int?,
    val rule: String?,
    val task_cost: String?,
    val tasks: List<PoolTask>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(high_appellation_tip)
            writeString(low_appellation_tip)
            // Each list is written as a presence int, an element count, then each element in order
            // through its own writeToParcel. A null list is a single 0, so an empty list (1, 0)
            // and null remain distinct after a round trip.
            low_appellations?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { appellation ->
                    appellation.writeToParcel(this, 0)
                }
            } ?: {
                writeInt(0)
            }()
            high_appellations?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { appellation ->
                    appellation.writeToParcel(this, 0)
                }
            } ?: {
                writeInt(0)
            }()
            // Nullable Ints use the same presence prefix: member_cnt 5 writes 1 then 5, and null
            // writes just 0.
            member_cnt?.let {
                writeInt(1)
                writeInt(it)
            } ?: {
                writeInt(0)
            }()
            members?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { aMember ->
                    aMember.writeToParcel(this, 0)
                }
            } ?: {
                writeInt(0)
            }()
            // Strings go straight through writeString, which stores null itself without a prefix.
            writeString(owner_avatar)
            writeString(owner_nick)
            role?.let {
                writeInt(1)
                writeInt(it)
            } ?: {
                writeInt(0)
            }()
            writeString(rule)
            writeString(task_cost)
            tasks?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { aTask ->
                    aTask.writeToParcel(this, 0)
                }
            } ?: {
                writeInt(0)
            }()
        }
    }

    override fun describeContents(): Int = 0

    class DataBeanCreator : Parcelable.Creator<PoolDataBean> {
        /**
         * Reads must follow writeToParcel's order exactly: two strings, the low then high
         * appellation lists, member_cnt, members, two strings, role, two strings, tasks. Swapping
         * any two steps misaligns every read after them.
         */
        override fun createFromParcel(source: Parcel): PoolDataBean {
            val high_appellation_tip = source.readString()
            val low_appellation_tip = source.readString()
            // For example, the ints 1, 2 followed by two encoded appellations give a two-element
            // list, while a lone 0 gives null.
            val low_appellations = if (source.readInt() != 0) {
                val size = source.readInt()
                ArrayList<PoolAppellation>(size).apply {
                    repeat(size) {
                        add(PoolAppellation.CREATOR.createFromParcel(source))
                    }
                }
            } else {
                null
            }
            val high_appellations = if (source.readInt() != 0) {
                val size = source.readInt()
                ArrayList<PoolAppellation>(size).apply {
                    repeat(size) {
                        add(PoolAppellation.CREATOR.createFromParcel(source))
                    }
                }
            } else {
                null
            }
            val member_cnt = if (source.readInt() != 0) source.readInt() else null
            val members = if (source.readInt() != 0) {
                val size = source.readInt()
                ArrayList<PoolMember>(size).apply {
                    repeat(size) {
                        // Each element is read through the element type's CREATOR, which must
                        // consume exactly what that type's writeToParcel wrote.
                        add(PoolMember.CREATOR.createFromParcel(source))
                    }
                }
            } else {
                null
            }
            val owner_avatar = source.readString()
            val owner_nick = source.readString()
            val role = if (source.readInt() != 0) source.readInt() else null
            val rule = source.readString()
            val task_cost = source.readString()
            val tasks = if (source.readInt() != 0) {
                val size = source.readInt()
                ArrayList<PoolTask>(size).apply {
                    repeat(size) {
                        add(PoolTask.CREATOR.createFromParcel(source))
                    }
                }
            } else {
                null
            }
            // Arguments are passed by position in constructor order, which is also the parcel
            // order.
            return PoolDataBean(
                high_appellation_tip,
                low_appellation_tip,
                low_appellations,
                high_appellations,
                member_cnt,
                members,
                owner_avatar,
                owner_nick,
                role,
                rule,
                task_cost,
                tasks
            )
        }

        /**
         * Parcelable.Creator requires this for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PoolDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = DataBeanCreator()
    }
}
