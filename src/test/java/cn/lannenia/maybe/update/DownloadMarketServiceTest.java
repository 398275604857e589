/*
 * Tests the download service against a JDK HttpServer on loopback with a free port. The enqueue
 * methods register tasks in the static DownloadTaskRegistry and ask to start the service. Each
 * test then builds the service with Robolectric and calls onStart itself, so the queued tasks run.
 * Results reach the static taskObserver, whose callbacks fill the one-element slots that await()
 * waits on. Every test clears the registry in finally because the registry outlives a test, and
 * tests that install reset FileProvider's cache first.
 */
package cn.lannenia.maybe.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.update.download.DownloadTaskInfo;
import app.update.download.DownloadTaskRegistry;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The update's package download: the service fetches the file into the cache, drops the task and
 * hands the .apk to the installer; a failed download stays as a 404 task that a retry starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMarketServiceTest {
    /**
     * One-element arrays let the anonymous observers write results; a slot stays null until its
     * callback fires.
     */
    String[] downloaded = new String[1];
    String[] failed = new String[1];

    void await(String[] slot) throws InterruptedException {
        testing.Wait.until(() -> slot[0] != null);
    }

    @Test
    public void downloadsInstallsAndRetriesAFailure() throws Exception {
        byte[] apk = "PK-package-bytes".getBytes();
        // Port 0 lets the system pick a free port; the real port is read back to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pkg/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots of the first test's directories in a process-wide cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The observer is static on the service, so each test sets its own before enqueueing.
        DownloadMarketService.taskObserver = new DownloadMarketService.TaskObserver() {
            public void onApkDownloaded(String localPath, String netUrl) { downloaded[0] = localPath; }
            public void onTaskComplete(String netUrl) { }
            public void onTaskFailed(String netUrl) { failed[0] = netUrl; }
            public void onTaskUpdated(DownloadTaskInfo taskInfo) { }
        };
        // create() runs without onStart, so the test can fill the queue before the service takes
        // tasks.
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class).create().get();
        try {
            // As the update dialog starts it.
            DownloadMarketService.enqueueMarketDownload(app, "", base + "/pkg/app.apk", false, "", false, true, 0, "", -1);
            // Robolectric only records the started service without running it, so the test checks
            // its class and then calls onStart by hand.
            assertEquals(DownloadMarketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            service.onStart(new Intent(), 1);
            await(downloaded);
            // The saved file must match the served bytes exactly.
            assertArrayEquals(apk, Files.readAllBytes(new File(downloaded[0]).toPath()));
            // A finished download must leave no task in the registry.
            assertTrue(DownloadTaskRegistry.tasks.isEmpty());
            Intent install = shadowOf(app).getNextStartedActivity();
            // The installer is started with the package MIME type for the downloaded file.
            assertEquals("application/vnd.android.package-archive", install.getType());

            // No context matches this path, so HttpServer answers 404 and the download fails.
            String missing = base + "/pkg/missing.apk";
            DownloadMarketService.enqueueMarketDownload(app, "", missing, false, "", false, true, 0, "", -1);
            service.onStart(new Intent(), 2);
            await(failed);
            // The failed task stays in the registry, its state set to the 404 status.
            assertEquals(404, DownloadTaskRegistry.getTask(missing).state);
            service.retryOrDismiss(missing);
            // A retry puts the task back to state 0 instead of removing it.
            assertEquals(0, DownloadTaskRegistry.getTask(missing).state);
        } finally {
            // stop(0) closes the server at once, and clearing the registry keeps tasks out of the
            // next test.
            server.stop(0);
            DownloadTaskRegistry.tasks.clear();
        }
    }

    @Test
    public void aServerThatCompressesForGzipClientsStillGivesThePackage() throws Exception {
        byte[] apk = "PK-package-bytes".getBytes();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(apk);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // As web servers do: the body goes compressed to a client that accepts gzip.
        server.createContext("/pkg/app.apk", exchange -> {
            String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            // Only a client whose Accept-Encoding mentions gzip gets the compressed body; any
            // other client gets the plain bytes.
            byte[] body = accepted != null && accepted.contains("gzip") ? zipped.toByteArray() : apk;
            // Compares references: body is apk only on the plain branch, so the header is sent
            // exactly when the body is compressed.
            if (body != apk) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length sent is that of the body actually written, compressed or not.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        DownloadMarketService.taskObserver = new DownloadMarketService.TaskObserver() {
            public void onApkDownloaded(String localPath, String netUrl) { downloaded[0] = localPath; }
            public void onTaskComplete(String netUrl) { }
            public void onTaskFailed(String netUrl) { failed[0] = netUrl; }
            public void onTaskUpdated(DownloadTaskInfo taskInfo) { }
        };
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class).create().get();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/app.apk";
            DownloadMarketService.enqueueMarketDownload(RuntimeEnvironment.getApplication(), "", url, false, "", false, true, 0, "", -1);
            service.onStart(new Intent(), 1);
            await(downloaded);
            // The saved file must equal the uncompressed bytes, whichever body the server chose.
            assertArrayEquals(apk, Files.readAllBytes(new File(downloaded[0]).toPath()));
        } finally {
            server.stop(0);
            DownloadTaskRegistry.tasks.clear();
        }
    }

    @Test
    public void aQueuedDownloadIsStartedOnTheMainThreadWhenAnEarlierOneFinishes() throws Exception {
        // Holds every request open until the service has taken up all four downloads.
        CountDownLatch queued = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pkg/", exchange -> {
            // Each file's body is its own request path, so the four files differ.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            try {
                // The first downloads end only once the service has taken up all four.
                queued.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so the interrupt is wrapped in
                // one.
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/";
        // Records the thread each download started on; concurrent collections because callbacks
        // may arrive off the test thread.
        Map<String, Thread> startedOn = new ConcurrentHashMap<>();
        Set<String> ended = ConcurrentHashMap.newKeySet();
        // As the update dialog listens: it changes its button when a download starts.
        DownloadMarketService.setUiListener(new DownloadMarketService.ProgressListener() {
            public void onTaskStarted(String netUrl) { startedOn.put(netUrl, Thread.currentThread()); }
            public void onTaskSucceeded(String netUrl, String appName, String resultCode) { }
            public void onTaskFinished(String netUrl, String appName, String resultCode) { }
        });
        DownloadMarketService.taskObserver = new DownloadMarketService.TaskObserver() {
            public void onApkDownloaded(String localPath, String netUrl) { ended.add(netUrl); }
            public void onTaskComplete(String netUrl) { }
            public void onTaskFailed(String netUrl) { ended.add(netUrl); }
            public void onTaskUpdated(DownloadTaskInfo taskInfo) { }
        };
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class).create().get();
        try {
            // One more download than the service runs at once: the last waits for the first to end.
            for (int i = 1; i <= 4; i++) {
                // Enqueues 1.bin to 4.bin before onStart, so the service finds all four at once.
                DownloadMarketService.enqueueDownload(RuntimeEnvironment.getApplication(), "", false, "", base + i + ".bin", "");
            }
            service.onStart(new Intent(), 1);
            // Releases the held requests once onStart has taken the downloads up.
            queued.countDown();
            // Counts success or failure alike; the test only needs all four downloads to have
            // ended.
            testing.Wait.until(() -> ended.size() == 4);
            assertEquals(4, startedOn.size());
            // The fourth download, started only after an earlier one ended, must be started on the
            // main looper's thread.
            assertEquals(Looper.getMainLooper().getThread(), startedOn.get(base + "4.bin"));
        } finally {
            server.stop(0);
            DownloadMarketService.setUiListener(null);
            DownloadTaskRegistry.tasks.clear();
        }
    }

    /** Serves a zip of the given entries (a name ending in / is a folder) at /pkg/res.zip; answers its address. */
    String serveZip(HttpServer server, String... entries) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(entry.getBytes());
                }
                out.closeEntry();
            }
        }
        server.createContext("/pkg/res.zip", exchange -> {
            // zip.size() is the full archive length, known before sending.
            exchange.sendResponseHeaders(200, zip.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip.toByteArray());
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/res.zip";
    }

    @Test
    public void aDownloadedZipIsUnpackedIntoItsFolder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The zip holds a folder entry, a file inside it and a file at the root.
        String url = serveZip(server, "skin/", "skin/bg.png", "readme.txt");
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "res");
        DownloadMarketService.taskObserver = new DownloadMarketService.TaskObserver() {
            public void onApkDownloaded(String localPath, String netUrl) { downloaded[0] = localPath; }
            public void onTaskComplete(String netUrl) { }
            public void onTaskFailed(String netUrl) { failed[0] = netUrl; }
            public void onTaskUpdated(DownloadTaskInfo taskInfo) { }
        };
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class).create().get();
        try {
            // Passing true with a folder path asks for the zip to be unpacked into that folder.
            DownloadMarketService.enqueueDownload(RuntimeEnvironment.getApplication(), "", true, folder.getPath(), url, "");
            service.onStart(new Intent(), 1);
            // The zip's end is awaited through the same onApkDownloaded callback that a package
            // uses.
            await(downloaded);
            assertArrayEquals("skin/bg.png".getBytes(), Files.readAllBytes(new File(folder, "skin/bg.png").toPath()));
            assertArrayEquals("readme.txt".getBytes(), Files.readAllBytes(new File(folder, "readme.txt").toPath()));
        } finally {
            server.stop(0);
            DownloadTaskRegistry.tasks.clear();
        }
    }

    @Test
    public void aZipFolderThatCannotBeMadeFailsTheDownload() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A zip with only the nested folder skin/hd/.
        String url = serveZip(server, "skin/hd/");
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "res");
        folder.mkdirs();
        // A file stands where the zip's folder skin/hd/ needs the folder skin.
        Files.write(new File(folder, "skin").toPath(), "old".getBytes());
        DownloadMarketService.taskObserver = new DownloadMarketService.TaskObserver() {
            public void onApkDownloaded(String localPath, String netUrl) { downloaded[0] = localPath; }
            public void onTaskComplete(String netUrl) { }
            public void onTaskFailed(String netUrl) { failed[0] = netUrl; }
            public void onTaskUpdated(DownloadTaskInfo taskInfo) { }
        };
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class).create().get();
        try {
            DownloadMarketService.enqueueDownload(RuntimeEnvironment.getApplication(), "", true, folder.getPath(), url, "");
            service.onStart(new Intent(), 1);
            await(failed);
            // The server answered 200, yet the failed unpack leaves the task recorded with state
            // 404, as a missing file does.
            assertEquals(404, DownloadTaskRegistry.getTask(url).state);
        } finally {
            server.stop(0);
            DownloadTaskRegistry.tasks.clear();
        }
    }
}
