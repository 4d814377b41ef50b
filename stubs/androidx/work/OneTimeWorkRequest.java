/*
 * Stand-in for androidx.work.OneTimeWorkRequest (AndroidX WorkManager): which worker class to run
 * once, with which input.
 */
package androidx.work;

import java.util.UUID;

public final class OneTimeWorkRequest {

    private final UUID id = UUID.randomUUID();
    private final Class<? extends ListenableWorker> workerClass;
    private final Data inputData;

    OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData) {
        this.workerClass = workerClass;
        this.inputData = inputData;
    }

    public static OneTimeWorkRequest from(Class<? extends ListenableWorker> workerClass) {
        return new Builder(workerClass).build();
    }

    public UUID getId() {
        return id;
    }

    Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    Data getInputData() {
        return inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, inputData);
        }
    }
}
