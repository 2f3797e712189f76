// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not served here).
// The in-memory tree never cancels a listener, so no error is ever made.
package com.google.firebase.database;

/**
 * Unlike Firebase's class, holds no code or message.
 */
public class DatabaseError {
}
