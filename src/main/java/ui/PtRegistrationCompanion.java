package ui;

/** The companion object of SyteTixFragmentPtRegistration; it holds nothing that is called. */
public final class PtRegistrationCompanion {
}
