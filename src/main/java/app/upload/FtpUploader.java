package app.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import shawn.UploadManager.UploadRecordsDB;
import upload.ClientWrapper;
import upload.FtpClient;
import upload.ServerSpec;
import upload.Signal;
import upload.Status;
import upload.StatusUpdater;
import upload.SuspendContinuation;
import upload.UploadRecord;

/**
 * Sends saved frames to the FTP servers named by primaryServer and secondaryServer and keeps the
 * status overlay of the listener activity up to date. MainActivityBase.initApp fills the fields.
 */
public final class FtpUploader {
    /**
     * Set as "host:port" (the build sets it for every run and test), it takes the place of every
     * server address, so that the LAN servers named in the code are never reached from here.
     */
    public static final String SERVER_SETTING = "sytetix.ftp.server";

    public final int kind;
    public Context context;
    public UploadRecordsDB recordsDb;
    public Runtime runtime;
    public Status status;
    public Handler handler;
    public ExecutorService executor;
    public Signal signal;
    public ServerSpec defaultServer, primaryServer, secondaryServer;
    /**
     * Logged-in clients waiting for their next file.
     */
    public ConcurrentLinkedQueue<ClientWrapper> queue;
    public Activity listener;

    public FtpUploader(int kind) {
        this.kind = kind;
    }

    /**
     * Shows the status on the listener's two overlay texts, on the main thread.
     */
    public final void updateView() {
        handler.post(() -> {
            if (listener == null)
                return;
            TextView summary = listener.findViewById(R.id.floating_text_view);
            TextView counters = listener.findViewById(R.id.counterFloatText);
            if (summary != null)
                summary.setText(status.toSummaryString());
            if (counters != null)
                counters.setText(status.toDetailString());
        });
    }

    /**
     * Reads the uploads left in upload_records by an earlier run, counts them as remaining and
     * sends each again under the "local" prefix. Suspends while the database is read.
     */
    public final Object observeCount(Continuation<? super Unit> completion) {
        SuspendContinuation continuation;
        if (completion instanceof SuspendContinuation
                && (((SuspendContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            continuation = (SuspendContinuation) completion;
            continuation.state -= Integer.MIN_VALUE;
        } else {
            continuation = new SuspendContinuation(this, completion);
        }
        Object result = continuation.result;
        FtpUploader uploader;
        switch (continuation.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                continuation.target = this;
                continuation.state = 1;
                Function2<Object, Object, Object> read = (scope, cont) -> recordsDb.store().getAll();
                result = BuildersKt.withContext(Dispatchers.getIO(), read, continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return result;
                uploader = this;
                break;
            case 1:
                uploader = continuation.target;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        for (UploadRecord record : (List<UploadRecord>) result) {
            uploader.handler.post(new StatusUpdater(uploader, 1));
            uploader.executor.submit(() -> uploader.uploadFile(record.path, record.folder, "local"));
        }
        uploader.updateView();
        return Unit.INSTANCE;
    }

    /**
     * Sends the file at path to prefix/folder/ on the primary server, or on the secondary one when
     * the primary fails. Once a server has it, its upload_records row goes and it counts as done;
     * otherwise the row stays for the next start. Runs on a worker thread.
     */
    public final void uploadFile(String path, String folder, String prefix) {
        File file = new File(path);
        handler.post(() -> {
            status.memory = String.valueOf(runtime.freeMemory() / 1024 / 1024);
            status.uploadProgress = file.getName();
            Log.d("SyteTix", "Upload Message ".concat(file.getName()));
            updateView();
        });
        int failures = 0;
        boolean sent = false;
        for (ServerSpec server : new ServerSpec[]{primaryServer, secondaryServer}) {
            try {
                send(server, file, prefix + "/" + folder);
                sent = true;
                break;
            } catch (IOException e) {
                Log.w("Upload", "Upload to " + server + " failed", e);
                failures++;
            }
        }
        String message = failures > 0 ? "Upload Fail count " + failures + '!' : "Upload OK!";
        handler.post(() -> {
            status.uploadStatus = message;
            updateView();
        });
        if (sent) {
            recordsDb.store().delete(path);
            handler.post(new StatusUpdater(this, 0));
        }
    }

    private void send(ServerSpec server, File file, String dir) throws IOException {
        ClientWrapper wrapper = take(server.address);
        if (wrapper == null) {
            wrapper = new ClientWrapper(connect(server), server.address);
        }
        FtpClient client = wrapper.client;
        try {
            if (!dir.equals(wrapper.root)) {
                wrapper.root = null;
                changeDirectory(client, dir);
                wrapper.root = dir;
            }
            try (InputStream in = new FileInputStream(file)) {
                if (!client.storeFile(file.getName(), in))
                    throw new IOException("STOR " + file.getName() + ": " + client.getReplyString());
            }
        } catch (IOException e) {
            client.disconnect();
            throw e;
        }
        queue.offer(wrapper);
    }

    /**
     * An idle client still logged in to that server, or null.
     */
    private ClientWrapper take(String address) {
        for (ClientWrapper wrapper : queue) {
            if (wrapper.server.equals(address) && queue.remove(wrapper)) {
                try {
                    if (wrapper.client.sendNoOp())
                        return wrapper;
                } catch (IOException ignored) {
                }
                try {
                    wrapper.client.disconnect();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    private static FtpClient connect(ServerSpec server) throws IOException {
        String host = server.address;
        int port = server.port;
        String setting = System.getProperty(SERVER_SETTING);
        if (setting != null) {
            int colon = setting.lastIndexOf(':');
            host = setting.substring(0, colon);
            port = Integer.parseInt(setting.substring(colon + 1));
        }
        FtpClient client = new FtpClient();
        client.setConnectTimeout(10000);
        client.setDefaultTimeout(30000);
        client.connect(host, port);
        // ServerSpec's fixed account: user "ftp" with an empty password.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login("ftp", "")
                || !client.setFileType(FTP.BINARY_FILE_TYPE)) {
            String reply = client.getReplyString();
            client.disconnect();
            throw new IOException("FTP " + host + ":" + port + ": " + reply);
        }
        client.enterLocalPassiveMode();
        return client;
    }

    /**
     * Walks from the server's root into dir, making each missing folder on the way.
     */
    private static void changeDirectory(FtpClient client, String dir) throws IOException {
        if (!client.changeWorkingDirectory("/"))
            throw new IOException("CWD /: " + client.getReplyString());
        for (String part : dir.split("/")) {
            if (part.isEmpty() || client.changeWorkingDirectory(part))
                continue;
            if (!client.makeDirectory(part) || !client.changeWorkingDirectory(part))
                throw new IOException("MKD " + part + ": " + client.getReplyString());
        }
    }
}
