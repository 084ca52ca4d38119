// Stand-in for Play Core's own tasks OnFailureListener (the older Play Core task family).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
