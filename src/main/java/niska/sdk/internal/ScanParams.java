package niska.sdk.internal;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import app.scan.BarcodeType;
import app.scan.BaseResult;

/**
 * Base result plus four flags, the processor output that produced it, and an untyped extras map.
 * RetryGate reads internal from this type.
 */
public final class ScanParams extends BaseResult {
    public final LinkedHashMap extras;
    public final boolean detected;
    public final boolean confirmed;
    public final boolean accepted;
    public final boolean reported;

    public final JNIProccessor.ProcessorOutput internal;
    /** Whether the mark came with a barcode sub-id. */
    public final boolean hasSubId;

    public ScanParams(BarcodeType type, String barcodeType, boolean isWhiteQR, String barcodeID, String barcodeSubID,
                      boolean isVisualCode, boolean hasBrandID, String brandID, int securityLevel,
                      List validCountries, boolean hasGS1Data, String category, String productName,
                      String brand, String model, String serialNumber, String expiryDate, String manufactureDate,
                      String callbackURL, JSONObject extraAttributes, boolean detected, boolean confirmed, boolean accepted,
                      boolean reported, JNIProccessor.ProcessorOutput internal,
                      LinkedHashMap extras) {

        super(type, barcodeType, isWhiteQR, barcodeID, barcodeSubID,
                isVisualCode, hasBrandID, brandID, securityLevel,
                validCountries, hasGS1Data, category, productName,
                brand, model, serialNumber, expiryDate,
                manufactureDate, callbackURL, extraAttributes);
        // These checks run after the base constructor has already received barcodeType. extras is
        // stored without any check.
        wc.i_2.f("barcodeType", barcodeType);
        wc.i_2.f("internal", internal);
        this.detected = detected;
        this.confirmed = confirmed;
        this.accepted = accepted;
        this.reported = reported;
        this.internal = internal;
        this.extras = extras;
        this.hasSubId = barcodeSubID != null;
        this.output = internal;
        this.dimensionValue = this.barcodeID;
        this.dimensionCode = this.brandID;
    }

    /** The processor output (internal), as the result routing and presenter read it. */
    public final JNIProccessor.ProcessorOutput output;
    /** The server's SuperQR error code; the result presenter shows no blur dialog for those. */
    public String errorCode;
    /** The mark id and brand whose analytics dimensions the processor may hold (brand 320 has them). */
    public final String dimensionValue;
    public final Integer dimensionCode;

}
