package app.core;

/** Ends a download (kind 12: the call slot is freed) and then runs what follows it on the UI thread. */
public final class PairedRunnable implements Runnable {
    public final UpdateDownloader downloader;
    public final Runnable next;
    public final byte kind;

    public PairedRunnable(UpdateDownloader downloader, Runnable next, byte kind) {
        this.downloader = downloader;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        downloader.call = null;
        next.run();
    }
}
