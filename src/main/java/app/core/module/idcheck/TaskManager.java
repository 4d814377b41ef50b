package app.core.module.idcheck;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import app.assets.unpack.AppLogger;

/**
 * Writes the buffered records of {@link ReportClient} to a log file in the app's files folder.
 */
public class TaskManager {

    private static final TaskManager instance = new TaskManager();

    private Context context;

    public static TaskManager getInstance() {
        return instance;
    }

    public void bindContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setEnabled(boolean enabled) {
        ReportClient.getInstance().setEnabled(enabled);
    }

    public void clearBuffer() {
        ReportClient.getInstance().drain();
    }

    public void flush() {
        List<String[]> records = ReportClient.getInstance().drain();
        if (context == null || records.isEmpty()) {
            return;
        }
        try (FileWriter out = new FileWriter(getLogFile(), true)) {
            for (String[] record : records) {
                out.write(record[0] + "\t" + record[1] + "\n");
            }
        } catch (IOException e) {
            AppLogger.warn("TaskManager", e.toString());
        }
    }

    public File getLogFile() {
        return new File(context.getFilesDir(), "records.log");
    }
}
