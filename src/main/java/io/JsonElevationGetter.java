/*
 * Fills in altitudes for a list of coordinates by querying an elevation web service in batches of
 * 100 on a background thread, with progress shown in a dialog. After a daily-quota check it
 * requests each batch in order, pausing about a second after every attempt, and stops altogether
 * once a batch fails three times in a row. Altitudes are written back only if every coordinate got
 * one; the profile is then saved, and the caller's callback and a result toast run on the main
 * thread.
 */
package io;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import general.FragmentContentActivity;
import general.ProgressDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import galriro.Koordinate;

public class JsonElevationGetter
{
	private static final String BASE_URL = "https://api.opentopodata.org";
	private static final String DATASETS = "eudem25m,aster30m,mapzen";
	private static final String INTERPOLATION = "cubic";

	public static void addElevation(FragmentContentActivity activity, ArrayList<? extends Koordinate> koordinaten, OnDownloadedExecuter onElevationDownloadedExecuter)
	{
		final ProgressDialog progressDialog = new ProgressDialog(activity, "Höhendaten-Download", koordinaten.size(), false, false);
		progressDialog.setText("Berechne zu downloadende Höhendaten...");
		progressDialog.show();

		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(() ->
		{
			activity.getMyVM().userProfil.checkResetToday();
			// Number of 100-coordinate batches, rounded up: 250 coordinates give 249/100+1 = 3.
			int max = (koordinaten.size() - 1) / 100 + 1;

			if(!activity.getMyVM().userProfil.elevationApiCallsTodayPreCheck(koordinaten.size() / 100))
			{
				handler.post(() -> Toast.makeText(activity, "Es würden zu viele Anfragen für heute gestellt werden!", Toast.LENGTH_LONG).show());

				// On a failed quota check nothing is requested and the callback is not run.
				if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				return;
			}

			//Erstelle URLs für die Anfragen
			String[] urlLocations = new String[max];
			for(int i = 0; i < koordinaten.size(); i++)
			{
				Koordinate koordinate = koordinaten.get(i);
				// Coordinate i goes to batch i/100. The first of each batch starts the string and
				// later ones are appended, so coordinate 205 lands in batch 2 after 200 to 204.
				if(i % 100 == 0)
					urlLocations[i / 100] = koordinate.getLat() + "," + koordinate.getLon();
				else
					urlLocations[i / 100] = urlLocations[i / 100] + "%7C" + koordinate.getLat() + "," + koordinate.getLon(); //"|" URL-kodiert
			}

			//Lade Höhendaten herunter
			ArrayList<Short> alts = new ArrayList<>(koordinaten.size());
			int downloadTry = 0; //Download-Versuche pro Anfrage
			for(int i = 0; i < urlLocations.length; i++)
			{
				// Reached after one batch failed three times in a row. The remaining batches are
				// skipped, so alts ends up shorter than koordinaten.
				if(downloadTry >= 3)
					break;

				// When the system property radiusgo.elevationServer is set, it replaces BASE_URL.
				try
				{
					//Erstelle Anfrage
					URL apiUrl = new URL(System.getProperty("radiusgo.elevationServer", BASE_URL) + "/v1/" + DATASETS + "?locations=" + urlLocations[i] + "&interpolation=" + INTERPOLATION);
					HttpURLConnection connection = (HttpURLConnection) apiUrl.openConnection();
					connection.setRequestMethod("GET");
					// Counted before the response is read, so attempts that later fail also add to
					// the daily count.
					activity.getMyVM().userProfil.increaseElevationApiCallsToday();

					//Antwort vorbereiten
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					StringBuilder response = new StringBuilder();

					//Antwort empfangen
					String line;
					while ((line = reader.readLine()) != null)
					{
						response.append(line);
					}

					reader.close();
					connection.disconnect();

					//Antwort lesen
					JSONObject jsonObject = new JSONObject(response.toString());
					String status = jsonObject.getString("status");
					JSONArray resultsArray;
					// Any status other than OK becomes an exception so it takes the retry path
					// below.
					if(status.equals("OK"))
						resultsArray = jsonObject.getJSONArray("results");
					else
						throw new Exception();

					//Antwort-Koordinaten verarbeiten
					ArrayList<Short> tmpAlts = new ArrayList<>(resultsArray.length());
					for(int j = 0; j < resultsArray.length(); j++)
					{
						JSONObject resultObject = resultsArray.getJSONObject(j);
						double elevation;
						if(resultObject.isNull("elevation"))
							elevation = 0.0;
						else
							elevation = resultObject.getDouble("elevation");

						// Adding 0.5 and casting turns 12.5 into 13, while -2.7 becomes -2 because
						// the cast truncates toward zero.
						tmpAlts.add((short) (elevation + 0.5)); //Runden
					}

					downloadTry = 0;
					// Copied into a local so the posted lambda can capture it: batch i = 2 with 50
					// results reports 250.
					int downloaded = i * 100 + tmpAlts.size();
					handler.post(() ->
					{
						progressDialog.setText(downloaded + "/" + koordinaten.size() + " Höhendaten heruntergeladen...");
						progressDialog.setProgress(downloaded);
					});
					// Batches are appended in order, so indices in alts match koordinaten only
					// when every batch succeeded.
					alts.addAll(tmpAlts);
				}
				catch (Exception e)
				{
					downloadTry++;
					// Undoes the loop's increment so the same batch is retried next.
					i--;
				}

				//Warte eine Sekunde.
				try
				{
					// Runs after every attempt, whether it succeeded or failed.
					Thread.sleep(1001);
				} catch (Exception ignored) {}
			}

			//Höhendaten zu Koordinaten zuweisen
			if(alts.size() == koordinaten.size())
			{
				// All or nothing: a partial download, or a reply with a different count, leaves
				// every altitude unchanged.
				for(int i = 0; i < koordinaten.size(); i++)
				{
					koordinaten.get(i).setAlt(alts.get(i));
				}
			}

			activity.folderer.updateUserSettings(activity.getMyVM().userProfil);

			handler.post(() ->
			{
				onElevationDownloadedExecuter.onDownloaded();

				if(alts.size() == koordinaten.size())
					Toast.makeText(activity, "Alle Höhendaten wurden erfolgreich heruntergeladen!", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(activity, "Das Herunterladen der Höhendaten war nicht erfolgreich!", Toast.LENGTH_LONG).show();

				if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			});
		});
	}
}
