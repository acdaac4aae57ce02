/*
 * Contract for an animated number view: set number and duration, chaining on RiseNumberTextView,
 * then start; setOnEnd registers a completion callback.
 */
package com.daltarel.common.view;

public interface RiseNumberBase {

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView setDuration(long duration);

    void start();

    RiseNumberTextView withNumber(float number, boolean interpolator);

    RiseNumberTextView withNumber(int number);

    void setOnEnd(RiseNumberTextView.EndListener callback);
}
