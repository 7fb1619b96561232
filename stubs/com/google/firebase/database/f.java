// Stand-in for Firebase Realtime Database's entry point: gives the root of an in-memory database.
package com.google.firebase.database;

public class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference b() {
        return new DatabaseReference("");
    }
}
