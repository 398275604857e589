/*
 * Pairs a scheme with an icon and makes the pair Parcelable by hand, so it can travel in an
 * Android Parcel; CREATOR exposes the Creator as the static field that the Parcelable contract
 * looks up.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class PlantState(val scheme: String?, val icon: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheme)
        parcel.writeString(icon)
    }

    class Creator : Parcelable.Creator<PlantState> {
        override fun createFromParcel(parcel: Parcel): PlantState {
            // Reads the fields in the order writeToParcel writes them: scheme first, then icon.
            return PlantState(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PlantState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
