/*
 * Abstract base for scan results. The constructor packs all twenty values into a
 * BaseInformationResult kept in baseInfo. It also keeps eight of those values as direct fields:
 * type, the two ownership flags, barcode ID, mark number, brand, restricted countries and mark
 * name. toString delegates to baseInfo. equals and hashCode are those of Object unless a subclass
 * overrides them.
 */
package app.scan;

import java.util.List;

import org.json.JSONObject;

import wc.i_2;

public abstract class BaseResult {
    public final BaseInformationResult baseInfo;

    /**
     * Holds the same value as the matching field in baseInfo, kept for direct access without going
     * through it.
     */
    public final BarcodeType type;
    public final boolean isOwned;

    public final String barcodeID;
    public final String markNo;

    public final Integer brandID;
    public final List<String> restrictedCountries;
    public final boolean isOwnedNonAuthenticate;
    public final String markName;

    public BaseResult(BarcodeType type, String barcodeType, boolean isOwned, String barcodeID,
                      String barcodeSubID, boolean deviceNotSupport, boolean deviceNotCalibrated,
                      String markNo, Integer brandID, List<String> restrictedCountries,
                      boolean isOwnedNonAuthenticate, String markName, String markNameZS,
                      String markNameZT, String markImg, String markLink, String markLinkZS,
                      String markLinkZT, String serial, JSONObject customFields) {
        i_2.f("barcodeType", barcodeType);
        this.baseInfo = new BaseInformationResult(
                type,
                barcodeType,
                isOwned,
                barcodeID,
                barcodeSubID,
                deviceNotSupport,
                deviceNotCalibrated,
                markNo,
                brandID,
                restrictedCountries,
                isOwnedNonAuthenticate,
                markName,
                markNameZS,
                markNameZT,
                markImg,
                markLink,
                markLinkZS,
                markLinkZT,
                serial,
                customFields
        );
        this.type = type;
        this.isOwned = isOwned;
        this.barcodeID = barcodeID;
        this.markNo = markNo;
        this.brandID = brandID;
        this.restrictedCountries = restrictedCountries;
        this.isOwnedNonAuthenticate = isOwnedNonAuthenticate;
        this.markName = markName;
    }

    /**
     * Declared final, so every subclass prints as its BaseInformationResult does.
     */
    @Override
    public final String toString() {
        return baseInfo.toString();
    }
}
