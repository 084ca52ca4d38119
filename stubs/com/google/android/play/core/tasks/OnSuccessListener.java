// Stand-in for Play Core's own tasks OnSuccessListener (the older Play Core task family).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
