/*
 * Immutable value holding everything known about one scanned mark. That covers its barcode kind
 * and ID, ownership and device flags, mark number and brand, and restricted countries. It also
 * holds names and links in three variants, an image, a serial and custom JSON fields. The
 * constructor stores its twenty arguments as given, so the list and the JSON object are the same
 * objects the caller holds. equals and hashCode cover all twenty fields, so results built from the
 * same values compare equal and hash alike. BaseResult builds one of these for each result it
 * constructs.
 */
package app.scan;

import java.util.List;

import org.json.JSONObject;

import wc.i_2;

public final class BaseInformationResult {
    public final BarcodeType type;
    public final String barcodeType;
    public final boolean isOwned;
    public final String barcodeID;
    public final String barcodeSubID;
    public final boolean deviceNotSupport;
    public final boolean deviceNotCalibrated;
    public final String markNo;
    public final Integer brandID;
    /**
     * Stored by reference, so later changes made through the same list show up in equals, hashCode
     * and toString.
     */
    public final List<String> restrictedCountries;
    public final boolean isOwnedNonAuthenticate;
    public final String markName;
    public final String markNameZS;
    public final String markNameZT;
    public final String markImg;
    public final String markLink;
    public final String markLinkZS;
    public final String markLinkZT;
    public final String serial;
    /**
     * A null here adds 0 to hashCode and prints as null in toString.
     */
    public final JSONObject customFields;

