/*
 * Shared helpers for the visit tests: a reader of all screen texts that first runs pending
 * main-thread work, an intent builder for a dossier and visit, and a depth-first search for a view
 * by its exact text. The subclasses combine them by opening a screen with visit, reading it with
 * shown and tapping rows found by findText.
 */
package com.fenrivan.followup.healing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Base of the follow-up tests: lets frames pass so lists lay out their rows before reading the screen. */
public abstract class HealingTest extends AppTest {

    protected List<String> shown(Activity a) {
        // Idling the main looper for 500 ms both before and after settle runs work posted on
        // either side of it, so rows posted late are already laid out when the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Every screen opened through this gets the same three extras; finishFlag is always "0", and
     * healingId may be null for screens that list a whole dossier.
     */
    protected Intent visit(Class<?> cls, String dossierId, String healingId) {
        Intent i = new Intent(app(), cls);
        i.putExtra("dossierId", dossierId);
        i.putExtra("healingId", healingId);
        i.putExtra("finishFlag", "0");
        return i;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose full text equals
     * the given text; it returns null when none matches, so callers that chain getParent fail with
     * a NullPointerException.
     */
    protected static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
