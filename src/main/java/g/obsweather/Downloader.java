/*
 * Fetches a URL's text line by line into a single string, with a cancel flag that stops the read
 * loop between lines. Any failure or cancellation yields an empty string instead of an exception.
 * The flag is reset after a cancelled download, so the same instance can be used again.
 */
package g.obsweather;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {

    private boolean mCanceled;

    public Downloader() {
        mCanceled = false;
    }

    public String download(String fromUrl) {
        Log.e("Downloader.downloadFile", "Starting download from URL: " + fromUrl);
        // Each line is appended with a leading newline, so a body "a\nb" comes back as "\na\nb".
        String text = "";
        InputStream inputStream = null;
        try {
            URL url = new URL(fromUrl);
            inputStream = url.openStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            // The flag is checked only between lines, so a readLine that is blocking finishes
            // before cancellation takes effect.
            while(!mCanceled) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                text += "\n" + line;
            }

            inputStream.close();
            Log.e("Downloader.downloadFile", "Download finished");
        } catch (MalformedURLException e) {
            text = "";
            e.printStackTrace();
            Log.e("Downloader.downloadFile", "MalformedURLException");
        } catch (Exception e) {
            text = "";
            e.printStackTrace();
            Log.e("Downloader.downloadFile", "Exception");
        }

        // Closes the stream on the failure paths, where the close inside the try block was
        // skipped.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Downloader.downloadFile", "IOException");
            }
        }

        // Text read before the cancel is discarded, and the flag is cleared for the next call.
        if (mCanceled) {
            text = "";
            mCanceled = false;
        }

        return text;
    }

    public void cancel() {
        mCanceled = true;
        Log.e("Downloader.cancel", "Download canceled");
    }
}
