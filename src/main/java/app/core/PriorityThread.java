/*
 * Thread whose run behaviour depends on which constructor built it. The name-only constructor
 * makes a worker that polls HeapQueue under HeapNode.queueLock and processes each node until it
 * polls the shared sentinel. The Runnable constructors lower the thread's priority before running
 * the Runnable: to 9 without a name and to 10 with one.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final byte mode;

    public PriorityThread(Runnable r) {
        super(r);
        this.mode = 1;
    }

    public PriorityThread(Runnable r, String str) {
        super(r, str);
        this.mode = 2;
    }

    public PriorityThread(String str) {
        super(str);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Processes polled nodes until the sentinel node comes out of the queue.
                while (true) {
                    // An interrupt is swallowed and the outer loop resumes polling, so
                    // interruption alone does not stop this worker.
                    try {
                        while (true) {
                            ReentrantLock lock = HeapNode.queueLock;
                            lock.lock();
                            HeapNode node;
                            try {
                                // The lock covers only the poll and the sentinel check;
                                // node.process runs after the lock is released, so other users of
                                // the queue are not blocked while it runs.
                                node = HeapQueue.poll();
                                if (node == HeapNode.sentinel) {
                                    // The shared sentinel field is nulled before this worker
                                    // exits, so the sentinel is consumed once.
                                    HeapNode.sentinel = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // A null from poll is skipped and the loop polls again.
                            if (node != null) {
                                node.process();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            case 1:
                // On Android's nice scale a higher number means lower priority, so 9 is below the
                // default of 0, and 10 equals THREAD_PRIORITY_BACKGROUND.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                android.os.Process.setThreadPriority(10);
                super.run();
                return;
        }
    }
}
