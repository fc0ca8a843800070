/*
 * Collects store comments from Intent extras into five parallel lists: authors, texts, userIds,
 * times and ratings. The constructor creates empty lists and fills them from one intent, and
 * addFromIntent appends a further intent's arrays after the existing entries. Both read the same
 * five extra keys and add nothing unless all five arrays are present.
 */
package com.valdaza.apps.app.manager.types;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Comment
 */
public class Comments {

	/**
	 * The lists are filled together, so one index pairs an author, text, user id, time and rating
	 * only when the intent's arrays have equal lengths.
	 */
	public List<String> authors, texts, userIds;
	public List<Long> times;
	public List<Integer> ratings;

	/**
	 * Creates a new Comment class
	 * 
	 * @param intent
	 *            App Intent
	 */
	public Comments(Intent intent) {
		String[] text = intent
				.getStringArrayExtra("comments_text_array");
		int[] rating = intent.getIntArrayExtra("comments_rating_array");
		String[] authors = intent
				.getStringArrayExtra("comments_author_array");
		long[] times = intent.getLongArrayExtra("comments_time_array");
		String[] usrids = intent
				.getStringArrayExtra("comments_userid_array");
		// The lists are created before the null check, so an intent missing any array gives empty
		// lists rather than null fields, and addFromIntent can still append to them.
		this.authors = new ArrayList<String>();
		this.texts = new ArrayList<String>();
		this.userIds = new ArrayList<String>();
		this.times = new ArrayList<Long>();
		this.ratings = new ArrayList<Integer>();
		// All-or-nothing: if any one of the five arrays is absent, none of the others is added.
		if (authors == null || text == null || times == null || usrids == null
				|| rating == null)
			return;
		this.authors.addAll(Arrays.asList(authors));
		this.texts.addAll(Arrays.asList(text));
		this.userIds.addAll(Arrays.asList(usrids));
		// Primitive arrays are boxed one element at a time because Arrays.asList on a long[] or
		// int[] would give a one-element list holding the array itself.
		for (long l : times)
			this.times.add(l);
		for (int i : rating)
			this.ratings.add(i);
	}

	/**
	 * Applies the same keys and the same all-or-nothing rule as the constructor, adding after
	 * whatever is already stored.
	 */
	public void addFromIntent(Intent intent) {
		String[] text = intent
				.getStringArrayExtra("comments_text_array");
		int[] rating = intent.getIntArrayExtra("comments_rating_array");
		String[] authors = intent
				.getStringArrayExtra("comments_author_array");
		long[] times = intent.getLongArrayExtra("comments_time_array");
		String[] usrids = intent
				.getStringArrayExtra("comments_userid_array");
		if (authors == null || text == null || times == null || usrids == null
				|| rating == null)
			return;
		this.authors.addAll(Arrays.asList(authors));
		this.texts.addAll(Arrays.asList(text));
		this.userIds.addAll(Arrays.asList(usrids));
		for (long l : times)
			this.times.add(l);
		for (int i : rating)
			this.ratings.add(i);
	}

}
