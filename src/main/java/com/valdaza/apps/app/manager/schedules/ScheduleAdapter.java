/*
 * Supplies the schedule list view with one row for each entry in the activity's schedules list,
 * reading that list directly on every call instead of keeping a copy.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ScheduleAdapter extends BaseAdapter {

  final ScheduleActivity activity;

  private Context context;
  private LayoutInflater inflater;

  public ScheduleAdapter(ScheduleActivity activity) {
    this.activity = activity;
    this.context = activity;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return activity.schedules.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.schedules.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row id is the schedule's hashCode, so it is only as stable as Schedule's own hashCode.
    return activity.schedules.get(position).hashCode();
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final Schedule item = (Schedule) getItem(position);

    // check the tag to see if the view is null or not
    if (view == null) {
      // A new row creates its AlarmItemView holder and stores it as the view's tag. The change
      // listener is attached only here, so recycled rows keep the listener they got when created.
      AlarmItemView itemView = new AlarmItemView(inflater, context, item);
      itemView.setChangeListener(activity.listener);
      view = itemView.getRoot();
      view.setTag(itemView);
    } else {
      AlarmItemView itemView = (AlarmItemView) view.getTag();
      itemView.bindSchedule(item);
    }

    return view;
  }

}
