package extract;

import com.android.wallpaper.module.WallpaperApplyOrUnzipTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file being unzipped: every write adds to the unzip task's running byte count (its option)
 * and shows it as the task's progress.
 */
public final class ExtractFileOutputStream extends FileOutputStream {
    public final WallpaperApplyOrUnzipTask task;
    public final int kind;

    public ExtractFileOutputStream(WallpaperApplyOrUnzipTask task, File file, int kind) throws FileNotFoundException {
        super(file);
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        task.option += count;
        WallpaperApplyOrUnzipTask.publishProgressFrom(task, new Integer[] {task.option});
    }
}
