/*
 * Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager): the id and input data that
 * the stand-in WorkManager hands to a worker.
 */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID id;
    private final Data inputData;

    public WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }

    public UUID getId() {
        return id;
    }

    public Data getInputData() {
        return inputData;
    }
}
