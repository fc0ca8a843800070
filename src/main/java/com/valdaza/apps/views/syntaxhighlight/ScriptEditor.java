/*
 * Recolors a shell script's text in place. highlight clears old spans, then runs nine regex passes
 * from Patterns.Bash in a fixed order, adding a foreground color span for each match and a
 * background span for code blocks. The color fields are public and static, so any change to them
 * applies to every editor at the next highlight call.
 */
package com.valdaza.apps.views.syntaxhighlight;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.applovin.sdk.R;

import java.util.regex.Matcher;

public class ScriptEditor extends HighlightEditText {

	/**
	 * Colors are ARGB ints. The 0xff top byte makes these opaque, while COLOR_CODEBLOCKS uses 0x88
	 * for a partly transparent background.
	 */
	public static int COLOR_SPECIAL_CHARACTER = 0xffffcc66;
	public static int COLOR_KEYWORD = 0xff66c2ff;
	public static int COLOR_APPLETS = 0xff0099ff;
	public static int COLOR_VARIABLES = 0xffcccc00;
	public static int COLOR_VARIABLES_WITH_BRACES = 0xff993366;
	public static int COLOR_QUOTES = 0xffff6600;
	public static int COLOR_SHEBANG = 0xff336600;
	public static int COLOR_COMMENT = 0xff757575;
	public static int COLOR_CODEBLOCKS = 0x88999966;
	public static int COLOR_ERROR = -R.anim.abc_fade_in;

	public ScriptEditor(Context context) {
		super(context);
	}

	public ScriptEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Editable highlight(Editable e) {
		try {

			// Clearing comes before the empty check, so text that was emptied also goes through it
			// before returning.
			clearSpans(e);

			if (e.length() == 0)
				return e;

			// Where matches overlap, spans added later are applied after earlier ones, so this
			// order decides which color shows. A comment or shebang match, added near the end,
			// colors over keywords and variables inside it.
			Matcher m = Patterns.Bash.SPECIAL_CHARS.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_SPECIAL_CHARACTER), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.KEYWORDS.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_KEYWORD), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.APPLETS.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_APPLETS), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.VARIABLES.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_VARIABLES), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.VARIABLES_WITH_BRACES.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_VARIABLES_WITH_BRACES), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.QUOTES.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_QUOTES), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.COMMENTS.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_COMMENT), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			m = Patterns.Bash.SHEBANG.matcher(e);
			while (m.find()) {
				e.setSpan(new ForegroundColorSpan(COLOR_SHEBANG), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// Code blocks get a background span, so they tint behind the foreground colors set
			// above rather than replacing them.
			m = Patterns.Bash.CODE_BLOCKS.matcher(e);
			while (m.find()) {
				e.setSpan(new BackgroundColorSpan(COLOR_CODEBLOCKS), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return e;
		} catch (Exception ex) {
			return e;
		}
	}

}
