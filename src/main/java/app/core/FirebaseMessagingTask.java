/*
 * Runs one of two pieces of background work on a FirebaseMessaging instance, chosen by modeCase at
 * construction. Mode 0 is a chain of checks that ends in g(0L) under the instance's lock. The
 * other mode sends the proxy retention flag to the messaging service over IPC on API 29 and above
 * when the stored preference differs, then calls e() when f() holds.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

/**
 * Background work for {@link FirebaseMessaging}: a token sync check (mode 0)
 * or the proxy retention setup (any other mode).
 */
public final class FirebaseMessagingTask implements Runnable {

    /**
     * Selects the work done by {@link #run()}.
     */
    public final byte modeCase;
    public final FirebaseMessaging messaging;

    @Override
    public final void run() {

        switch (modeCase) {
            case 0 -> {
                // Either check failing ends the run without taking the lock.
                if (!messaging.e.g())
                    return;

                if (!messaging.h(messaging.d()))
                    return;

                synchronized (messaging) {
                // Reading i and calling g(0L) under one lock keeps another thread from changing i
                // between the check and the call.
                if (!messaging.i)
                        messaging.g(0L);
                }
            }

            default -> {
                boolean flag;
                final Context context = messaging.b;
                ProxyNotificationSetup.initialize(context);
                final RpcHolder requester = messaging.c;
                flag = messaging.f();

                if (Build.VERSION.SDK_INT >= 29) {
                    final SharedPreferences preferences = MessagingPrefs.getPreferences(context);
                    // A request is sent when no preference is stored yet or the stored value
                    // differs from f(); for example, stored false with f() true sends one.
                    if (!preferences.contains("proxy_retention")
                            || preferences.getBoolean("proxy_retention", false) != flag) {
                        final RpcClient messagingService = (RpcClient) requester.rpc;
                        SimpleTask task;
                        if (messagingService.metadata.versionCode() >= 241100000) {
                            final Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", flag);
                            final IpcClient client = IpcClient.getInstance(messagingService.context);
                            int requestId;
                            synchronized (client) {
                                // The id is read and advanced under the client's lock, so
                                // concurrent senders get distinct ids.
                                requestId = client.nextId++;
                            }
                            task = client.send(new IpcRequest(requestId, 4, bundle, (byte) 0));
                        } else {
                            // Below the service version threshold no request is sent; the task
                            // carries an IOException instead.
                            task = new SimpleTask();
                            task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        task.addOnSuccessListener(new DirectTaskExecutor(), new ProxyRetentionListener(context, flag));
                    }
                }
                if (messaging.f()) messaging.e();
            }

        }
    }

    public FirebaseMessagingTask(FirebaseMessaging messaging, byte modeCase) {
        this.modeCase = modeCase;
        this.messaging = messaging;
    }
}
