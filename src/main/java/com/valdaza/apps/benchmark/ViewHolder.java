/*
 * Holds the six text views of one benchmark row so that bind can refill a recycled row without new
 * lookups.
 */
package com.valdaza.apps.benchmark;

import android.widget.TextView;

public class ViewHolder {

	final BenchmarkAdapter adapter;

	TextView mflops;
	TextView date;
	TextView name;
	TextView time;
	TextView cpu;
	TextView notes;

	public ViewHolder(BenchmarkAdapter adapter) {
		this.adapter = adapter;
	}

	final void bind(BenchmarkResult benchmark) {
		mflops.setText(benchmark.mflops);
		date.setText(benchmark.dateText);
		name.setText(benchmark.name);
		time.setText(benchmark.time);
		// The cpu value is converted to text because TextView.setText with an int looks up a
		// string resource.
		cpu.setText(String.valueOf(benchmark.cpu));
		notes.setText(benchmark.notes);
	}
}
