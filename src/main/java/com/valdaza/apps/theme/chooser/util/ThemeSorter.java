/*
 * Orders a list of themes in place by one of ten sort choices and stores that choice in shared
 * preferences. sortThemes runs one to three passes of Collections.sort with the comparators below.
 * Because that sort is stable, the last pass sets the primary key and the earlier passes survive
 * as tie-breakers. getSavedSortType and saveSortType keep the choice as the enum constant's name
 * under one preference key.
 */
package com.valdaza.apps.theme.chooser.util;

import android.content.SharedPreferences;

import com.valdaza.apps.theme.chooser.types.Theme;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThemeSorter {

	public static enum SortType {
		NAME_ASCENDING,
		NAME_DESCENDING,
		DEVELOPER_ASCENDING,
		DEVELOPER_DESCENDING,
		PRICE_ASCENDING,
		PRICE_DESCENDING,
		RATING_ASCENDING,
		RATING_DESCENDING,
		DOWNLOADS_ASCENDING,
		DOWNLOADS_DESCENDING
	}
	
	/**
	 * Direction each comparator is built with; descending swaps the operands or flips the sign of
	 * the result.
	 */
	public static enum SortDirection {
		ASCENDING,
		DESCENDING
	}
	
	public static final String KEY_SORT_TYPE = "theme_chooser_sort_type";
	public static final ThemeSorter.SortType DEFAULT_SORT_TYPE = ThemeSorter.SortType.PRICE_ASCENDING;
	
	/**
	 * Matches the stored name against each constant; a missing key or a name that matches no
	 * constant returns PRICE_ASCENDING.
	 */
	public static SortType getSavedSortType(SharedPreferences p) {
		SortType st = DEFAULT_SORT_TYPE;
		String sSortType = p.getString(KEY_SORT_TYPE, st.toString());
		for (SortType sortType : SortType.values()) {
			if (sSortType.equals(sortType.toString())) {
				st = sortType;
				break;
			}
		}
		return st;
	}
	
	public static void saveSortType(SharedPreferences p, SortType sortType) {
		SharedPreferences.Editor e = p.edit();
		e.putString(KEY_SORT_TYPE, sortType.toString());
		// commit writes synchronously before returning.
		e.commit();
	}

	public static void sortThemes(List<Theme> themes, SortType sortType) {
		switch (sortType) {
		case NAME_ASCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING)); break;
		case NAME_DESCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.DESCENDING)); break;
		case DEVELOPER_ASCENDING:
			Collections.sort(themes, new ThemeDeveloperComparator(ThemeSorter.SortDirection.ASCENDING)); break;
		case DEVELOPER_DESCENDING:
			Collections.sort(themes, new ThemeDeveloperComparator(ThemeSorter.SortDirection.DESCENDING)); break;
		// Three passes give price as the main key, then most downloads first, then name A to Z:
		// two themes both at $0.99 with 1000 and 500 minimum downloads come out with the 1000 one
		// first, whatever their names.
		case PRICE_ASCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.DESCENDING));
			Collections.sort(themes, new ThemePriceComparator(ThemeSorter.SortDirection.ASCENDING));
			break;
		case PRICE_DESCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.DESCENDING));
			Collections.sort(themes, new ThemePriceComparator(ThemeSorter.SortDirection.DESCENDING));
			break;
		case RATING_ASCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.DESCENDING));
			Collections.sort(themes, new ThemeRatingComparator(ThemeSorter.SortDirection.ASCENDING));
			break;
		case RATING_DESCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.DESCENDING));
			Collections.sort(themes, new ThemeRatingComparator(ThemeSorter.SortDirection.DESCENDING));
			break;
		// Download sorts break ties by name ascending, even when the downloads order is ascending.
		case DOWNLOADS_ASCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.ASCENDING));
			break;
		case DOWNLOADS_DESCENDING:
			Collections.sort(themes, new ThemeNameComparator(ThemeSorter.SortDirection.ASCENDING));
			Collections.sort(themes, new ThemeDownloadCountComparator(ThemeSorter.SortDirection.DESCENDING));
			break;
		}
	}
	
	public static class ThemeNameComparator implements Comparator<Theme>{

		private SortDirection direction;
		
		public ThemeNameComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		/**
		 * Names compare case-insensitively by lowercasing both sides, so "apex" and "Apex" tie and
		 * keep the order an earlier pass left.
		 */
		public int compare(Theme lhs, Theme rhs) {
			if (direction == SortDirection.ASCENDING)
				return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
			else
				return rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase());
		}
		
	}	
	
	public static class ThemeDeveloperComparator implements Comparator<Theme>{

		private SortDirection direction;
		
		public ThemeDeveloperComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		public int compare(Theme lhs, Theme rhs) {
			if (direction == SortDirection.ASCENDING)
				return lhs.getDeveloper().toLowerCase().compareTo(rhs.getDeveloper().toLowerCase());
			else
				return rhs.getDeveloper().toLowerCase().compareTo(lhs.getDeveloper().toLowerCase());				
		}
		
	}	
	
	public static class ThemePriceComparator implements Comparator<Theme>{

		private SortDirection direction;
		
		public ThemePriceComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		/**
		 * Descending swaps the arguments, so an unreadable price, which ranks highest, sorts last
		 * when ascending and first when descending.
		 */
		public int compare(Theme lhs, Theme rhs) {
			String lhsPrice = lhs.getPrice();
			String rhsPrice = rhs.getPrice();
			// "free" in any case is treated as "$0.00". Prices compare by numeric amount; one
			// that cannot be read ranks above every readable price.
			if (lhsPrice.equalsIgnoreCase("free")) lhsPrice = "$0.00";
			if (rhsPrice.equalsIgnoreCase("free")) rhsPrice = "$0.00";
			if (direction == SortDirection.ASCENDING)
				return comparePrices(lhsPrice, rhsPrice);
			else
				return comparePrices(rhsPrice, lhsPrice);
		}

		/**
		 * When only one side reads, the readable one sorts first; when neither reads, the raw
		 * strings decide.
		 */
		private static int comparePrices(String a, String b) {
			BigDecimal x = amount(a), y = amount(b);
			// Unreadable prices rank above readable ones, so the order stays consistent for sort.
			if (x == null || y == null)
				return x != null ? -1 : y != null ? 1 : a.compareTo(b);
			return x.compareTo(y);
		}

		/**
		 * Dollar signs and commas are stripped before parsing, so "$1,299.00" reads as 1299.00;
		 * any other leftover text makes the price unreadable and returns null.
		 */
		private static BigDecimal amount(String price) {
			try {
				return new BigDecimal(price.replace("$", "").replace(",", "").trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		
	}

	public static class ThemeRatingComparator implements Comparator<Theme>{

		private SortDirection direction;
		
		public ThemeRatingComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		/**
		 * Ratings are compared as strings, in character order, not as numbers.
		 */
		public int compare(Theme lhs, Theme rhs) {
			if (direction == SortDirection.ASCENDING)
				return lhs.getRating().compareTo(rhs.getRating());
			else
				return rhs.getRating().compareTo(lhs.getRating());
		}
		
	}
	
	public static class ThemeDownloadCountComparator implements Comparator<Theme>{

		private SortDirection direction;
		
		public ThemeDownloadCountComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		/**
		 * Uses the parsed minimum download count; equal counts return 0, so earlier sort passes
		 * decide the tie.
		 */
		public int compare(Theme lhs, Theme rhs) {
			int lhsMinDownloads = lhs.getMinDownloads();
			int rhsMinDownloads = rhs.getMinDownloads();

			if (lhsMinDownloads < rhsMinDownloads)
				return direction == SortDirection.ASCENDING ? -1 : 1;
			else if (lhsMinDownloads > rhsMinDownloads)
				return direction == SortDirection.ASCENDING ?  1 : -1;
			else
				return 0;
		}
		
		
	}
	
	public static class DownloadCountComparator implements Comparator<String>{

		private SortDirection direction;
		
		public DownloadCountComparator(SortDirection direction) {
			this.direction = direction;
		}
		
		/**
		 * Reads a count from the first whitespace-separated word with its commas removed, so
		 * "10,000 - 50,000" compares as 10000. If either side fails to parse, including a count
		 * beyond int range, the pair counts as equal.
		 */
		public int compare(String lhs, String rhs) {
			String[] parts = lhs.split("\\s+");
			lhs = parts[0].replaceAll(",", "");
			parts = rhs.split("\\s+");
			rhs = parts[0].replaceAll(",", "");
			try
			{
				int lhsNum = Integer.parseInt(lhs);
				int rhsNum = Integer.parseInt(rhs);
				if (lhsNum < rhsNum)
					return direction == SortDirection.ASCENDING ? -1 : 1;
				else if (lhsNum > rhsNum)
					return direction == SortDirection.ASCENDING ?  1 : -1;
				else
					return 0;
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}
		
		
	}

}
