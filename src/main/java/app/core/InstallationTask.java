/*
 * Runs one of several installation jobs on a TaskHandler, chosen by a type byte: types 0 and 1
 * both just call execute, and any other value refreshes the stored installation entry. The refresh
 * reads the entry under TaskHandler.LOCK plus a process lock, then registers or renews it outside
 * those locks. It writes the result back under both locks again, updates the cached fid and
 * reports success or failure to the handler. The write stores whatever register or renew returned,
 * so these steps must keep this order.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTask implements Runnable {
    public final byte type;
    public final TaskHandler taskHandler;

    public InstallationTask(TaskHandler taskHandler, byte type) {
        this.type = type;
        this.taskHandler = taskHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        TaskHandler taskHandler = this.taskHandler;
        switch (type) {
            case 0:
                taskHandler.execute();
                return;
            case 1:
                taskHandler.execute();
                return;
            default:
                Object lockObject = TaskHandler.LOCK;
                InstallationEntry installationEntry;
                synchronized (lockObject) {
                    IdStore idStore = taskHandler.idStore;
                    idStore.ensureActive();
                    // The process lock may be null, so each release is guarded; the catch path
                    // also releases it before rethrowing, so a failed read never leaves it held.
                    ProcessLock processLock = ProcessLock.acquire(idStore.context);
                    try {
                        installationEntry = taskHandler.persistence.readEntry();
                        if (processLock != null) {
                            processLock.release();
                        }
                    } catch (Throwable throwable) {
                        if (processLock != null) {
                            processLock.release();
                        }
                        throw throwable;
                    }
                }
                InstallationEntry updatedEntry;
                try {
                    int status = installationEntry.status;
                    // Status 5 or 3 always goes to renewInstallation. Any other status is
                    // registered only when the validator reports that the entry needs an update;
                    // otherwise the task ends without writing anything.
                    if (status != 5 && status != 3) {
                        if (!taskHandler.validator.needsUpdate(installationEntry)) {
                            return;
                        }
                        updatedEntry = taskHandler.registerInstallation(installationEntry);
                    } else {
                        updatedEntry = taskHandler.renewInstallation(installationEntry);
                    }
                } catch (InstallationException e) {
                    // A failed register or renew is reported and nothing is written, so the stored
                    // entry stays as it was read.
                    taskHandler.onFailure(e);
                    return;
                }
                synchronized (lockObject) {
                    IdStore idStore2 = taskHandler.idStore;
                    idStore2.ensureActive();
                    ProcessLock writeLock = ProcessLock.acquire(idStore2.context);
                    try {
                        taskHandler.persistence.writeEntry(updatedEntry);
                        if (writeLock != null) {
                            writeLock.release();
                        }
                    } catch (Throwable throwable) {
                        if (writeLock != null) {
                            writeLock.release();
                        }
                        throw throwable;
                    }
                }
                synchronized (taskHandler) {
                    if (taskHandler.listeners.size() != 0 && !TextUtils.equals(installationEntry.id, updatedEntry.id)) {
                        Iterator it = taskHandler.listeners.iterator();
                        // Listeners are never dispatched; a registered one fails here.
                        if (it.hasNext()) {
                            if (it.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                }
                // Only status 4 publishes the new id into fid, under the same monitor used for the
                // listener check.
                if (updatedEntry.status == 4) {
                    String newId = updatedEntry.id;
                    synchronized (taskHandler) {
                        taskHandler.fid = newId;
                    }
                }
                int newStatus = updatedEntry.status;
                // Outcome by final status: 5 fails with InstallationException, 1 or 2 fail with an
                // IOException, and every other status is passed to onSuccess with the new entry.
                if (newStatus == 5) {
                    taskHandler.onFailure(new InstallationException());
                } else if (newStatus != 2 && newStatus != 1) {
                    taskHandler.onSuccess(updatedEntry);
                } else {
                    taskHandler.onFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }
                return;
        }
    }
}
