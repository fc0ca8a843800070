/*
 * Gathers app comments sent as five parallel array extras on an Intent into five lists, where
 * index i in each list belongs to one comment. The constructor fills empty lists from a first
 * Intent, and addComments appends later batches to the same lists.
 */
package com.valdaza.apps.app.manager.types;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppComments {
	public List authors;
	public List texts;
	public List userIds;
	public List times;
	public List ratings;

	public AppComments(Intent intent) {
		String[] texts = intent.getStringArrayExtra("comments_text_array");
		int[] ratings = intent.getIntArrayExtra("comments_rating_array");
		String[] authors = intent.getStringArrayExtra("comments_author_array");
		long[] times = intent.getLongArrayExtra("comments_time_array");
		String[] userIds = intent.getStringArrayExtra("comments_userid_array");

		this.authors = new ArrayList();
		this.texts = new ArrayList();
		this.userIds = new ArrayList();
		this.times = new ArrayList();
		this.ratings = new ArrayList();

		// If any of the five extras is missing, nothing is added, so the lists stay empty rather
		// than partly filled.
		if (authors == null || texts == null || times == null || userIds == null
				|| ratings == null) return;
		this.authors.addAll(Arrays.asList(authors));
		this.texts.addAll(Arrays.asList(texts));
		this.userIds.addAll(Arrays.asList(userIds));
		// A primitive array cannot be passed to Arrays.asList as a list of its values, so each
		// value is boxed and added one at a time.
		for (long l : times)
			this.times.add(l);
		for (int i : ratings)
			this.ratings.add(i);
	}

	public final void addComments(Intent intent) {
		String[] texts = intent.getStringArrayExtra("comments_text_array");
		int[] ratings = intent.getIntArrayExtra("comments_rating_array");
		String[] authors = intent.getStringArrayExtra("comments_author_array");
		long[] times = intent.getLongArrayExtra("comments_time_array");
		String[] userIds = intent.getStringArrayExtra("comments_userid_array");

		if (authors == null || texts == null || times == null || userIds == null
				|| ratings == null) return;

		// New entries go after the existing ones: two comments added after three land at indices 3
		// and 4.
		this.authors.addAll(Arrays.asList(authors));
		this.texts.addAll(Arrays.asList(texts));
		this.userIds.addAll(Arrays.asList(userIds));
		for (long l : times)
			this.times.add(l);
		for (int i : ratings)
			this.ratings.add(i);
	}
}
