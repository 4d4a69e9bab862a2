/*
 * Holds one limited-time offer parsed by Gson from JSON keys named in @SerializedName, and carries
 * it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the same ten fields in the same order and types.
 */
package com.zenlalin.core_pulgin.payment.in_app_purchase.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and field names intact under shrinking, which Gson's reflective mapping needs.
 */
@Keep
data class LimitedTimeOfferData(

    @SerializedName("Pack Name")
    val packName: String = "",

    @SerializedName("offer_bg_img")
    val offerBgImg: String = "",

    @SerializedName("offer_msg")
    val offerMsg: String = "",

    @SerializedName("ProductID_Price")
    val productIdPrice: String = "",

    @SerializedName("ProductID_Purchase")
    val productIdPurchase: String = "",

    @SerializedName("SUB_TYPE")
    val subType: String = "true",

    @SerializedName("offer_validity")
    val offerValidityInString: String = "",

    @SerializedName("offer_validity_msg")
    val offerValidityMsg: String = "",

    val offerValidity: Long = 0L,

    var isOfferExpired: Boolean = false

) : Parcelable {

    /**
     * Writes fields in constructor order; the Boolean becomes an Int, 1 for true, 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packName)
        dest.writeString(offerBgImg)
        dest.writeString(offerMsg)
        dest.writeString(productIdPrice)
        dest.writeString(productIdPurchase)
        dest.writeString(subType)
        dest.writeString(offerValidityInString)
        dest.writeString(offerValidityMsg)
        dest.writeLong(offerValidity)
        dest.writeInt(if (isOfferExpired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LimitedTimeOfferData> {
        /**
         * Reads values back in writeToParcel's order; a null string fails the !! check with
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): LimitedTimeOfferData {
            return LimitedTimeOfferData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        /**
         * Supplies a typed array whose slots all start null.
         */
        override fun newArray(size: Int): Array<LimitedTimeOfferData?> {
            return arrayOfNulls(size)
        }
    }

}
