package app.core.module.idcheck;

import java.util.ArrayList;
import java.util.List;

import app.log.bridge.core.sdk.model.AccountListener;
import app.log.bridge.core.sdk.model.account.AccountLevelListener;

/**
 * The record buffer behind the log controller: records are kept in memory until a flush; the
 * enabled switch decides which records are kept. A level or handler given is not kept: nothing
 * reads one.
 */
public class ReportClient {

    private static final ReportClient instance = new ReportClient();

    public int bufferSize;
    private final List<String[]> records = new ArrayList<>();
    private boolean enabled = true;

    public static ReportClient getInstance() {
        return instance;
    }

    public synchronized void writeRecord(String tag, String message, AccountListener listener) {
        if (!enabled) {
            return;
        }
        records.add(new String[]{tag, message});
        bufferSize = records.size();
    }

    public void addListener(AccountLevelListener listener) {
    }

    public void setLevel(int level, AccountLevelListener listener) {
    }

    synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Hands over the buffered records and empties the buffer. */
    synchronized List<String[]> drain() {
        List<String[]> out = new ArrayList<>(records);
        records.clear();
        bufferSize = 0;
        return out;
    }
}
