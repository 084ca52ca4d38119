/*
 * Attached to the same review-flow task as the completion listener; on failure it writes a debug
 * log entry and leaves the exception's details unread.
 */
package com.dorlario.tongits;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

// Fired if the in-app review flow fails
class ReviewFailureListener implements OnFailureListener {
    final ScoreBoard scoreBoard;

    ReviewFailureListener(ScoreBoard scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    public void onFailure(Exception exc) {
        Log.d("ScoreBoard___", "onFailure: ");
    }
}
