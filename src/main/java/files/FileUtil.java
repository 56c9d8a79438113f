package files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers. */
public final class FileUtil {
	private FileUtil() {
	}

	/** Writes the bytes to the file, replacing what it held. */
	public static void writeBytes(File file, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
