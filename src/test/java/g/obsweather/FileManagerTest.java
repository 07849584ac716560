package g.obsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
