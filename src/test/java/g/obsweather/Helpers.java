package g.obsweather;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: the observation service served from src/test/resources/obs, and a wait
 * for the app's background tasks.
 */
final class Helpers {

	private static HttpServer sServer;

	/**
	 * Serves each <Id>.xml of the folder at Paths.URL_LOCATION, which the build points at this
	 * machine. A port that is taken is already serving the same folder from another sandbox.
	 */
	static synchronized void serveObservations() throws Exception {
		if (sServer != null)
			return;
		try {
			sServer = HttpServer.create(new InetSocketAddress("localhost", new URL(Paths.URL_LOCATION).getPort()), 0);
		} catch (BindException e) {
			return;
		}
		sServer.createContext("/", exchange -> {
			File file = new File("src/test/resources/obs", new File(exchange.getRequestURI().getPath()).getName());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		sServer.start();
	}

	/**
	 * AsyncTask runs its tasks one after another: once a later one has run, those started before
	 * have posted their results, which idling the main looper then delivers.
	 */
	static void finishTasks() throws Exception {
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
