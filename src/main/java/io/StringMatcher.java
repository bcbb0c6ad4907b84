/*
 * Scores how alike two strings are, ignoring case, as the longer length minus their edit distance,
 * divided by the longer length. It also ranks candidate strings by that score. getMatches pairs
 * each candidate's index with getSimilarity, which relies on editDistance.
 */
package io;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;

public class StringMatcher
{
	public static ArrayList<Pair<Integer, Double>> getMatches(String original, String[] compareValueArray)
	{
		ArrayList<Pair<Integer, Double>> ret = new ArrayList<>();
		for(int i = 0; i < compareValueArray.length; i++)
			ret.add(new Pair<>(i, getSimilarity(original, compareValueArray[i])));

		// Ascending order puts the best match last. The sort is stable, so equal scores keep their
		// index order.
		ret.sort(Comparator.comparingDouble(o -> o.second));
		return ret;
	}

	public static ArrayList<Pair<Integer, Double>> getMatches(String original, ArrayList<String> compareValueList)
	{
		ArrayList<Pair<Integer, Double>> ret = new ArrayList<>();
		for(int i = 0; i < compareValueList.size(); i++)
			ret.add(new Pair<>(i, getSimilarity(original, compareValueList.get(i))));

		ret.sort(Comparator.comparingDouble(o -> o.second));
		return ret;
	}

	public static double getSimilarity(String original, String compareValue)
	{
		if((compareValue == null) ^ (original == null))
			return 0.0;

		if(original == null && compareValue == null)
			return 1.0;

		String longer = original, shorter = compareValue;
		if(original.length() < compareValue.length())
		{ // longer should always have greater length
			longer = compareValue;
			shorter = original;
		}
		int longerLength = longer.length();
		if (longerLength == 0) { return 1.0; /* both strings are zero length */ }

		// The result ranges from 0 to 1. For example, "Tour" and "tor" have distance 1 after
		// lowercasing, giving (4 - 1) / 4 = 0.75.
		return (longerLength - editDistance(longer, shorter)) / (double) longerLength;
	}

	private static int editDistance(String original, String compareValue)
	{
		original = original.toLowerCase();
		compareValue = compareValue.toLowerCase();

		// Levenshtein distance kept in a single row. Before inner step j, costs[j-1] and costs[j]
		// still hold the previous row, and lastValue holds the current row's cell at j-1.
		int[] costs = new int[compareValue.length() + 1];
		for (int i = 0; i <= original.length(); i++)
		{
			int lastValue = i;
			for (int j = 0; j <= compareValue.length(); j++)
			{
				if(i == 0)
					costs[j] = j;
				else if(j > 0)
				{
					int newValue = costs[j - 1];
					if (original.charAt(i - 1) != compareValue.charAt(j - 1))
					{
						newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
					}
					costs[j - 1] = lastValue;
					lastValue = newValue;
				}
			}
			if(i > 0)
				costs[compareValue.length()] = lastValue;
		}
		return costs[compareValue.length()];
	}
}
