/*
 * Plays audio and reads the device music library for a Unity game, reporting results to it through
 * UnityPlayer.UnitySendMessage. All playback and transport calls share one static MediaPlayer, and
 * every play call releases the previous player before it builds a new one. Song lookups query
 * MediaStore through the content resolver, turn each row into a JSON object and feed both path
 * lookup and the full library listing. Call init first so that playback and query messages reach a
 * named Unity object.
 */
package com.obvavik.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicUtils implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * Receives every playback and library-query message. It stays empty until init runs.
	 */
	static public String UnitySingletonGameObjectName = "";
	/**
	 * The current player. It is null before the first play call and after stopCurrentAudio, and
	 * every transport method checks for null before using it.
	 */
	private static MediaPlayer mp;
	// Shared instance that receives the player's prepared/error callbacks.
	private static MusicUtils listener;

	/**
	 * Can be called again later to send messages to a different object.
	 */
	public static void init(String gameObjectName) {
		UnitySingletonGameObjectName = gameObjectName;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
				"PlayAudioDidSuccess", "Success");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Only the what code is forwarded and extra is dropped. Returning false tells MediaPlayer
		// the error was not handled here.
		UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
				"PlayAudioDidFail", "Error Code: " + what);
		return false;
	}

	// ============ START PLAY AUDIO ============ //
	public static void playAudio(String audioUrl) {
		// Created once on first use and reused as the listener for every later player.
		if (listener == null)
			listener = new MusicUtils();

		// The old player is stopped and released before it is replaced, so only one track plays at a
		// time.
		stopCurrentAudio();

		mp = new MediaPlayer();
		mp.setOnPreparedListener(listener);
		mp.setOnErrorListener(listener);
		// Both listeners are attached before setDataSource and prepare.
		try {
			mp.setDataSource(audioUrl);
			// prepare blocks the calling thread until the source is ready, including network
			// loading for a remote URL.
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (SecurityException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (IllegalStateException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (IOException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		}
	}

	public static void playAudioWithID(Context ctx, long audioID) {
		if (listener == null)
			listener = new MusicUtils();

		stopCurrentAudio();

		mp = new MediaPlayer();
		mp.setOnPreparedListener(listener);
		mp.setOnErrorListener(listener);
		try {
			// If no music row matches the ID, the new player stays unprepared and no message is
			// sent to Unity.
			String songPath = getSongPath(ctx, audioID);
			if (songPath != null) {
				mp.setDataSource(songPath);
				mp.prepare();
				mp.start();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (SecurityException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (IllegalStateException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		} catch (IOException e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"PlayAudioDidFail", Log.getStackTraceString(e));
		}
	}
	// ============ END PLAY AUDIO ============ //

	public static void pauseCurrentAudio() {
		// Acts on whichever player is current, with no check beyond null.
		if (mp != null)
			mp.pause();
	}

	public static void resumeCurrentAudio() {
		if (mp != null)
			mp.start();
	}

	public static void stopCurrentAudio() {
		if (mp != null) {
			// Because the reference is cleared after release, later transport calls do nothing and
			// both time getters return 0.
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	public static double getCurrentTime() {
		if (mp != null) {
			// The position is in milliseconds as MediaPlayer reports it, widened to double.
			return mp.getCurrentPosition();
		}
		return 0;
	}

	public static double getTotalTime() {
		if (mp != null) {
			// The duration is in milliseconds.
			return mp.getDuration();
		}
		return 0;
	}

	public static boolean isPlaying() {
		return (mp != null) ? mp.isPlaying() : false;
	}

	// ============ QUERY MUSIC ASSETS ============ //
	private static String isMusicWhere = MediaStore.Audio.Media.IS_MUSIC + "=1";
	/**
	 * LOWER makes the display-name order ignore case, so "abc.mp3" sorts before "Beta.mp3".
	 */
	private static String defaultSorting = "LOWER("
			+ MediaStore.Audio.Media.DISPLAY_NAME + ") ASC";

	/**
	 * For songID 42 the result is "_id=42 AND is_music=1", so the row must also be flagged as
	 * music.
	 */
	private static String getWhereWithSongID(long songID) {
		return MediaStore.Audio.Media._ID + "=" + songID + " AND "
				+ isMusicWhere;
	}

	/**
	 * Returns the file path stored under assetURL for the first matching row, or null when nothing
	 * matches or the query failed.
	 */
	public static String getSongPath(Context ctx, long songID) {
		JSONArray targetSong = getSongsDataJSON(ctx,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				getWhereWithSongID(songID), defaultSorting);
		if (targetSong != null && targetSong.length() > 0) {
			try {
				JSONObject obj = (JSONObject) targetSong.get(0);
				return obj.getString("assetURL");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns the whole library as URL-encoded JSON, so the text "[{" arrives as "%5B%7B". It
	 * returns null when no songs are found or the query failed.
	 */
	public static String getAllSongsData(Context ctx) {
		JSONArray allSongs = getSongsDataJSON(ctx,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, isMusicWhere,
				defaultSorting);
		if (allSongs != null && allSongs.length() > 0) {
			try {
				return URLEncoder.encode(allSongs.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static JSONArray getSongsDataJSON(Context ctx, Uri uri,
			String where, String sortedBy) {
		try {
			JSONArray array = new JSONArray();
			Cursor mCursor = ctx.getContentResolver().query(uri, null, where,
					null, sortedBy);

			// moveToFirst is false for an empty result, so an empty array is returned rather than
			// null.
			if (mCursor != null && mCursor.moveToFirst()) {// if has audio item
				do {
					JSONObject song = new JSONObject();
					// The object is added before its fields are filled, so a row whose column
					// lookup throws still appears with only the fields set before the failure.
					array.put(song);
					try {
						song.put("id", mCursor.getLong(mCursor
								.getColumnIndexOrThrow("_id")));
						song.put("display_name", mCursor.getString(mCursor
								.getColumnIndexOrThrow("_display_name")));
						song.put("artist", mCursor.getString(mCursor
								.getColumnIndexOrThrow("artist")));
						song.put("album", mCursor.getString(mCursor
								.getColumnIndexOrThrow("album")));
						song.put("assetURL", mCursor.getString(mCursor
								.getColumnIndexOrThrow("_data")));
						song.put("duration", mCursor.getLong(mCursor
								.getColumnIndexOrThrow("duration")));
						song.put("albumID", mCursor.getLong(mCursor
								.getColumnIndexOrThrow("album_id")));
						song.put("title", mCursor.getString(mCursor
								.getColumnIndexOrThrow("title")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (mCursor.moveToNext());
			}
			if (mCursor != null) mCursor.close();
			return array;
		} catch (SecurityException e) {
			e.printStackTrace();

			UnityPlayer.UnitySendMessage(UnitySingletonGameObjectName,
					"GetAllSongDataDidFail",
					"Error: " + Log.getStackTraceString(e));
		}

		return null;
	}
	// ============ QUERY MUSIC ASSETS ============ //

	public static void getAlbumArtByID(Context ctx, long songID,
			String gameObjectName) {
		try {
			Cursor mCursor = ctx.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
					getWhereWithSongID(songID), null, defaultSorting);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					try {
						long albumID = mCursor.getLong(mCursor
								.getColumnIndexOrThrow("album_id"));
						Uri sArtworkUri = Uri
								.parse("content://media/external/audio/albumart");

						Uri albumArtUri = ContentUris.withAppendedId(
								sArtworkUri, albumID);

						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								ctx.getContentResolver(), albumArtUri);

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// JPEG quality 50 on the 0 to 100 scale keeps the base64 payload sent to
						// Unity smaller.
						int quality = 50;
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
						// Base64.DEFAULT wraps lines.
						String dataString = Base64.encodeToString(
								baos.toByteArray(), Base64.DEFAULT);

						// Locale.US keeps the digits in ASCII so the receiver can split on "|||".
						// For example: "300|||300|||<base64>".
						String packetString = String.format(Locale.US,
								"%d|||%d|||%s", bitmap.getWidth(),
								bitmap.getHeight(), dataString);

						UnityPlayer.UnitySendMessage(gameObjectName,
								"GetAlbumArtwork", packetString);
						// At most one artwork message is sent. If a row throws, the loop tries the
						// next row, and if every row fails, Unity receives nothing.
						break;
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (mCursor.moveToNext());
			}
			if (mCursor != null) mCursor.close();
		} catch (SecurityException e) {
			// Without media permission nothing is sent to the game object.
			e.printStackTrace();
		}
	}
}
