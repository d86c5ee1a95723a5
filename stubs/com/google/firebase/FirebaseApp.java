// Stand-in for Firebase's app registry: keeps the apps the code initialises.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Adds a new app on every call, where Firebase hands back the default app once it exists.
        FirebaseApp app = new FirebaseApp();
        apps.add(app);
        return app;
    }
}
