package niska.sdk.internal;

import android.os.Bundle;

import java.util.LinkedHashMap;

import app.core.ReportService;
import app.scan.BarcodeType;
import app.scan.FullResult;
import app.scan.ScanStatus;

/**
 * Turns a processor output into the scan result that the result pages read. The mark and lot
 * data come from the report bundle that the service builds for the output, with the server's
 * answer (the output's remote info) merged in.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    /**
     * The status follows the bundle as the result page writes it back: "void" is Expired, -3 and
     * -5 are NotActivated, -2 (too blurred) and -11 (too dark) are TooBlur, for which the scan
     * page shows the blur or darkness dialog, any other negative code Fail; an output without a mark
     * is Unrecognized and the rest Success. A scan taken while the camera was paused is not
     * accepted. What the processor reads is the app's own (isOwned) unless it is for information
     * only (notAuthenticate, passed on as isOwnedNonAuthenticate).
     */
    public static FullResult createResult(JNIProccessor.ProcessorOutput output, String deviceType, boolean paused,
                                          ReportService settings) {
        Bundle bundle = settings != null ? settings.buildResult(output, false) : new Bundle();
        String remoteInfo = output.getRemoteInfo(JNIProccessor.getInstance());
        if (remoteInfo.length() > 0) {
            ReportService.applyRemoteInfo(bundle, remoteInfo);
        }
        ScanParams params = new ScanParams(barcodeType(output.type),
                output.barcodeType != null ? output.barcodeType : "", !output.notAuthenticate,
                output.barcodeID, output.subIB,
                Boolean.FALSE.equals(output.supported), Boolean.FALSE.equals(output.calibrated),
                bundle.getString("mark_no", output.markID), toInt(bundle.getString("brand_owner_id")), null,
                output.notAuthenticate, bundle.getString("mark_name", ""), null, null, bundle.getString("image"),
                bundle.getString("url"), bundle.getString("url_zs"), bundle.getString("url_zt"),
                bundle.getString("serial"), null, output.markDetected, output.ocrResult, !paused,
                "1".equals(bundle.getString("mark-reported")), output, new LinkedHashMap());
        return new FullResult(params, status(output, bundle));
    }

    static ScanStatus status(JNIProccessor.ProcessorOutput output, Bundle bundle) {
        if ("1".equals(bundle.getString("void"))) {
            return ScanStatus.Expired;
        }
        int code = toInt(bundle.getString("result"));
        if (code == -3 || code == -5) {
            return ScanStatus.NotActivated;
        }
        if (code == -2 || code == -11) {
            return ScanStatus.TooBlur;
        }
        if (code < 0) {
            return ScanStatus.Fail;
        }
        return output.markDetected || output.markID != null ? ScanStatus.Success : ScanStatus.Unrecognized;
    }

    /** The processor's mark type names: SyteTix marks are CertiMarks. */
    static BarcodeType barcodeType(String type) {
        if (type == null) {
            return BarcodeType.Unknown;
        }
        switch (type) {
            case "SyteTix":
            case "UniCertiMark":
                return BarcodeType.CertiMark;
            case "MiniSyteTix":
                return BarcodeType.MiniCertiMark;
            case "TinySyteTix":
                return BarcodeType.TinyCertiMark;
            case "SuperQR":
                return BarcodeType.SuperQR;
            case "MiniSuperQR":
                return BarcodeType.MiniSuperQR;
            case "TinySuperQR":
                return BarcodeType.TinySuperQR;
            case "Barcode":
                return BarcodeType.Barcode;
            case "DataMatrix":
                return BarcodeType.Datamatrix;
            case "QRCode":
                return BarcodeType.QRCode;
            default:
                return BarcodeType.Unknown;
        }
    }

    private static int toInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
