/*
 * Robolectric tests of SilenceActivity, the app grid screen. serveAppList starts a JDK HttpServer
 * on the port of the apk_list_url string and answers each path with the matching file under
 * stubs/applist, so the list fetch and the app downloads really run through FileUtils on
 * background threads, which the tests await with waitFor. stopServer frees the port after each
 * test.
 */
package com.ralraro.cn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvorio.huahua.testing.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class SilenceActivityTest extends AppTestBase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** Serves stubs/applist, the app-list server stand-in, at the list setting's address. */
    private void serveAppList() throws Exception {
        // Only the port of the configured url is used, so that url must name an explicit port;
        // without one getPort gives -1 and InetSocketAddress throws.
        int port = URI.create(app.getString(R.string.apk_list_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            // A request for /album.apk reads stubs/applist/album.apk.
            File file = new File("stubs/applist", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A response length of -1 means no body, while 0 would mean chunked, so an empty or
            // missing file must send -1.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private RecyclerView openWithList() throws Exception {
        // Granting storage first lets the screen go straight to loading the list instead of asking
        // for permission.
        shadowOf(app).grantPermissions(STORAGE);
        serveAppList();
        SilenceActivity activity = Robolectric.buildActivity(SilenceActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Two rows appear only after the list file was fetched and read on a background thread;
        // two matches the apps named below.
        waitFor(() -> grid.getChildCount() == 2);
        return grid;
    }

    @Test
    public void appListShowsBothApps() throws Exception {
        RecyclerView grid = openWithList();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("花花相册", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
        assertEquals("花花日历", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_label)).getText().toString());
    }

    @Test
    public void unreachableListServerGivesToast() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Robolectric.buildActivity(SilenceActivity.class).setup();
        // With no server listening, the list fetch fails, and that failure ends in this toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("数据加载失败,请稍后重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnAppDownloadsItForTheInstaller() throws Exception {
        RecyclerView grid = openWithList();
        grid.getChildAt(0).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Uri comes from getFileUri: the package name plus .fileprovider as authority, then
        // the provider's path name download and the file name taken from the url.
        assertEquals("content://com.solvorio.huahua.fileprovider/download/album.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Byte equality with the served file proves the whole body reached the external files dir
        // under its url name.
        assertArrayEquals(Files.readAllBytes(new File("stubs/applist/album.apk").toPath()),
                Files.readAllBytes(new File(app.getExternalFilesDir(null), "album.apk").toPath()));
    }

    @Test
    public void failedDownloadGivesToast() throws Exception {
        RecyclerView grid = openWithList();
        // Stopping the server after the list loaded makes only the download of the second app
        // fail; nulling it keeps stopServer from stopping it twice.
        server.stop(0);
        server = null;
        grid.getChildAt(1).performClick();
        waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The progress view beside the grid must be hidden again after the failure.
        assertEquals(View.GONE, ((View) grid.getParent()).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void refusedStoragePermissionClosesTheScreen() {
        SilenceActivity activity = Robolectric.buildActivity(SilenceActivity.class).setup().get();
        // Without granted storage the screen requests it with code 1002; denying both permissions
        // must finish it.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1002, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
