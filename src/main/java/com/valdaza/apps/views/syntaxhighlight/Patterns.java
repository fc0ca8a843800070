package com.valdaza.apps.views.syntaxhighlight;

import java.util.regex.Pattern;

/** The expressions {@link ScriptEditor} colours shell scripts with. */
public final class Patterns {

	public static final class Bash {
		public static final Pattern SPECIAL_CHARS = Pattern.compile("[|&;<>()!\\[\\]=*]");
		public static final Pattern KEYWORDS = Pattern.compile(
				"\\b(if|then|else|elif|fi|for|while|until|do|done|case|esac|in|function|return|exit|export|local|break|continue|shift)\\b");
		public static final Pattern APPLETS = Pattern.compile(
				"\\b(busybox|echo|cat|cp|mv|rm|ls|chmod|chown|mkdir|mount|grep|sed|awk|find|kill|sleep|test|su|sh|setprop|getprop|sync|reboot)\\b");
		public static final Pattern VARIABLES = Pattern.compile("\\$\\w+");
		public static final Pattern VARIABLES_WITH_BRACES = Pattern.compile("\\$\\{[^}\\n]*\\}");
		public static final Pattern QUOTES = Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|'[^'\\n]*'");
		public static final Pattern COMMENTS = Pattern.compile("(?m)(^|\\s)#(?!!).*$");
		public static final Pattern SHEBANG = Pattern.compile("^#!.*$", Pattern.MULTILINE);
		public static final Pattern CODE_BLOCKS = Pattern.compile("`[^`]*`|\\$\\([^)]*\\)");
	}
}
