/*
 * Deletes files and directory contents and replaces one file with another, reporting each failure
 * as an IOException.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
	
	public static final FileUtils instance = new FileUtils(); 
	
	public final void deleteFile(File file) {
		// A file that is already absent counts as deleted; only a failed delete of an existing
		// file throws.
		if (!file.delete() && file.exists()) {
			throw sneakyThrow(new IOException("failed to delete " + file));
		}
	}
	
	/**
	 * Removes the contents depth first but leaves the directory itself in place; listFiles
	 * returning null, as it does for a non-directory, throws.
	 */
	public final void deleteRecursively(File file) throws IOException {
        File[] files = file.listFiles();
        if (files == null) { throw new IOException("not a readable directory: " + file); }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            if (!child.delete()) {
                throw new IOException("failed to delete " + child);
            }
        }
    }
	
	public final void replaceFile(File from, File to) {
		// The target is deleted before the rename, so if renameTo fails the target is already
		// gone.
		deleteFile(to);
		if (!from.renameTo(to)) {
			throw sneakyThrow(new IOException("failed to rename " + from + " to " + to));
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
