// Stand-in for Play Core's ReviewInfo: a granted in-app review request (the app reads nothing from it).
package com.google.android.play.core.review;

public class ReviewInfo {
}
