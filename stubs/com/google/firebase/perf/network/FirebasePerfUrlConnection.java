// Stand-in for Firebase Performance Monitoring's URL instrumentation
// (com.google.firebase.perf.network.FirebasePerfUrlConnection), not served here:
// no traces are recorded, the calls hand on to the plain java.net API.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    // Returns the connection it is given (the real one wraps it to time the request).
    public static Object instrument(Object connection) {
        return connection;
    }

    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
