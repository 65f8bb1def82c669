package app.upload;

import org.junit.rules.ExternalResource;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * An FTP server on this machine (MockFtpServer) for each test, with the account the uploader logs in with
 * (user "ftp", no password); the program's frame uploader is pointed at it by sytetix.ftp.server.
 */
public class LocalFtpServer extends ExternalResource {
    public final FakeFtpServer server = new FakeFtpServer();

    @Override
    protected void before() {
        UserAccount account = new UserAccount("ftp", "", "/");
        account.setPasswordRequiredForLogin(false);
        server.addUserAccount(account);
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        server.setFileSystem(files);
        server.setServerControlPort(0);
        server.start();
        System.setProperty(FtpUploader.SERVER_SETTING, "127.0.0.1:" + server.getServerControlPort());
    }

    @Override
    protected void after() {
        System.setProperty(FtpUploader.SERVER_SETTING, "127.0.0.1:2121");
        if (server.isStarted())
            server.stop();
    }
}
