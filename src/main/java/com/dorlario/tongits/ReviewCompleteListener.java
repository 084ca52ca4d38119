/*
 * Receives the completion callback of the review-flow task that ScoreBoard.startReviewFlow
 * launches, and only writes a debug log entry under the ScoreBoard tag.
 */
package com.dorlario.tongits;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Fired when the in-app review flow finishes
class ReviewCompleteListener implements OnCompleteListener {
    final ScoreBoard scoreBoard;

    ReviewCompleteListener(ScoreBoard scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    public void onComplete(Task task) {
        Log.d("ScoreBoard___", "onComplete: ");
    }
}
