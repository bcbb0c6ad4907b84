/*
 * Builds one square bitmap from the map tiles around a coordinate, and fetches missing tiles in
 * the background. The constructor sizes an n×n tile grid from the view's diagonal. update finds
 * the highest usable zoom and redraws the grid into mergedMap when the center tile changes,
 * marking edges next to missing tiles with overlays. downloadTiles skips tiles that already load,
 * checks the daily quota, downloads the rest one by one and reports back on the main thread.
 */
package io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.radiusgo.R;

import general.FragmentContentActivity;
import general.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import galriro.Koordinate;
import galriro.TileZXY;
import galriro.UserProfil;

public class TilesMapper
{
	/**
	 * Indexed [x][y]. The center cell [n/2][n/2] holds the tile that update last centered on.
	 */
	private final TileZXY nearTiles[][];
	/**
	 * Bitmaps of the current grid keyed by TileZXY.toString(), rebuilt on each change of the
	 * center.
	 */
	private final HashMap<String, Bitmap> nearBitmaps;
	public final Bitmap mergedMap;
	private final Bitmap overlays[] = new Bitmap[4];

	public TilesMapper(Context context, int pWidth, int pHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the overlays at their pixel size instead of scaling them to the screen density.
		options.inScaled = false;
		overlays[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_overlay_0, options);
		overlays[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_overlay_1, options);
		overlays[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_overlay_2, options);
		overlays[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile_overlay_3, options);
		overlays[0].setDensity(480);
		overlays[1].setDensity(480);
		overlays[2].setDensity(480);
		overlays[3].setDensity(480);

		//Berechne, wie viele Tiles von einem fertigen Bild angezeigt werden.
		int n = (int) (Math.ceil(Math.sqrt(pWidth * pWidth + pHeight * pHeight)) / TileZXY.TILE_SIZE);
		// The diagonal measured in tiles is truncated, then one is added: a diagonal 8.6 tiles
		// long gives n = 9.
		n++; //einen Tile mehr

		nearTiles = new TileZXY[n][n];
		nearBitmaps = new HashMap<>(n * n);
		mergedMap = Bitmap.createBitmap(n*TileZXY.TILE_SIZE, n*TileZXY.TILE_SIZE, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Aktualisiert die Kartenlage.
	 * @param middle Koordinate, über welche die mittlere Kartenkachel ausgerichtet sein soll.
	 * @param zoom Zoomlevel, welcher perfekt erfüllt werden sollte und keine Skalierung der Bilder erfordern sollte.
	 * @return Zoom, middleX, middleY (Zoom -1, falls kein Tile gefunden wurde)
	 */
	public float[] update(Folderer folderer, UserProfil userProfil, Koordinate middle, int zoom)
	{
		//Suche den höchsten Zoom, für den der mittlere Tile vorhanden ist.
		int i;
		Bitmap bm;
		TileZXY tile = null;
		// Tries zoom, zoom-1 and so on down to 0, stopping at the first level whose center tile is
		// cached or loadable. i ends at -1 if none is.
		for(i = zoom; i >= 0; i--)
		{
			tile = middle.getTile(i);
			bm = nearBitmaps.get(tile.toString());
			if(bm != null)
			{
				break;
			}
			else
			{
				bm = folderer.ladeTile(userProfil, tile, -1);
				if(bm != null)
				{
					nearBitmaps.put(tile.toString(), bm);
					break;
				}
			}
		}

		if(i >= 0) //Tile gefunden
		{
			// An unchanged center tile skips the redraw; only the returned pixel position moves.
			if (!tile.equals(nearTiles[nearTiles.length / 2][nearTiles.length / 2])) //Mittlerer Tile hat sich geändert
			{
				int maxTileXY = TileZXY.totalLinearTilesNumber(i);

				Canvas mergedCanvas = new Canvas(mergedMap);
				mergedCanvas.drawColor(Color.WHITE);
				// The old cache is copied before it is cleared, so tiles still in view are reused
				// and tiles that left the grid are dropped.
				HashMap<String, Bitmap> tmpBitmaps = new HashMap<>(nearBitmaps);
				boolean[][] hasTile = new boolean[nearTiles.length][nearTiles.length];

				//Lade die HashMap neu.
				nearBitmaps.clear();
				for(int y = 0; y < nearTiles.length; y++)
				{
					int newY = tile.y - nearTiles.length / 2 + y;
					// Rows beyond the top or bottom stay blank; there is no vertical wrap.
					if(newY < 0 || newY >= maxTileXY)
						continue;
					for(int x = 0; x < nearTiles.length; x++)
					{
						int newX = tile.x - nearTiles.length / 2 + x;
						// Horizontal wrap: with maxTileXY 8, newX -1 becomes 7 and 8 becomes 0.
						// Adding maxTileXY first keeps % from yielding a negative value.
						newX = (newX + maxTileXY) % maxTileXY;

						//Infos: X - Horizontal, Y - Vertikal
						nearTiles[x][y] = new TileZXY(i, newX, newY);
						bm = tmpBitmaps.get(nearTiles[x][y].toString());
						if(bm != null)
							nearBitmaps.put(nearTiles[x][y].toString(), bm);
						else
						{
							//Hole von Folderer
							bm = folderer.ladeTile(userProfil, nearTiles[x][y], -1);
							if(bm != null)
								nearBitmaps.put(nearTiles[x][y].toString(), bm);
						}

						if(bm != null)
						{
							mergedCanvas.drawBitmap(bm, x * TileZXY.TILE_SIZE, y * TileZXY.TILE_SIZE, null);
							hasTile[x][y] = true;
						}
					}
				}

				tmpBitmaps.clear();

				//Zeichne Overlays an den Rändern vorhandener Tiles
				for(int y = 0; y < nearTiles.length; y++)
					for(int x = 0; x < nearTiles.length; x++)
						if(hasTile[x][y])
						{
							// Rotations 0, 90, 180 and 270 mark the top, right, bottom and left
							// edges of a present tile that borders the grid edge or a missing
							// tile.
							if(y == 0 || !hasTile[x][y - 1])
								drawOverlay(mergedCanvas, x, y, 0);
							if(x == nearTiles.length - 1 || !hasTile[x + 1][y])
								drawOverlay(mergedCanvas, x, y, 90);
							if(y == nearTiles.length - 1 || !hasTile[x][y + 1])
								drawOverlay(mergedCanvas, x, y, 180);
							if(x == 0 || !hasTile[x - 1][y])
								drawOverlay(mergedCanvas, x, y, 270);
						}
			}
		}
		else return new float[]{-1, 0, 0};

		float[] midPixels = TileZXY.getPixelCoordinate(i, middle);
		// Position of middle inside mergedMap: the center cell's corner, (n/2)*TILE_SIZE, plus
		// getPixelCoordinate's result at zoom i. With n = 9 the corner is 4*TILE_SIZE.
		return new float[]{i, nearTiles.length/2*TileZXY.TILE_SIZE + midPixels[0], nearTiles.length/2*TileZXY.TILE_SIZE + midPixels[1]};
	}

	private void drawOverlay(Canvas mergedCanvas, int x, int y, float rotation)
	{
		// A randomly chosen overlay, rotated into a new bitmap on every call.
		Bitmap tmp = overlays[(int) (Math.random() * overlays.length)];
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap tmp1 = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);

		mergedCanvas.drawBitmap(tmp1, x * TileZXY.TILE_SIZE, y * TileZXY.TILE_SIZE, null);
	}



	public static void downloadTiles(FragmentContentActivity activity, ArrayList<TileZXY> tilesNeeded, OnDownloadedExecuter onDownloadedExecuter)
	{
		final ProgressDialog progressDialog = new ProgressDialog(activity, "Kartenteile-Download", tilesNeeded.size(), false, false);
		progressDialog.setText("Berechne zu downloadende Kartenteil-Anzahl...");
		progressDialog.show();

		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(() ->
		{
			//Lade nur Tiles herunter, die nicht schon existieren.
			ArrayList<TileZXY> tilesReallyNeeded = new ArrayList<>(tilesNeeded);
			// Walks backwards, so removing index i only shifts entries already checked, and the
			// two lists still share indices up to i.
			for (int i = tilesNeeded.size() - 1; i >= 0; i--)
				if (activity.folderer.ladeTile(activity.getMyVM().userProfil, tilesReallyNeeded.get(i), -1) != null)
					tilesReallyNeeded.remove(i);

			progressDialog.setMax(tilesReallyNeeded.size());

			activity.getMyVM().userProfil.checkResetToday();
			// On a failed quota check nothing is downloaded and the callback is not run.
			if (!activity.getMyVM().userProfil.tilesDownloadedTodayPreCheck(tilesReallyNeeded.size()))
			{
				handler.post(() -> Toast.makeText(activity, "Zu viele Kartenteile für heute!", Toast.LENGTH_LONG).show());

				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				return;
			}

			// One-element arrays let the posted lambdas read counts that change after capture.
			final int[] tilesDownloaded = {0};
			final int[] errors = {0};
			for (TileZXY tile : tilesReallyNeeded)
			{
				boolean isDownloaded = activity.folderer.downloadTile(activity.getMyVM().userProfil, tile);
				if (isDownloaded)
				{
					tilesDownloaded[0]++;
					// Only successful downloads count toward the daily quota.
					activity.getMyVM().userProfil.increaseTilesDownloadedToday();
				} else
					errors[0]++;
				handler.post(() ->
				{
					progressDialog.setText(tilesDownloaded[0] + "/" + tilesReallyNeeded.size() + " Kartenteile heruntergeladen... (" + errors[0] + " Fehler)");
					progressDialog.setProgress(tilesDownloaded[0] + errors[0]);
				});

				try
				{
					Thread.sleep(200);
				} catch (Exception ignored) {
				}
			}

			activity.folderer.updateUserSettings(activity.getMyVM().userProfil);

			handler.post(() ->
			{
				onDownloadedExecuter.onDownloaded();

				// With no tiles left to download, errors stays 0, so the success toast is shown.
				if (errors[0] == 0)
					Toast.makeText(activity, "Alle Kartenteile wurden erfolgreich heruntergeladen!", Toast.LENGTH_LONG).show();
				else if (errors[0] == tilesReallyNeeded.size())
					Toast.makeText(activity, "Kein Kartenteil konnte heruntergeladen werden!", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(activity, tilesDownloaded[0] + "/" + tilesReallyNeeded.size() + " Tiles konnten heruntergeladen werden.", Toast.LENGTH_LONG).show();

				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			});
		});
	}
}
