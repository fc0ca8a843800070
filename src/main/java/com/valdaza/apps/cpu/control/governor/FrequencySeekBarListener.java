/*
 * One seek bar listener serves the profile editor's max, min, priority, battery and temperature
 * bars. While a bar moves, it updates that bar's label and a floating info text with the formatted
 * value. The info text fades in on touch and fades out on release. On release, it also keeps the
 * min frequency at or below the max by snapping the moved bar back to the other bar's position.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.valdaza.apps.Anim;
import com.valdaza.apps.StringResources;

class FrequencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ProfileEditor outer;
	FrequencySeekBarListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == outer.maxBar) {
			// Progress is an index into the frequencies array, so this bar's progress must stay
			// below the array's length.
			ProfileEditor.selectedMax = ProfileEditor.frequencies[progress];
			outer.maxText.setText(String.valueOf(ProfileEditor.selectedMax) + " MHz");
			outer.infoText.setText(String.valueOf(ProfileEditor.selectedMax) + " MHz");
		} else if (seekBar == outer.minBar) {
			ProfileEditor.selectedMin = ProfileEditor.frequencies[progress];
			outer.minText.setText(String.valueOf(ProfileEditor.selectedMin) + " MHz");
			outer.infoText.setText(String.valueOf(ProfileEditor.selectedMin) + " MHz");
		} else if (seekBar == outer.priorityBar) {
			outer.priorityText.setText(String.valueOf(progress));
			outer.infoText.setText(String.valueOf(progress));
		} else if (seekBar == outer.battBar) {
			outer.battText.setText(String.valueOf(progress) + "%");
			outer.infoText.setText(String.valueOf(progress) + "%");
		} else if (seekBar == outer.tempBar) {
			// Progress is divided by 10 with integer truncation. For example, progress 455 gives
			// 45 C, and (short)(45 * 1.8 + 32) gives 113 F.
			int celsius = (progress / 10);
			String temper = new String(String.valueOf(celsius) + outer.context.getString(StringResources.C) + " / " +
                    String.valueOf((short)(celsius * 1.8 + 32)) + outer.context.getString(StringResources.F));
            outer.tempText.setText(temper);
            outer.infoText.setText(temper);
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		outer.infoText.setVisibility(View.VISIBLE);
		outer.infoText.startAnimation(AnimationUtils.loadAnimation(outer.context, Anim.appear));
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		outer.infoText.startAnimation(AnimationUtils.loadAnimation(outer.context, Anim.disappear));
		outer.infoText.setVisibility(View.GONE);
		if (seekBar == outer.maxBar) {
			// A max below the min is undone by moving the max bar to the min bar's position.
			// setProgress fires onProgressChanged again, which updates selectedMax and its label.
			if (ProfileEditor.selectedMax < ProfileEditor.selectedMin)
				outer.maxBar.setProgress(outer.minBar.getProgress());
		} else if (seekBar == outer.minBar) {
			if (ProfileEditor.selectedMin > ProfileEditor.selectedMax)
				outer.minBar.setProgress(outer.maxBar.getProgress());
		}
	}
}
