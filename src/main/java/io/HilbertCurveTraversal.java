/*
 * Maps cells of a square grid whose side is a power of two to positions along a Hilbert curve and
 * back, so 2D int data can be flattened into one array and rebuilt. The public methods check the
 * grid size, derive the recursion order and copy values through toHilbertIndex, which recurses
 * quadrant by quadrant.
 */
package io;

import java.lang.reflect.Array;

public class HilbertCurveTraversal
{
	/**
	 * The side is 2^(order-1) and haelfte is half of it. Each level adds the quadrant's offset (0,
	 * h², 2h² or 3h²), then mirrors or transposes into the sub-square. For order 2, the cells
	 * (0,1), (0,0), (1,0) and (1,1) map to 0, 1, 2 and 3.
	 */
	private static int toHilbertIndex(int x, int y, int order)
	{
		if(order == 1)
			return 0;

		int haelfte = 1 << order - 2;
		if(y < haelfte)
		{
			if(x < haelfte)
				return haelfte*haelfte + toHilbertIndex(x, y, order - 1);
			else
				return 2*haelfte*haelfte + toHilbertIndex(x - haelfte, y, order - 1);
		}
		else
		{
			if(x < haelfte)
				return toHilbertIndex(2*haelfte - y - 1, haelfte - x - 1, order - 1);
			else
				return 3*haelfte*haelfte + toHilbertIndex(y - haelfte, x - haelfte, order - 1);
		}
	}

	/**
	 * Inverts toHilbertIndex by solving the sub-square coordinates first and then undoing that
	 * quadrant's mirror, transpose or shift. For order 2, index 0 gives [0,0], then [0,1].
	 */
	private static int[] fromHilbertIndex(int index, int order)
	{
		if(order == 1)
			return new int[2];

		int haelfte = 1 << order - 2;
		int[] res = fromHilbertIndex(index % (haelfte * haelfte), order - 1);
		if(index >= haelfte*haelfte && index < 3*haelfte*haelfte)
		{
			if(index >= 2*haelfte*haelfte)
				res[0] += haelfte;
		}
		else
		{
			if(index < haelfte*haelfte)
			{
				int tmp = haelfte - res[0] - 1 + haelfte;
				res[0] = haelfte - res[1] - 1;
				res[1] = tmp;
			}
			else
			{
				int tmp = res[0] + haelfte;
				res[0] = res[1] + haelfte;
				res[1] = tmp;
			}
		}

		return res;
	}

	public static int[] linearizeHilbertian(int[][] squareData)
	{
		if(squareData == null || squareData.length == 0)
			return null;
		else if(squareData.length != squareData[0].length)
			return null;
		else if((squareData.length & (squareData.length - 1)) != 0)
			return null;

		int[] ret = new int[squareData.length * squareData.length];
		// toHilbertIndex expects a side of 2^(order-1), so order is the side's base-2 exponent
		// plus one.
		int order = (int) Helper.logBase2(squareData.length) + 1;
		for(int y = 0; y < squareData.length; y++)
		{
			for(int x = 0; x < squareData.length; x++)
			{
				ret[toHilbertIndex(x, y, order)] = squareData[x][y];
			}
		}

		return ret;
	}

	public static int[][] squareHilbertian(int[] linearData)
	{
		if(linearData == null || linearData.length == 0)
			return null;

		double sqrtLength = Math.sqrt(linearData.length);
		if(sqrtLength != Math.floor(sqrtLength))
			return null;

		int sqrt = (int) sqrtLength;
		//Prüfe, ob sqrt eine Zweierpotenz ist
		if((sqrt - 1 & sqrt) != 0)
			return null;

		int[][] ret = new int[sqrt][sqrt];
		int order = (int) Helper.logBase2(sqrt) + 1;
		for(int y = 0; y < sqrt; y++)
			for(int x = 0; x < sqrt; x++)
				ret[x][y] = linearData[toHilbertIndex(x, y, order)];

		return ret;
	}
}
