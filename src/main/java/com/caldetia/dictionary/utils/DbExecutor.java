package com.caldetia.dictionary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * All database work runs on one background thread, in the order it was handed in.
 */
public final class DbExecutor {
	public static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();
	public static final Scheduler DB_SCHEDULER = Schedulers.from(DB_EXECUTOR);

	private DbExecutor() {
		throw new IllegalStateException("no instances");
	}
}
