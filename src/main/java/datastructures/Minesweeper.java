/*
 * Runs a minesweeper game on cells laid over a geographic quadrilateral. The constructor
 * interpolates a grid of corner coordinates between the four given corners and then places the
 * mines. findIndices maps a coordinate back to a cell by searching the grid lines, press reveals
 * cells with a flood fill, and getPressedMines renders the board. isMine and isPressed are indexed
 * [x][y] and are shared by all of these methods.
 */
package datastructures;

import java.lang.reflect.Array;
import java.util.ArrayList;

import galriro.Koordinate;

/*
 * Eigene implementierung von Minesweeper.
 */

public class Minesweeper {

	private boolean[][] isMine;
	private final short sizeX;
	private final short sizeY;
	private final short anzMines;
	/**
	 * Grid line intersections, (sizeX+1) by (sizeY+1); cell [x][y] lies between points [x][y] and
	 * [x+1][y+1].
	 */
	private final Koordinate[][] koordinaten;
	private final boolean[][] isPressed;

	public Minesweeper(int sizeX, int sizeY, int anzMines, Koordinate leftStart, Koordinate leftEnd, Koordinate rightEnd, Koordinate rightStart) {
		this.sizeX = (short) sizeX;
		this.sizeY = (short) sizeY;
		this.anzMines = (short) anzMines;
		koordinaten = (Koordinate[][]) Array.newInstance(Koordinate.class, this.sizeX + 1, this.sizeY + 1);
		isPressed = (boolean[][]) Array.newInstance(boolean.class, this.sizeX, this.sizeY);

		// Both lists are indexed up to sizeY below, so each split must yield sizeY + 1 points.
		ArrayList<Koordinate> leftList = Koordinate.koosAufteilenN(leftStart, leftEnd, this.sizeY);
		ArrayList<Koordinate> rightList = Koordinate.koosAufteilenN(rightStart, rightEnd, this.sizeY);
		// initialisieren der koordinaten
		for (short i = 0; i < this.sizeY + 1; i++) {
			koordinaten[0][i] = leftList.get(i);
			koordinaten[this.sizeX][i] = rightList.get(i);
			// Interpolates each row between its two edge points; only the inner columns are
			// copied, because the outer ones are already set.
			ArrayList<Koordinate> vertList = Koordinate.koosAufteilenN(koordinaten[0][i], koordinaten[this.sizeX][i], this.sizeX);
			for (int j = 1; j < this.sizeX; j++) {
				koordinaten[j][i] = vertList.get(j);
			}
		}
		generate();
	}


	public boolean isMine(int newX, int newY) {
		return isMine[newX][newY];
	}

	public boolean isPressed(int newX, int newY) {
		return isPressed[newX][newY];
	}

