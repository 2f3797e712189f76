package com.syvovio.nisab_us_sarf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/** What the tests share: a clean start, the main looper, and finding views and started screens. */
public final class AppTestHelper {
    private AppTestHelper() {
    }

    /** An empty database, nothing published on Remote Config, and sounds that can be played. */
    public static void reset() {
        // All tests share one database and one config instance, so rows left by an earlier test
        // would change counts and lists.
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseRemoteConfig.publish(Collections.emptyMap());
        // MediaInfo(300, 0) is a 300 ms duration with no preparation delay, so any data source a
        // screen sets can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    public static void idle() {
        // Runs everything posted to the main looper, such as data and dialog callbacks, before the
        // test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        // Takes one started intent off the queue, so each call sees a different one; it returns
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at an adapter position, after laying the list out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // Idle first so data-change callbacks have reached the adapter before layout.
        idle();
        // Without an exact measure and layout RecyclerView binds no rows and the view-holder
        // lookup returns null. A height of 4000 px keeps test-sized lists fully on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Leaves a started screen and comes back: its old list stops following the database while
     *  write runs, and the list it shows again holds every row. */
    public static void leaveWriteAndReturn(ActivityController<?> screen, Runnable write, int rows) {
        RecyclerView list = screen.get().findViewById(R.id.blog_list);
        RecyclerView.Adapter<?> left = list.getAdapter();
        // Once stopped, the old adapter must hold 0 rows while write runs; a non-zero count means
        // it still follows the database.
        screen.pause().stop();
        write.run();
        Assert.assertEquals(0, left.getItemCount());
        // The rows count includes what write added, so the list shown again must have read the
        // database afresh.
        screen.restart().resume();
        Assert.assertEquals(rows, list.getAdapter().getItemCount());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The shown view under root whose text is exactly this, such as a dialog's button. */
    public static View withText(View root, String text) {
        // Buttons are TextViews, so they match too. The first match in depth-first order wins; the
        // result is null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the database holds at a path now, read as the screens read it. */
    public static DataSnapshot snapshot(String path) {
        // A one-element array, because the anonymous listener can only write through an
        // effectively final local.
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only the first snapshot is kept. It is read right after the listener is added,
                // so the result is non-null only if the callback runs at once.
                if (read[0] == null) read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return read[0];
    }
}
