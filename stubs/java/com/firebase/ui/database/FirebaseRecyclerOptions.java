// Stand-in for FirebaseUI's FirebaseRecyclerOptions (firebase-ui-database can't be resolved here):
// the node whose children an adapter lists, and the model class it reads them into.
package com.firebase.ui.database;

import com.google.firebase.database.DatabaseReference;

public class FirebaseRecyclerOptions<T> {
    final DatabaseReference query;
    final Class<T> modelClass;

    private FirebaseRecyclerOptions(DatabaseReference query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {
        private DatabaseReference query;
        private Class<T> modelClass;

        public Builder<T> setQuery(DatabaseReference query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            // Unlike FirebaseUI, builds even when no query was set.
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}
