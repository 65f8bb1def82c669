package upload;

import ftp.BaseClient;

/**
 * Adds no members; behaves exactly as BaseClient.
 */
public final class FtpClient extends BaseClient {}
