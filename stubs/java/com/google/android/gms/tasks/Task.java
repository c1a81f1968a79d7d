/* Stand-in for Google Play services Tasks: a task that is already complete, successful or not, and calls its listeners at once. */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final boolean mSuccessful;
    private final TResult mResult;

    public Task(boolean successful, TResult result) {
        mSuccessful = successful;
        mResult = result;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    /**
     * Returns even after failure, where Play services' Task throws instead.
     */
    public TResult getResult() {
        return mResult;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (mSuccessful)
            listener.onSuccess(mResult);
        return this;
    }
}
