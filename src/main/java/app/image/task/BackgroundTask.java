package app.image.task;

/**
 * A unit of background work: {@link #run()} hands on to {@link #execute()}.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
