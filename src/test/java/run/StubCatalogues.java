/*
 * Reads each catalogue file once, replaces its placeholder and registers a handler that answers
 * every request for that path with the same bytes. The two screen URLs are static, so they stay
 * pointed at this server for the rest of the run.
 */
package run;

import com.dornerio.launcher.moreapps.ActivityAds;
import com.dornerio.launcher.wallpaper.WallpaperActivity;

import java.io.IOException;
import java.nio.file.Files;

import stub.server.StubServer;

/**
 * Serves the wallpaper catalogue and the "more apps" list of stubs/data from the stand-in server
 * and points both screens at it. The files name their images as {base}/..., which becomes the
 * server's own address, since the port is only known once the server runs.
 */
public final class StubCatalogues {

    public static final String WALLPAPERS = "/wallpaper/catalog.json";
    public static final String APPS = "/moreapps/apps.json";

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start();
        for (String path : new String[] {WALLPAPERS, APPS}) {
            // substring(1) drops the leading slash, so the path resolves inside dataDir rather
            // than as an absolute path.
            byte[] body = new String(Files.readAllBytes(server.dataDir.resolve(path.substring(1))), "UTF-8")
                    .replace("{base}", server.baseUrl()).getBytes("UTF-8");
            server.handle(path, exchange -> StubServer.send(exchange, 200, "application/json", body));
        }
        WallpaperActivity.defaultWallpaperUrl = server.baseUrl() + WALLPAPERS;
        ActivityAds.defaultAdsUrl = server.baseUrl() + APPS;
        return server;
    }
}
