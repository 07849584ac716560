/*
 * Reads and writes text files under Paths.PATH_APP and reads raw resources, returning empty
 * strings or false on failure instead of throwing. The file methods are synchronized, so calls on
 * one instance run one at a time. cancel is not synchronized and sets a volatile flag, so another
 * thread can stop a read that is running. readResourceFile, and readFile when the file exists,
 * clear the flag after reading.
 */
package g.obsweather;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileManager {

    private volatile boolean mCanceled;

    public FileManager() {
        mCanceled = false;
    }

    public void cancel() {
        mCanceled = true;
    }

    public synchronized boolean writeFile(String fileName, String data) {

		boolean success = true;

		// An empty name writes nothing and reports false.
		if (!fileName.isEmpty()) {
			// Data goes to a "_tmp" sibling first and then replaces the target by delete and
			// rename. A write that throws partway therefore leaves the old file in place.
			final String tmpPath = Paths.PATH_APP + fileName + "_tmp";
			final String path = Paths.PATH_APP + fileName;

			File tmpFile = new File(tmpPath);
			File file = new File(path);

			try {
				// Creates any missing parent directories before the temporary file is created.
				tmpFile.getParentFile().mkdirs();
				if (!tmpFile.exists()) {
					tmpFile.createNewFile();
				}

		        try (FileWriter fileWriter = new FileWriter(tmpFile, false)) {
		            fileWriter.write(data);
		            fileWriter.flush();
		        }

		        if (file.exists()) {
			        file.delete();
		        }

		        tmpFile.renameTo(file);
			} catch (IOException e) {
				success = false;
				e.printStackTrace();
			}
		} else {
			success = false;
		}

		return success;
    }

    public synchronized String readFile(String fileName) {
        String text = "";

        if (!fileName.isEmpty()) {
            File file = new File(Paths.PATH_APP + fileName);

            if (file.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    // Uses the same newline-before-each-line format as readResourceFile. A cancel
                    // stops the loop at a line boundary and keeps the partial text, whereas
                    // readResourceFile discards it.
                    while(!mCanceled) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        text += "\n" + line;
                    }
                } catch (IOException e) {
                    // An I/O error discards any partial text.
                    text = "";
                    e.printStackTrace();
                }

                mCanceled = false;
            }
        }

        return text;
    }

    public synchronized String readResourceFile(Resources resources, int resourceId) {
        String text = "";
        try (InputStream inputStream = resources.openRawResource(resourceId);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while(!mCanceled) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                text += "\n" + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cancelled read returns an empty string; the flag is then cleared for the next call.
        if (mCanceled) {
            text = "";
        }
        mCanceled = false;

        return text;
    }

    public synchronized boolean fileExists(String fileName) {
        boolean found = false;

        if (!fileName.isEmpty()) {
            File file = new File(Paths.PATH_APP + fileName);
            found = file.exists();
        }

        return found;
    }

    public synchronized void deleteFile(String fileName) {
        // fileExists takes this instance's lock again, which Java allows because synchronized is
        // reentrant; an empty name or a missing file does nothing.
        if (fileExists(fileName)) {
            File file = new File(Paths.PATH_APP + fileName);
            file.delete();
        }
    }
}