	public Koordinate getKoordinate(int newX, int newY) {
		return koordinaten[newX][newY];
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	/**
	 * Draws anzMines distinct cells: numbers 0 to sizeX*sizeY-1 decode as x = n / sizeY and y = n
	 * % sizeY, so with sizeY = 5 the number 13 is cell (2, 3). anzMines must not exceed the cell
	 * count.
	 */
	public void generate() {
		isMine = (boolean[][]) Array.newInstance(boolean.class, sizeX, sizeY);
		ArrayList<Integer> indices = new ArrayList<>();
		int number;
		short newX;
		short newY;

		for (int i = 0; i < sizeX * sizeY; i++) {
			indices.add(i);
		}
		for (short i = 0; i < anzMines; i++) {
			number = (int) (Math.random() * indices.size());
			newX = (short) (indices.get(number) / sizeY);
			newY = (short) (indices.get(number) % sizeY);
			isMine[newX][newY] = true;
			// Removes by position, since number is an int, so the drawn cell cannot be drawn
			// again.
			indices.remove(number);
		}
	}

	/**
	 * Returns {-1, -1} when the sign of koosToWinkel against any border line puts koo outside the
	 * grid; otherwise each axis is found by binary search.
	 */
	public short[] findIndices(Koordinate koo) {
		if (Koordinate.koosToWinkel(koordinaten[0][0], koordinaten[0][sizeY], koo) > 0
				|| Koordinate.koosToWinkel(koordinaten[sizeX][0], koordinaten[sizeX][sizeY], koo) < 0
				|| Koordinate.koosToWinkel(koordinaten[0][0], koordinaten[sizeX][0], koo) < 0
				|| Koordinate.koosToWinkel(koordinaten[0][sizeY], koordinaten[sizeX][sizeY], koo) > 0) {
			short[] ret = new short[2];
			ret[0] = -1;
			ret[1] = -1;
			return ret;
		}

		short[] ret = new short[2];
		ret[0] = findXIndex(koo, (short) 0, sizeX);
		ret[1] = findYIndex(koo, (short) 0, sizeY);
		return ret;
	}

	public short findXIndex(Koordinate koo, short left, short right) {
		short mid = (short) (left + (right - left) / 2);
		if (right - left == 1) {
			return left;
		}
		if (Koordinate.koosToWinkel(koordinaten[mid][sizeY], koordinaten[mid][0], koo) < 0) {
			return findXIndex(koo, left, mid);
		}
		return findXIndex(koo, mid, right);
	}

	public short findYIndex(Koordinate koo, short left, short right) {
		short mid = (short) (left + (right - left) / 2);
		if (right - left == 1) {
			return left;
		}
		if (Koordinate.koosToWinkel(koordinaten[0][mid], koordinaten[sizeX][mid], koo) < 0) {
			return findYIndex(koo, left, mid);
		}
		return findYIndex(koo, mid, right);
	}

	private void printMines() {
		for (short y = 0; y < sizeY; y++) {
			for (short x = 0; x < sizeX; x++) {
				if (isMine[x][y]) {
					System.out.print("1");
				} else {
					System.out.print("0");
				}
			}
			System.out.println();
		}
	}

	private void printAnzMines() {
		for (short y = 0; y < sizeY; y++) {
			for (short x = 0; x < sizeX; x++) {
				System.out.print(getAnzMines(x, y));
			}
			System.out.println();
		}
	}

	/**
	 * Counts mines among the up to eight neighbours that lie inside the board; corner (0, 0)
	 * checks only three.
	 */
	public byte getAnzMines(int newX, int newY) {
		byte anz = 0;
		if (newX != 0) {
			if (newY != 0) {
				if (isMine[newX - 1][newY - 1]) {
					anz++;
				}
			}
			if (isMine[newX - 1][newY]) {
				anz++;
			}
			if (newY != sizeY - 1) {
				if (isMine[newX - 1][newY + 1]) {
					anz++;
				}
			}
		}
		if (newX != sizeX - 1) {
			if (newY != 0) {
				if (isMine[newX + 1][newY - 1]) {
					anz++;
				}
			}
			if (isMine[newX + 1][newY]) {
				anz++;
			}
			if (newY != sizeY - 1) {
				if (isMine[newX + 1][newY + 1]) {
					anz++;
				}
			}
		}
		if (newY != 0) {
			if (isMine[newX][newY - 1]) {
				anz++;
			}
		}
		if (newY != sizeY - 1) {
			if (isMine[newX][newY + 1]) {
				anz++;
			}
		}

		return anz;
	}

	/**
	 * Returns -1 on a mine after pressing every cell, 1 when the unpressed cells number exactly
	 * anzMines so all safe cells are open, and 0 otherwise, also for a cell that is already
	 * pressed.
	 */
	public byte press(int newX, int newY) {
		if (isPressed[newX][newY]) {
			return 0;
		}
		if (isMine[newX][newY]) {
			for (int x = 0; x < isPressed.length; x++) {
				for (int y = 0; y < isPressed[0].length; y++) {
					isPressed[x][y] = true;
				}
			}
			return -1;
		}
		if (getAnzMines(newX, newY) == 0) {
			press0(newX, newY);
		} else {
			isPressed[newX][newY] = true;
		}
		int anz = 0;
		for (short x = 0; x < sizeX; x++) {
			for (short y = 0; y < sizeY; y++) {
				if (!isPressed[x][y]) {
					anz++;
				}
			}
		}
		if (anz == anzMines) {
			return 1;
		}
		return 0;
	}

	/**
	 * Marks the cell before visiting its neighbours so the recursive press calls skip it;
	 * neighbours with a zero count re-enter here through press, which spreads the fill.
	 */
	private void press0(int newX, int newY) {
		isPressed[newX][newY] = true;
		if (newX != 0) {
			if (newY != 0) {
				if (!isPressed[newX - 1][newY - 1]) {
					press(newX - 1, newY - 1);
				}
			}
			if (!isPressed[newX - 1][newY]) {
				press(newX - 1, newY);
			}
			if (newY != sizeY - 1) {
				if (!isPressed[newX - 1][newY + 1]) {
					press(newX - 1, newY + 1);
				}
			}
		}
		if (newX != sizeX - 1) {
			if (newY != 0) {
				if (!isPressed[newX + 1][newY - 1]) {
					press(newX + 1, newY - 1);
				}
			}
			if (!isPressed[newX + 1][newY]) {
				press(newX + 1, newY);
			}
			if (newY != sizeY - 1) {
				if (!isPressed[newX + 1][newY + 1]) {
					press(newX + 1, newY + 1);
				}
			}
		}
		if (newY != 0) {
			if (!isPressed[newX][newY - 1]) {
				press(newX, newY - 1);
			}
		}
		if (newY != sizeY - 1) {
			if (!isPressed[newX][newY + 1]) {
				press(newX, newY + 1);
			}
		}
	}

	/**
	 * Gives an empty string for unpressed or zero-count cells, X for a mine, and the count
	 * otherwise; after a mine hit every cell is pressed, so every mine shows.
	 */
	public String[][] getPressedMines() {
		String[][] ret = (String[][]) Array.newInstance(String.class, sizeX, sizeY);
		for (short x = 0; x < sizeX; x++) {
			for (short y = 0; y < sizeY; y++) {
				ret[x][y] = "";
				if (isPressed[x][y]) {
					if (isMine[x][y]) {
						ret[x][y] = "X";
					} else {
						byte anz = getAnzMines(x, y);
						if (anz != 0) {
							ret[x][y] = "" + anz;
						}
					}
				}
			}
		}
		return ret;
	}
}
