package g.obsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	@Test
	public void writesReadsFindsAndDeletesAFile() {
		FileManager fileManager = new FileManager();
		assertTrue(fileManager.writeFile("notes.txt", "first\nsecond"));
		assertEquals("\nfirst\nsecond", fileManager.readFile("notes.txt"));
		assertTrue(fileManager.fileExists("notes.txt"));
		fileManager.deleteFile("notes.txt");
		assertFalse(fileManager.fileExists("notes.txt"));
		assertFalse(fileManager.writeFile("", "text"));
	}

	/**
	 * A pipe keeps the read running until the test writes to it: cancel stops the read at its
	 * next line, and the next read is whole.
	 */
	@Test
	public void cancelStopsTheReadThatIsRunning() throws Exception {
		FileManager fileManager = new FileManager();
		File pipe = new File(Paths.PATH_APP, "pipe");
		pipe.getParentFile().mkdirs();
		assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
		Thread reader = new Thread(() -> fileManager.readFile("pipe"));
		reader.start();
		try (FileOutputStream writer = new FileOutputStream(pipe)) {
			Thread canceller = new Thread(fileManager::cancel);
			canceller.start();
			canceller.join(5000);
			assertFalse("cancel waits for the read to end", canceller.isAlive());
			try {
				writer.write("line\n".getBytes());
			} catch (IOException e) {
				// The read saw the cancel before its first line and has closed the pipe.
			}
			reader.join(5000);
			assertFalse("the read goes on", reader.isAlive());
		}
		reader.join();
		assertTrue(fileManager.writeFile("notes.txt", "first"));
		assertEquals("\nfirst", fileManager.readFile("notes.txt"));
	}
}
