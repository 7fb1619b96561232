// Stand-in for Firebase Realtime Database's entry point: gives the root of an in-memory database.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
