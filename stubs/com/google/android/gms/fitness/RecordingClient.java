// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

// Subscriptions are remembered for the process; no sensor records anything here, data comes only
// from HistoryClient.insertData.
public class RecordingClient {

    private static final Set<DataType> SUBSCRIPTIONS = new LinkedHashSet<>();

    private final Context context;
    private final GoogleSignInAccount account;

    RecordingClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> subscribe(DataType dataType) {
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.add(dataType);
        }
        return Tasks.forResult(null);
    }
}
