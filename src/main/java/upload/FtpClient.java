package upload;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Adds no members; behaves exactly as FTPClient.
 */
public final class FtpClient extends FTPClient {}
