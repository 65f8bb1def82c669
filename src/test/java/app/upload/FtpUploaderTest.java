package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shawn.UploadManager.UploadRecordsDB;
import upload.DatabaseStartJob;
import upload.ServerSpec;
import upload.Signal;
import upload.Status;
import upload.UploadRecord;
import upload.UploadTask;

/**
 * The frame upload as the app joins it: ProcessorPage queues a saved file (UploadTask), the next
 * start sends what is queued (DatabaseStartJob), to an FTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FtpUploaderTest {
    @Rule
    public final LocalFtpServer ftp = new LocalFtpServer();
    private FtpUploader uploader;
    private File frame;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built as MainActivityBase.initApp builds it.
        uploader = new FtpUploader(0);
        uploader.context = app;
        uploader.recordsDb = Room.databaseBuilder(app, UploadRecordsDB.class, "upload_records").build();
        uploader.runtime = Runtime.getRuntime();
        uploader.status = new Status(0, 0, "", "", "", 0, 0, 0, 0, 0, 0, 0, "");
        uploader.handler = new Handler(Looper.getMainLooper());
        uploader.executor = Executors.newFixedThreadPool(2);
        uploader.signal = new Signal(0);
        uploader.defaultServer = new ServerSpec("", 0);
        uploader.primaryServer = new ServerSpec("192.168.199.150", 21);
        uploader.secondaryServer = new ServerSpec("192.168.183.150", 21);
        uploader.queue = new ConcurrentLinkedQueue<>();

        frame = new File(app.getCacheDir(), "MarkSize_312.jpg");
        Files.write(frame.toPath(), new byte[]{1, 2, 3, (byte) 0xff});
    }

    @After
    public void tearDown() {
        uploader.recordsDb.close();
    }

    private List<UploadRecord> queued() throws Exception {
        return uploader.executor.submit(() -> uploader.recordsDb.store().getAll()).get();
    }

    /** Queues the frame, then runs the start job and waits for its uploads. */
    private void queueAndStart() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new UploadTask(uploader, frame.getPath(), "2024"));
        assertEquals(1, queued().size());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DatabaseStartJob(uploader));
        uploader.executor.shutdown();
        uploader.executor.awaitTermination(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        uploader.executor = Executors.newFixedThreadPool(2);
    }

    @Test
    public void queuedFrameArrivesAtTheServerAndLeavesTheQueue() throws Exception {
        queueAndStart();

        FileEntry arrived = (FileEntry) ftp.server.getFileSystem().getEntry("/local/2024/MarkSize_312.jpg");
        byte[] bytes;
        try (InputStream in = arrived.createInputStream()) {
            bytes = in.readAllBytes();
        }
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, bytes);
        assertEquals(0, queued().size());
        assertEquals("Upload OK!", uploader.status.uploadStatus);
        assertEquals(0, uploader.status.remaining);
        assertEquals(1, uploader.status.completed);
    }

    @Test
    public void frameThatNoServerTakesStaysQueued() throws Exception {
        ftp.server.stop();
        queueAndStart();

        assertEquals(1, queued().size());
        assertEquals("Upload Fail count 2!", uploader.status.uploadStatus);
        assertEquals(1, uploader.status.remaining);
        assertEquals(0, uploader.status.completed);
    }
}
