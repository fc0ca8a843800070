/*
 * Shows saved benchmark results as a list and lets the user run, save, edit and delete them. The
 * constructor loads rows from BenchmarkDatabase on a worker thread and posts the adapter setup to
 * the static handler. runBenchmark likewise runs MatrixBenchmark off the main thread and posts a
 * result dialog whose save path leads to showEditDialog. The benchmarks list is the same instance
 * the adapter holds, so each insert or delete changes it first and then calls notifyDataSetChanged
 * and updateEmptyState. Every database use opens and closes the database around a single
 * operation.
 */
package com.valdaza.apps.benchmark;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.benchmark2.MatrixBenchmark;
import com.valdaza.apps.cpu.control.settings.CpuControlFeatures;
import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.g.R2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BenchmarkView extends ListGridContainer implements AdapterView.OnItemClickListener {

	private BenchmarkDatabase database;
	private BenchmarkAdapter adapter;
	private List<BenchmarkResult> benchmarks;
	/**
	 * Created in the constructor on the thread that builds the view and replaced by each new
	 * instance; worker threads post all their UI work through it.
	 */
	private static Handler handler;
	
	public BenchmarkView(Context context, ViewGroup group) {
		super(context, group);
		handler = new Handler();
		database = new BenchmarkDatabase(context);
		adapter = new BenchmarkAdapter(context);
		
		Thread t = new Thread() {
			@Override
			public void run() {
				// Gives this worker thread a Looper so code that needs one can run here; loop is
				// never called, so no messages are processed on this thread.
				Looper.prepare();
				benchmarks = loadBenchmarks();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The adapter receives the same list object stored in benchmarks, so later
						// add and remove calls on that field show up after notifyDataSetChanged.
						adapter.setItems(benchmarks);
						listView.setAdapter(adapter);
						listView.setDivider(null);
						listView.setSelector(R2.DrawableRes.trans);
						listView.setOnItemClickListener(BenchmarkView.this);
						updateEmptyState();
					}
				});
			}
		};
		t.start();
	}

	private BenchmarkResult createResult(MatrixBenchmark.Result b) {
		BenchmarkResult r = new BenchmarkResult();
		// -1 marks a result that is not stored yet; showEditDialog and its save button use this to
		// choose insert over update.
		r.id = -1;
		r.mflops = b.mflops;
		r.time = b.time;
		r.name = "";
		// Notes, fingerprint and rom start from Build values as defaults, and the user can
		// overwrite notes and rom in the edit dialog.
		r.notes = Build.FINGERPRINT;
		r.cpu = b.cpuId;
		Date date = new Date();
		r.date = date.getTime();
		r.fingerprint = Build.FINGERPRINT;
		r.model = Build.MODEL;
		r.rom = Build.MODEL;
		r.dateStr = formatDate(date);
		return r;
	}

	public static String formatDate(Date date) {
		// The minimum resolution is 60000 ms, so a date 90 seconds back is reported in minutes;
		// the text is relative to the moment of the call and is not refreshed later.
		return DateUtils.getRelativeTimeSpanString(date.getTime(),
				System.currentTimeMillis(),
				60000, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}

	private void showEditDialog(final BenchmarkResult r) {
		View v = View.inflate(this.context, R2.LayoutRes.ad_benchmark, null);
		TextView date				= (TextView)	v.findViewById(R2.IdRes.ad_date);
		TextView mflops				= (TextView)	v.findViewById(R2.IdRes.ad_mflops);
		TextView time				= (TextView)	v.findViewById(R2.IdRes.ad_time);
		TextView freq				= (TextView)	v.findViewById(R2.IdRes.ad_freq);
		final EditText et_name		= (EditText)	v.findViewById(R2.IdRes.ad_name);
		final EditText et_rom		= (EditText)	v.findViewById(R2.IdRes.ad_rom);
		final EditText et_note		= (EditText)	v.findViewById(R2.IdRes.ad_note);
		TextView kernel				= (TextView)	v.findViewById(R2.IdRes.ad_kernel);

		date.setText(r.dateStr);
		mflops.setText(r.mflops);
		time.setText(r.time);
		freq.setText(String.valueOf(r.cpu));
		et_name.setText(r.name);
		et_rom.setText(r.rom);
		et_note.setText(r.notes);
		// Shows the kernel version of the running device, because BenchmarkResult has no kernel
		// field to read.
		kernel.setText(CpuUtil.getKernelVersion());

		int dialogTitleId;

		if (r.id == -1) {
			dialogTitleId = R2.StringRes.dt_save_benchmark_results;
		} else {
			dialogTitleId = R2.StringRes.dt_edit_benchmark_results;
		}

		new Dialog2.DialogBuilder(this.context)
		.setTitle(dialogTitleId)
		.setView(v)
		.setNegativeButton(R2.StringRes.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		})
		.setPositiveButton(R2.StringRes.db_save, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				r.name = et_name.getText().toString();
				r.rom = et_rom.getText().toString();
				r.notes = et_note.getText().toString();
				// A new result is inserted, given the id read back by lastInsertId and appended to
				// the shared list; an existing one updates only name, rom and notes, matching
				// BenchmarkDatabase.update.
				database.open(false);
				if (r.id == -1) {
					database.insert(r.mflops, r.time, r.name, r.rom, r.notes, r.cpu);
					r.id = database.lastInsertId();
					benchmarks.add(r);
				} else {
					database.update(r.id, r.name, r.rom, r.notes);
				}
				database.close();
				adapter.notifyDataSetChanged();
				updateEmptyState();
			}
		})
		.show();
	}

	private View buildResultView(MatrixBenchmark.Result r) {
		View v = View.inflate(this.context, R2.LayoutRes.benchmark_result, null);
		TextView mflops			= (TextView) v.findViewById(R2.IdRes.text_mflops);
		TextView time			= (TextView) v.findViewById(R2.IdRes.text_time);
		TextView norm_res		= (TextView) v.findViewById(R2.IdRes.text_res);
		TextView percision		= (TextView) v.findViewById(R2.IdRes.text_percision);
		TextView mflops_last	= (TextView) v.findViewById(R2.IdRes.text_mflops_last);
		TextView time_last		= (TextView) v.findViewById(R2.IdRes.text_time_last);

		mflops.setText(r.mflops);
		time.setText(r.time);
		norm_res.setText(r.residual);
		percision.setText(r.accuracy);
		mflops_last.setText(r.mflopsChange);
		time_last.setText(r.timeChange);
		// A change string that begins with '+' turns green, and anything else, such as '-1.5',
		// turns red.
		mflops_last.setTextColor(r.mflopsChange.startsWith("+") ? Color.GREEN : Color.RED);
		time_last.setTextColor(r.timeChange.startsWith("+") ? Color.GREEN : Color.RED);

		return v;
	}

	private void showItemMenu(final BenchmarkResult r) {
		String[] items = new String[] {
				context.getString(R2.StringRes.db_edit),
				context.getString(R2.StringRes.db_delete)
		};
		// With name Stock and mflops 45.1, this gives Stock(45.1)MF/s.
		String title = r.name + "(" + r.mflops + ")" + "MF/s";
		new Dialog2.DialogBuilder(context)
		.setTitle(title)
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// Which 0 is edit and 1 is delete, matching the order of the items array above.
				if (which == 0) { // edit
					showEditDialog(r);
				} else if (which == 1) { // delete
					// remove matches by object identity, since BenchmarkResult does not override
					// equals; the row is then deleted from the database by its stored id.
					benchmarks.remove(r);
					adapter.notifyDataSetChanged();
					database.open(false);
					database.delete(r.id);
					database.close();
					updateEmptyState();
				}
				d.dismiss();
			}
		})
		.setPositiveButton(R2.StringRes.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		})
		.show();
	}

	private void updateEmptyState() {
		// Toggles the no_benchmarks message on the container according to the current list size.
		if (benchmarks.isEmpty()) {
			this.showMessage(R2.StringRes.no_benchmarks);
		}
		else {
			this.hideMessage();
		}
	}

	private void runBenchmark() {
		// The dialog cannot be cancelled by back or an outside touch, so it stays until the posted
		// result task dismisses it.
		final Dialog2 progress = new Dialog2.DialogBuilder(context)
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setTitle(R2.StringRes.please_wait)
		.setMessage(R2.StringRes.dm_running_benchmark)
		.show();

		Thread t = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Runs the matrix benchmark on this worker thread; only logging happens here, and
				// all dialog work is posted to handler.
				final MatrixBenchmark.Result b = MatrixBenchmark.runBenchmark();

				Log.i("Benchmark", "Mflops/s: " + b.mflops 		+
						"  Time: " 			+ b.time 	+ " secs" 	+
						"  Norm Res: " 		+ b.residual            +
						"  Precision: " 	+ b.accuracy);

				handler.post(new Runnable(){
					@Override
					public void run() {
						progress.dismiss();
						new Dialog2.DialogBuilder(context)
						.setTitle(R2.StringRes.dt_benchmark_results)
						.setView(buildResultView(b))
						.setNegativeButton(R2.StringRes.db_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						})
						.setPositiveButton(R2.StringRes.db_save, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
								// Saving goes ahead only when CpuControlFeatures.unlocked is set.
								// Otherwise the listener, if any, is told that Save_Benchmark_Data
								// is locked; with no listener, the tap only closes the dialog.
								if (CpuControlFeatures.unlocked) {
									BenchmarkResult r = createResult(b);
									showEditDialog(r);
								}
								else if (CpuControlFeatures.featureListener != null) {
									CpuControlFeatures.featureListener.onLockedFeature(CpuControlFeatures.Feature.Save_Benchmark_Data);
								}
							}
						})
						.show();
					}
				});
			}
		};
		t.start();
	}

	private List<BenchmarkResult> loadBenchmarks() {
		List<BenchmarkResult> results = new ArrayList<BenchmarkResult>();
		database.open(false);
		Cursor c = database.query();
		// The loop runs on count instead of on moveToNext's return value; with zero rows,
		// moveToFirst fails and the loop body never runs.
		int count = c.getCount();
		c.moveToFirst();
		// Column indices are looked up once by name and reused for every row.
		int _id		= c.getColumnIndex("_id");
		int _mflops	= c.getColumnIndex("mflops");
		int _time	= c.getColumnIndex("time");
		int _name	= c.getColumnIndex("name");
		int _notes	= c.getColumnIndex("notes");
		int _cpu	= c.getColumnIndex("cpu");
		int _date	= c.getColumnIndex("date");
		int _fprint	= c.getColumnIndex("fingerprint");
		int _model	= c.getColumnIndex("model");
		int _rom	= c.getColumnIndex("rom");
		for (int i = 0; i < count; i++) {
			BenchmarkResult r = new BenchmarkResult();
			r.id		= c.getInt(_id);
			r.mflops	= c.getString(_mflops);
			r.time		= c.getString(_time);
			r.name		= c.getString(_name);
			r.notes		= c.getString(_notes);
			r.cpu		= c.getInt(_cpu);
			r.date		= c.getLong(_date);
			r.fingerprint = c.getString(_fprint);
			r.model 	= c.getString(_model);
			r.rom		= c.getString(_rom);
			// dateStr is computed at load time, so relative labels stay as they were when the list
			// was built.
			r.dateStr = formatDate(new Date(r.date));
			results.add(r);
			c.moveToNext();
		}
		c.close();
		database.close();
		return results;
	}

	private class BenchmarkAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Shares the list from benchmarks; it is null until setItems runs, and getCount and
		 * getItemAt treat that as empty.
		 */
		private List<BenchmarkResult> items;

		public BenchmarkAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public BenchmarkResult getItemAt(int position) {
			return items == null ? null : items.get(position);
		}

		public void setItems(List<BenchmarkResult> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position, not the database id; callers use getItemAt to reach the stored
			// id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Each row is inflated once and its TextViews are cached in a ViewHolder tag, so a
			// reused view only rebinds its text.
			if (convertView == null) {
				convertView				= inflater.inflate(R2.LayoutRes.list_benchmark, null);
				holder 					= new ViewHolder();
				holder.mflopsView 		= (TextView) convertView.findViewById(R2.IdRes.Ben_mflops);
				holder.timeView 		= (TextView)convertView.findViewById(R2.IdRes.Ben_time);
				holder.dateView 		= (TextView)convertView.findViewById(R2.IdRes.Ben_date);
				holder.cpuView 			= (TextView)convertView.findViewById(R2.IdRes.Ben_cpu);
				holder.notesView 		= (TextView)convertView.findViewById(R2.IdRes.Ben_note);
				holder.nameView 		= (TextView)convertView.findViewById(R2.IdRes.Ben_name);

				convertView.setTag(holder);		
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// For a position past the end of the list, the method logs and returns null instead of
			// binding.
			if (position >= items.size()) {
				convertView = null;
				Log.d("BenchmarkDataAdapter", "position out of range in adapter");
			}
			else {
				holder.bind(getItemAt(position));
			}

			return convertView;
		}

		public class ViewHolder {

			private TextView mflopsView, dateView, nameView, timeView, cpuView, notesView;

			private void bind(BenchmarkResult r) {
				mflopsView.setText(r.mflops);
				dateView.setText(r.dateStr);
				nameView.setText(r.name);
				timeView.setText(r.time);
				// cpu is an int, so it is converted to text first; passing the int directly would
				// make setText read it as a resource id.
				cpuView.setText(String.valueOf(r.cpu));
				notesView.setText(r.notes);
			}
		}
	}

	public boolean handleMenuItem(MenuItem item) {
		// Id 1 is the item added in addMenuItems; any other id returns false and is left to the
		// caller.
		switch (item.getItemId()) {
		case 1:
			runBenchmark();
			return true;
		}
		return false;
	}

	public void addMenuItems(Menu menu) {
		// Group 0, id 1, order 0, always shown in the action bar together with its text.
		menu.add(0, 1, 0, context.getString(R2.StringRes.m_new_benchmark))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the shared list directly, so the dialog acts on the same object the row
		// shows.
		showItemMenu(adapter.getItemAt(pos));
	}

	/**
	 * Plain holder for one row; id is -1 until stored, date is in epoch milliseconds, and dateStr
	 * caches the output of formatDate.
	 */
	public static class BenchmarkResult {
		public int id;
		public String mflops;
		public String time;
		public String name;
		public String notes;
		public String fingerprint;
		public String model;
		public String rom;
		public int cpu;
		public long date;
		public String dateStr;
	}
}
