/*
 * Holds one reward entry (image, description, status and amount) that Gson fills from JSON and
 * that can be passed between Android components by Parcel or by Java serialization. The Parcel
 * constructor and writeToParcel must use the same field order (string, string, int, string), and
 * CREATOR hands that constructor to the Android runtime.
 */
package org.velreren.basecard.v3.data.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Reward(@SerializedName("image") val image: String? = null,
                  @SerializedName("desc") val desc: String? = null,
                  @SerializedName("status") val status: Int = 0,
                  @SerializedName("rewardAmount") val rewardAmount: String? = null) : Serializable, Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes, so changing one side alone puts values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(desc)
        parcel.writeInt(status)
        parcel.writeString(rewardAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = RewardCreator()
    }

    class RewardCreator : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward {
            return Reward(parcel)
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }

    }

}
