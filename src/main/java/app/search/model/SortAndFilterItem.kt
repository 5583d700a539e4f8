/*
 * Mutable value holder for one sort-and-filter entry with value-based equality: equals, hashCode
 * and toString each walk every property, and every property starts at an empty string, zero or
 * WineType.UNKNOWN, so none is null.
 */
package app.search.model

import com.soltator.databasemanager.othermodels.WineType

class SortAndFilterItem {
    /**
     * Each name field sits beside a separate count field; both are compared and hashed, so the
     * same name with a different count is a different item.
     */
    var locationName: String = ""
    var locationNameCount: Int = 0
    var countryName: String = ""
    var countryNameCount: Int = 0
    var grapeName: String = ""
    var grapeId: Int = 0
    var grapeNameCount: Int = 0
    var foodPairingName: String = ""
    var foodPairingId: Int = 0
    var foodPairingNameCount: Int = 0
    /**
     * Defaults to WineType.UNKNOWN rather than null; wineTypeId and wineTypeLocalizedName are
     * separate strings that equals checks independently of it.
     */
    var wineType: WineType = WineType.UNKNOWN
    var wineTypeId: String = ""
    var wineTypeLocalizedName: String = ""
    var wineTypeNameCount: Int = 0
    var cellarCount: Int = 0
    var countryCode: String = ""
    var locationType: String = ""
    var dorvoTroName: String = ""
    var dorvoTroCount: Int = 0
    var expertReviewerInitials: String = ""
    var expertReviewerName: String = ""
    var expertReviewerId: Int = 0
    var expertReviewerCount: Int = 0
    var dorvoTroId: Int = 0
    /**
     * The only Long id; Kotlin types the literal 0 as Long here.
     */
    var locationId: Long = 0

    /**
     * A new property must be added here, in hashCode and in toString, or items that differ only in
     * it will compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This also rejects null, and since the class is final, only SortAndFilterItem instances
        // can be equal.
        if (other !is SortAndFilterItem) return false

        if (locationName != other.locationName) return false
        if (locationNameCount != other.locationNameCount) return false
        if (countryName != other.countryName) return false
        if (countryNameCount != other.countryNameCount) return false
        if (grapeName != other.grapeName) return false
        if (grapeId != other.grapeId) return false
        if (grapeNameCount != other.grapeNameCount) return false
        if (foodPairingName != other.foodPairingName) return false
        if (foodPairingId != other.foodPairingId) return false
        if (foodPairingNameCount != other.foodPairingNameCount) return false
        if (wineType != other.wineType) return false
        if (wineTypeId != other.wineTypeId) return false
        if (wineTypeLocalizedName != other.wineTypeLocalizedName) return false
        if (wineTypeNameCount != other.wineTypeNameCount) return false
        if (cellarCount != other.cellarCount) return false
        if (countryCode != other.countryCode) return false
        if (locationType != other.locationType) return false
        if (dorvoTroName != other.dorvoTroName) return false
        if (dorvoTroCount != other.dorvoTroCount) return false
        if (expertReviewerInitials != other.expertReviewerInitials) return false
        if (expertReviewerName != other.expertReviewerName) return false
        if (expertReviewerId != other.expertReviewerId) return false
        if (expertReviewerCount != other.expertReviewerCount) return false
        if (dorvoTroId != other.dorvoTroId) return false
        if (locationId != other.locationId) return false

        return true
    }

    /**
     * Folds with a multiplier of 31 in the same property order as equals, and it wraps on Int
     * overflow. For example, a locationName hash of 10 and a locationNameCount of 2 give 31*10+2 =
     * 312 after the second step. Every var feeds into this, so changing an item that is held in a
     * HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = locationName.hashCode()
        result = 31 * result + locationNameCount
        result = 31 * result + countryName.hashCode()
        result = 31 * result + countryNameCount
        result = 31 * result + grapeName.hashCode()
        result = 31 * result + grapeId
        result = 31 * result + grapeNameCount
        result = 31 * result + foodPairingName.hashCode()
        result = 31 * result + foodPairingId
        result = 31 * result + foodPairingNameCount
        result = 31 * result + wineType.hashCode()
        result = 31 * result + wineTypeId.hashCode()
        result = 31 * result + wineTypeLocalizedName.hashCode()
        result = 31 * result + wineTypeNameCount
        result = 31 * result + cellarCount
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + locationType.hashCode()
        result = 31 * result + dorvoTroName.hashCode()
        result = 31 * result + dorvoTroCount
        result = 31 * result + expertReviewerInitials.hashCode()
        result = 31 * result + expertReviewerName.hashCode()
        result = 31 * result + expertReviewerId
        result = 31 * result + expertReviewerCount
        result = 31 * result + dorvoTroId
        // Long.hashCode xors the two 32-bit halves, so a locationId of 5 contributes 5 and a
        // locationId of 2^32 contributes 1.
        result = 31 * result + locationId.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels differ from the property names: the prefix reads SortAndFilterActivityItem,
        // most labels are snake_case, and wineType prints as wine_type_name, so log searches must
        // use these labels.
        return "SortAndFilterActivityItem(location_name=$locationName, location_name_count=$locationNameCount, country_name=$countryName, country_name_count=$countryNameCount, grape_name=$grapeName, grape_id=$grapeId, grape_name_count=$grapeNameCount, food_pairing_name=$foodPairingName, food_pairing_id=$foodPairingId, food_pairing_name_count=$foodPairingNameCount, wine_type_name=$wineType, wine_type_id=$wineTypeId, wine_type_localized_name=$wineTypeLocalizedName, wine_type_name_count=$wineTypeNameCount, cellar_count=$cellarCount, country_code=$countryCode, location_type=$locationType, dorvoTro_name=$dorvoTroName, dorvoTro_count=$dorvoTroCount, expertReviewerIntials=$expertReviewerInitials, expertReviewerName=$expertReviewerName, expertReviewerId=$expertReviewerId, expertReviewerCount=$expertReviewerCount, dorvoTro_id=$dorvoTroId, locationId=$locationId)"
    }
}
