/*
 * Lists the mark and code kinds a scan can report, with Unknown first.
 */
package app.scan;

public enum BarcodeType {
    Unknown,
    CertiMark,
    MiniCertiMark,
    TinyCertiMark,
    SuperQR,
    MiniSuperQR,
    TinySuperQR,
    Barcode,
    Datamatrix,
    QRCode,
    Woven,
    UniCertiMark
}
