// Stand-in for the services library's Task: always already complete; listeners are called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
	private final T result;
	private final Exception error;

	public Task(T result, Exception error) { this.result = result; this.error = error; }

	public boolean isSuccessful() { return error == null; }
	public Exception getException() { return error; }
	public T getResult() {
		// A failed task throws IllegalStateException here, unlike the library, which throws
		// RuntimeExecutionException.
		if (error != null) throw new IllegalStateException(error);
		return result;
	}

	public Task<T> addOnCompleteListener(Activity a, OnCompleteListener<T> l) { l.onComplete(this); return this; }
	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { if (error == null) l.onSuccess(result); return this; }
	public Task<T> addOnFailureListener(OnFailureListener l) { if (error != null) l.onFailure(error); return this; }
}
