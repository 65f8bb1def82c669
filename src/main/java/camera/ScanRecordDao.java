package camera;

/**
 * The DAO of the SDK's scan-record table (sytetix_sdk_scan_records); niska.sdk.internal.AppDatabase_Impl
 * registers it with no type converters. Nothing queries that table through it.
 */
public interface ScanRecordDao {
}
