/*
 * Tests the static audio helper MusicUtils. Playback goes through ShadowMediaPlayer, whose media
 * info is registered per path, and the song list comes from MediaLibrary, an in-memory SQLite
 * table served as the content provider for authority media. Messages that MusicUtils sends to
 * Unity are read back from the log tag Unity, written as "object.method(message)". Before each
 * test, init names MusicManager as the target object; after each test, stopCurrentAudio releases
 * the shared static player so no test leaks playback into the next one.
 */
package com.obvavik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import muneris.android.MunerisUnityActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicUtilsTest {

    /** Stands for the device's media library: an in-memory table that answers MediaStore audio queries. */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Static so a test can set it without a handle on the provider instance; startGame clears
         * it before every test.
         */
        static boolean denied;
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path gives an in-memory database that lasts only as long as this provider
            // object.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore audio columns, so queries that name those
            // columns run against this one table.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name TEXT, artist TEXT, album TEXT,"
                    + " _data TEXT, duration INTEGER, album_id INTEGER, title TEXT, is_music INTEGER)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Fails the way a read without storage permission does, to drive the failure path.
            if (denied) throw new SecurityException("READ_EXTERNAL_STORAGE");
            // The uri is ignored: every query reads the one audio table, with no grouping.
            return db.query("audio", columns, where, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            db.insert("audio", null, values);
            // Returns the caller's uri rather than one with the new row id; the tests never use
            // the result.
            return uri;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private MunerisUnityActivity game;
    private MediaLibrary library;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(MunerisUnityActivity.class);
        // Registers the provider under "media", the authority of MediaStore content uris, so the
        // library queries MusicUtils makes reach this table.
        library = Robolectric.setupContentProvider(MediaLibrary.class, "media");
        MediaLibrary.denied = false;
        MusicUtils.init("MusicManager");
    }

    @After
    public void stopMusic() {
        // MusicUtils keeps one static player, and stopping it here leaves that player released at
        // the end of every test.
        MusicUtils.stopCurrentAudio();
    }

    /**
     * Adds a library row and registers the same path with ShadowMediaPlayer, which fails on an
     * unregistered source. album_id is 40 plus the id, so song 1 gets 41, and the title is the
     * name without ".mp3".
     */
    private void addSong(long id, String name, String path, int durationMs, int music) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_display_name", name);
        row.put("artist", "Artist " + id);
        row.put("album", "Album " + id);
        row.put("_data", path);
        row.put("duration", durationMs);
        row.put("album_id", 40 + id);
        row.put("title", name.replace(".mp3", ""));
        row.put("is_music", music);
        library.insert(null, row);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(durationMs, 0));
    }

    private List<String> sentToUnity() {
        List<String> sent = new ArrayList<>();
        // Each UnitySendMessage is one log line under tag Unity, so the list holds the sent
        // messages in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) sent.add(item.msg);
        return sent;
    }

    private void playFor(long ms) {
        // Advances the main looper clock, which both the shadow player's position and its
        // scheduled errors follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAPathAndFollowsThePlayer() {
        // Sets a duration of 180000 ms and a preparation delay of 0, so the player is ready as
        // soon as the looper is idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/beat.mp3"), new MediaInfo(180000, 0));
        MusicUtils.playAudio("/sdcard/Music/beat.mp3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentToUnity().contains("MusicManager.PlayAudioDidSuccess(Success)"));
        assertTrue(MusicUtils.isPlaying());
        assertEquals(180000, MusicUtils.getTotalTime(), 0);
        playFor(1000);
        // One simulated second of play should give a position near 1000 ms, within 50 ms.
        assertEquals(1000, MusicUtils.getCurrentTime(), 50);

        MusicUtils.pauseCurrentAudio();
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.resumeCurrentAudio();
        assertTrue(MusicUtils.isPlaying());

        // The static field mp is read by reflection so the test can check that stopping releases
        // that same player.
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicUtils.class, "mp");
        MusicUtils.stopCurrentAudio();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(MusicUtils.isPlaying());
        // After stop, both times are expected to read 0.
        assertEquals(0, MusicUtils.getCurrentTime(), 0);
        assertEquals(0, MusicUtils.getTotalTime(), 0);
    }

    @Test
    public void badSourceOrPlayerErrorTellsUnityItFailed() {
        MusicUtils.playAudio("/sdcard/Music/missing.mp3");
        // A path with no registered media fails at once, and the message starts with the
        // exception's class name.
        assertTrue(sentToUnity().get(0).startsWith("MusicManager.PlayAudioDidFail(java.lang.IllegalArgumentException"));

        MediaInfo broken = new MediaInfo(60000, 0);
        // Error what=1, extra=0 fires 500 ms into playback, so after 1000 ms Unity should get
        // "Error Code: 1".
        broken.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/broken.mp3"), broken);
        MusicUtils.playAudio("/sdcard/Music/broken.mp3");
        playFor(1000);
        assertTrue(sentToUnity().contains("MusicManager.PlayAudioDidFail(Error Code: 1)"));
    }

    @Test
    public void playsASongByItsMediaStoreId() {
        addSong(5, "song.mp3", "/sdcard/Music/song.mp3", 90000, 1);
        // Id 6 has no row, so nothing plays and nothing is sent to Unity.
        MusicUtils.playAudioWithID(game, 6);
        assertFalse(MusicUtils.isPlaying());
        assertTrue(sentToUnity().isEmpty());

        // Holds the player left in mp now; playing id 5 must release it (END) rather than reuse
        // it.
        MediaPlayer replaced = ReflectionHelpers.getStaticField(MusicUtils.class, "mp");
        MusicUtils.playAudioWithID(game, 5);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
        assertTrue(MusicUtils.isPlaying());
        assertEquals(90000, MusicUtils.getTotalTime(), 0);
        // The path comes from the row's _data column.
        assertEquals("/sdcard/Music/song.mp3", MusicUtils.getSongPath(game, 5));
    }

    @Test
    public void listsTheMusicRowsByNameAsEncodedJson() throws Exception {
        // An empty library gives null, not an empty list.
        assertNull(MusicUtils.getAllSongsData(game));
        addSong(1, "b side.mp3", "/m/b.mp3", 2000, 1);
        addSong(2, "Anthem.mp3", "/m/a.mp3", 3000, 1);
        // is_music is 0 here, so this row must be left out of the list.
        addSong(3, "ringtone.ogg", "/m/r.ogg", 1000, 0);

        String encoded = MusicUtils.getAllSongsData(game);
        // The result is URL-encoded, with spaces as "+", so it is decoded before parsing.
        assertTrue(encoded.contains("b+side"));
        JSONArray songs = new JSONArray(URLDecoder.decode(encoded, "UTF-8"));
        assertEquals(2, songs.length());
        // Ordered by display name, so Anthem.mp3 comes before b side.mp3.
        assertEquals("Anthem.mp3", songs.getJSONObject(0).getString("display_name"));
        // Android's JSONObject keeps insertion order and escapes slashes, so this pins the exact
        // keys, their order and each value; albumID 41 is 40 + 1 from addSong.
        assertEquals("{\"id\":1,\"display_name\":\"b side.mp3\",\"artist\":\"Artist 1\",\"album\":\"Album 1\","
                + "\"assetURL\":\"\\/m\\/b.mp3\",\"duration\":2000,\"albumID\":41,\"title\":\"b side\"}",
                songs.getJSONObject(1).toString());
    }

    @Test
    public void deniedLibraryTellsUnityTheListFailed() {
        // The provider now throws, and getAllSongsData is expected to return null and report the
        // error to Unity.
        MediaLibrary.denied = true;
        assertNull(MusicUtils.getAllSongsData(game));
        assertTrue(sentToUnity().get(0).startsWith("MusicManager.GetAllSongDataDidFail(Error: java.lang.SecurityException"));
    }

    @Test
    public void sendsTheAlbumArtToTheGivenObject() {
        addSong(7, "cover.mp3", "/m/c.mp3", 1000, 1);
        // The art goes to the object named here, ArtView, not to MusicManager.
        MusicUtils.getAlbumArtByID(game, 7, "ArtView");
        String sent = sentToUnity().get(0);
        // The message joins 100, 100 and a Base64 payload with "|||". The test strips that prefix
        // and the closing parenthesis and only checks that the payload decodes to some bytes.
        assertTrue(sent.startsWith("ArtView.GetAlbumArtwork(100|||100|||"));
        String base64 = sent.substring("ArtView.GetAlbumArtwork(100|||100|||".length(), sent.length() - 1);
        assertTrue(Base64.decode(base64, Base64.DEFAULT).length > 0);
    }
}
