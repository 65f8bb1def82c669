package ui;

import java.util.HashMap;

import p.niska.core.ScanRecord;

/** The arguments of the product registration page: the scan record under "result". */
public final class PtRegistrationArgs {
    public final HashMap arguments = new HashMap();

    public final ScanRecord getResult() {
        return (ScanRecord) this.arguments.get("result");
    }
}