    public BaseInformationResult(BarcodeType type, String barcodeType, boolean isOwned, String barcodeID,
                                 String barcodeSubID, boolean deviceNotSupport, boolean deviceNotCalibrated,
                                 String markNo, Integer brandID, List<String> restrictedCountries,
                                 boolean isOwnedNonAuthenticate, String markName, String markNameZS, String markNameZT,
                                 String markImg, String markLink, String markLinkZS, String markLinkZT, String serial,
                                 JSONObject customFields) {
        i_2.f("barcodeType", barcodeType);
        this.type = type;
        this.barcodeType = barcodeType;
        this.isOwned = isOwned;
        this.barcodeID = barcodeID;
        this.barcodeSubID = barcodeSubID;
        this.deviceNotSupport = deviceNotSupport;
        this.deviceNotCalibrated = deviceNotCalibrated;
        this.markNo = markNo;
        this.brandID = brandID;
        this.restrictedCountries = restrictedCountries;
        this.isOwnedNonAuthenticate = isOwnedNonAuthenticate;
        this.markName = markName;
        this.markNameZS = markNameZS;
        this.markNameZT = markNameZT;
        this.markImg = markImg;
        this.markLink = markLink;
        this.markLinkZS = markLinkZS;
        this.markLinkZT = markLinkZT;
        this.serial = serial;
        this.customFields = customFields;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. The enum and
     * the booleans are compared with ==, and brandID and markName through their own equals, so
     * both must be non-null on this object. The remaining fields go through i_2.a.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseInformationResult)) return false;
        BaseInformationResult other = (BaseInformationResult) o;
        if (this.type != other.type) return false;
        if (!i_2.a(this.barcodeType, other.barcodeType)) return false;
        if (this.isOwned != other.isOwned) return false;
        if (!i_2.a(this.barcodeID, other.barcodeID)) return false;
        if (!i_2.a(this.barcodeSubID, other.barcodeSubID)) return false;
        if (this.deviceNotSupport != other.deviceNotSupport) return false;
        if (this.deviceNotCalibrated != other.deviceNotCalibrated) return false;
        if (!i_2.a(this.markNo, other.markNo)) return false;
        if (!this.brandID.equals(other.brandID)) return false;
        if (!i_2.a(this.restrictedCountries, other.restrictedCountries)) return false;
        if (this.isOwnedNonAuthenticate != other.isOwnedNonAuthenticate) return false;
        if (!this.markName.equals(other.markName)) return false;
        if (!i_2.a(this.markNameZS, other.markNameZS)) return false;
        if (!i_2.a(this.markNameZT, other.markNameZT)) return false;
        if (!i_2.a(this.markImg, other.markImg)) return false;
        if (!i_2.a(this.markLink, other.markLink)) return false;
        if (!i_2.a(this.markLinkZS, other.markLinkZS)) return false;
        if (!i_2.a(this.markLinkZT, other.markLinkZT)) return false;
        if (!i_2.a(this.serial, other.serial)) return false;
        if (!i_2.a(this.customFields, other.customFields)) return false;
        return true;
    }

    /**
     * Folds the fields in declaration order with the multiply-by-31 step: each field's hash is
     * added to the running total times 31. Nulls count as 0, and booleans count as 1231 for true
     * and 1237 for false. For example, a type hash of 5 and a barcodeType hash of 7 give
     * (5*31+7)*31 = 5022 before isOwned is added. int overflow simply wraps around. type,
     * barcodeType, brandID and markName are used without null checks.
     */
    public final int hashCode() {
        int result = this.type.hashCode() * 31;
        result = (result + this.barcodeType.hashCode()) * 31 + (this.isOwned ? 1231 : 1237);
        result = result * 31 + (this.barcodeID == null ? 0 : this.barcodeID.hashCode());
        result = result * 31 + (this.barcodeSubID == null ? 0 : this.barcodeSubID.hashCode());
        result = result * 31 + (this.deviceNotSupport ? 1231 : 1237);
        result = result * 31 + (this.deviceNotCalibrated ? 1231 : 1237);
        result = result * 31 + (this.markNo == null ? 0 : this.markNo.hashCode());
        result = result * 31 + this.brandID.hashCode();
        result = result * 31 + (this.restrictedCountries == null ? 0 : this.restrictedCountries.hashCode());
        result = result * 31 + (this.isOwnedNonAuthenticate ? 1231 : 1237);
        // The extra trailing multiply by 31 lets the next line add markNameZS directly, and the
        // total equals the plain fold.
        result = (result * 31 + this.markName.hashCode()) * 31;
        result = result + (this.markNameZS == null ? 0 : this.markNameZS.hashCode());
        result = result * 31 + (this.markNameZT == null ? 0 : this.markNameZT.hashCode());
        result = result * 31 + (this.markImg == null ? 0 : this.markImg.hashCode());
        result = result * 31 + (this.markLink == null ? 0 : this.markLink.hashCode());
        result = result * 31 + (this.markLinkZS == null ? 0 : this.markLinkZS.hashCode());
        result = result * 31 + (this.markLinkZT == null ? 0 : this.markLinkZT.hashCode());
        result = result * 31 + (this.serial == null ? 0 : this.serial.hashCode());
        result = result * 31 + (this.customFields == null ? 0 : this.customFields.hashCode());
        return result;
    }

    /**
     * Lists every field by name in declaration order; null fields print as null.
     */
    public final String toString() {
        return "BaseInformationResult(type=" + this.type + ", barcodeType=" + this.barcodeType
                + ", isOwned=" + this.isOwned + ", barcodeID=" + this.barcodeID
                + ", barcodeSubID=" + this.barcodeSubID + ", deviceNotSupport=" + this.deviceNotSupport
                + ", deviceNotCalibrated=" + this.deviceNotCalibrated + ", markNo=" + this.markNo
                + ", brandID=" + this.brandID + ", restrictedCountries=" + this.restrictedCountries
                + ", isOwnedNonAuthenticate=" + this.isOwnedNonAuthenticate + ", markName=" + this.markName
                + ", markNameZS=" + this.markNameZS + ", markNameZT=" + this.markNameZT
                + ", markImg=" + this.markImg + ", markLink=" + this.markLink
                + ", markLinkZS=" + this.markLinkZS + ", markLinkZT=" + this.markLinkZT
                + ", serial=" + this.serial + ", customFields=" + this.customFields + ")";
    }
}
