/*
 * Drives the app under Robolectric from the launcher list to the tone screen, then checks
 * playback, saving tones as defaults, and leaving the screen. open builds both activities and
 * keeps the tone screen's controller in screen, so a test can later run destroy on it. raw
 * registers a media entry for a tone's resource so the shadow player can load it; the tests call
 * it after open and before any click that plays or saves. Tests read top_play's mPlayer field
 * directly.
 */
package com.melnora.notificationtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TonesTest {

	/**
	 * Controller of the latest tone screen built by open, kept for later lifecycle steps such as
	 * destroy.
	 */
	private ActivityController<top_play> screen;

	// Starts the app at its launcher and taps the tone in the given row.
	private top_play open(int row) {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melnora.notificationtones");
		top_list list = Robolectric.buildActivity(top_list.class, launch).setup().get();
		ListView view = list.getListView();
		// Fails early if the list does not show all 175 names.
		assertEquals(175, view.getAdapter().getCount());
		// The view argument is null; top_list only uses the position, so row picks musics[row].
		view.performItemClick(null, row, row);
		// Under Robolectric the list only records the started intent, so the test builds top_play
		// from that intent itself.
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(top_play.class.getName(), next.getComponent().getClassName());
		screen = Robolectric.buildActivity(top_play.class, next).setup();
		return screen.get();
	}

	private int raw(top_play play, String music) {
		// getIdentifier returns 0 for a name with no raw resource.
		int id = play.getResources().getIdentifier(music, "raw", play.getPackageName());
		// Registers the tone's android.resource URI, built from the numeric id, with a 500 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.melnora.notificationtones/" + id),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		return id;
	}

	@Test
	public void launcherListsTonesAndOpensTheTappedOne() {
		top_play play = open(6);
		// Row 6 holds tone7, and the title view must show that name.
		assertEquals(top_list.musics[6], ((TextView) play.findViewById(R.id.textView1)).getText().toString());
		for (int button : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5}) {
			assertTrue(play.findViewById(button).getHeight() > 0);
		}
		// Every listed name must resolve to a raw resource, or getIdentifier gives 0.
		for (String music : top_list.musics) {
			assertNotEquals(0, play.getResources().getIdentifier(music, "raw", play.getPackageName()));
		}
	}

	@Test
	public void playStartsTheToneAndReleasesThePreviousPlayer() {
		top_play play = open(6);
		int id = raw(play, top_list.musics[6]);
		play.findViewById(R.id.button1).performClick();
		MediaPlayer first = play.mPlayer;
		assertEquals(id, shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		// A second play must create a new player and release the first, whose shadow state becomes
		// END.
		play.findViewById(R.id.button1).performClick();
		assertNotSame(first, play.mPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(play.mPlayer.isPlaying());
	}

	@Test
	public void pauseStopsThePreviewAndIsHarmlessBeforePlay() {
		top_play play = open(0);
		raw(play, top_list.musics[0]);
		// Pause is clicked before play to check it runs with no preview started.
		play.findViewById(R.id.button2).performClick();
		play.findViewById(R.id.button1).performClick();
		play.findViewById(R.id.button2).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(play.mPlayer).getState());
	}

	@Test
	public void setButtonsSaveTheToneAndMakeItTheDefault() throws Exception {
		top_play play = open(11);
		String music = top_list.musics[11];
		// The raw resource bytes that every saved copy must match.
		byte[] tone = play.getResources().openRawResource(raw(play, music)).readAllBytes();
		ContentResolver resolver = play.getContentResolver();
		ShadowContentResolver shadow = shadowOf(resolver);
		// Each row holds the button, the file and title suffix, the settings key and the expected
		// toast.
		Object[][] types = {
				{R.id.button3, "_Notification", Settings.System.NOTIFICATION_SOUND, "Default Notification has been Set"},
				{R.id.button4, "_Ringtone", Settings.System.RINGTONE, "Default Ringtone has been Set"},
				{R.id.button5, "_Alarm", Settings.System.ALARM_ALERT, "Default Alarm has been Set"}};
		for (Object[] type : types) {
			File saved = new File("/sdcard/media/audio/notification/" + music + type[1] + ".ogg");
			// Each button is clicked twice, so the second click replaces an existing file and
			// media row.
			for (int time = 1; time <= 2; time++) {
				play.findViewById((Integer) type[0]).performClick();
				assertArrayEquals(tone, Files.readAllBytes(saved.toPath()));
				// The newest insert is the row written by this click.
				ShadowContentResolver.InsertStatement row = shadow.getInsertStatements().get(shadow.getInsertStatements().size() - 1);
				assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
				assertEquals(music + type[1], row.getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
				// The old row for the same path is deleted before the new one goes in.
				ShadowContentResolver.DeleteStatement old = shadow.getDeleteStatements().get(shadow.getDeleteStatements().size() - 1);
				assertEquals(row.getUri(), old.getUri());
				assertArrayEquals(new String[] {saved.getAbsolutePath()}, old.getSelectionArgs());
				// The inserted row's id must equal the insert count so far: the first click
				// expects uri/1 and the sixth expects uri/6.
				assertEquals(row.getUri() + "/" + shadow.getInsertStatements().size(), Settings.System.getString(resolver, (String) type[2]));
				assertEquals(type[3], ShadowToast.getTextOfLatestToast());
			}
			saved.delete();
		}
		// A write that fails shows no success toast and leaves the default as it was.
		File blocked = new File("/sdcard/media/audio/notification/" + music + "_Notification.ogg");
		// A directory at the target path makes the file write fail.
		blocked.mkdirs();
		String before = Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND);
		int toasts = ShadowToast.shownToastCount();
		play.findViewById(R.id.button3).performClick();
		// Cleanup runs before the checks so the directory is gone even if they fail.
		blocked.delete();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(before, Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND));
	}

	@Test
	public void backPausesFinishesAndSlidesOut() {
		top_play play = open(3);
		raw(play, top_list.musics[3]);
		play.findViewById(R.id.button1).performClick();
		// Back must pause the player and finish; the player reaches END only after screen.destroy.
		play.onBackPressed();
		assertFalse(play.mPlayer.isPlaying());
		assertTrue(play.isFinishing());
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mPlayer).getState());
		// The recorded transition must slide the list back in from the left.
		assertEquals(R.anim.slide_in_left, shadowOf(play).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadowOf(play).getPendingTransitionExitAnimationResourceId());
	}
}
