package rating

import com.ixrovel.vpn.rateusnew.Constants1

/** Fallback positions of the rating prompt when remote config gives none. */
object RatingConstants {
    val rating_index_array_9_2024: Array<Int> = Constants1.rating_index_07_2022
}
