/*
 * Robolectric tests that drive ActivityMain and ActivityLine against the bundled table, and call
 * Korea.Open directly on inline XML. OpenLine follows the user path: it builds the main screen,
 * clicks a row, captures the intent that click queued and builds ActivityLine from it. Words joins
 * every item's Word so a whole list can be compared as one string. Korea keeps its rows in static
 * state, so each Open replaces what an earlier one loaded.
 */
package com.lantevo.korea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KoreaTest {

	//启动主界面，点击第row行，打开它启动的ActivityLine
	private ActivityController<ActivityLine> OpenLine(int row){
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ListView list = (ListView)main.findViewById(R.id.listView1);
		// Position and id are both row; the listener in ActivityMain reads only the position.
		list.performItemClick(null, row, row);
		// Robolectric does not start the activity itself; it records the intent for the test to
		// pick up here.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityLine.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityLine.class, intent).setup();
	}

	private static String Words(ListView list){
		String words = "";
		for (int i=0;i<list.getAdapter().getCount();i++)
			words += ((Korea.KoreaXml)list.getAdapter().getItem(i)).Word;
		return words;
	}

	@Test
	public void launchShowsFirstEntryOfEachRow(){
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ListView list = (ListView)main.findViewById(R.id.listView1);
		assertEquals("ㄱㄴㄷ", Words(list));
		assertEquals("ㄱ\t\tg", list.getAdapter().getItem(0).toString());
	}

	@Test
	public void clickingRowOpensThatRow(){
		ActivityLine line = OpenLine(1).get();
		assertEquals("ㄴ나너노누", Words((ListView)line.findViewById(R.id.listView1)));
	}

	@Test
	public void clickingEntryPlaysItsSound() throws Exception {
		FileDescriptor[] played = new FileDescriptor[1];
		// The transform records the descriptor the player was given, so the test can later check
		// that it was closed.
		DataSource.setFileDescriptorTransform((fd, offset) -> { played[0] = fd; return "apk@" + offset; });
		// Every source reports a 500 ms duration and no preparation delay, so playback can start
		// straight away.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<ActivityLine> controller = OpenLine(2);
		ActivityLine line = controller.get();
		ListView list = (ListView)line.findViewById(R.id.listView1);
		MediaPlayer player = ReflectionHelpers.getField(line, "_player");

		//sound为空的项不播放
		list.performItemClick(null, 0, 0);
		// IDLE shows that the player was never given a data source for this entry.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());

		list.performItemClick(null, 3, 3);
		assertTrue(player.isPlaying());
		//播放后关闭资源描述符
		assertFalse(played[0].valid());
		AssetFileDescriptor afd = line.getAssets().openFd("do.wav");
		// An equal data source built from the do.wav asset proves that entry 3 of row 2 played
		// that file.
		assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
				shadowOf(player).getDataSource());
		//退出时释放播放器
		controller.destroy();
		// END is the state the player reaches only after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void openFailsWithoutTableAndReplacesEarlierRows(){
		assertTrue(Korea.Open(Stream("<t><korea><a><i word='x'/></a><b><i word='y'/></b></korea></t>")));
		assertTrue(Korea.Open(Stream("<t><korea><a><i word='z'/></a></korea></t>")));
		// The second Open dropped both rows from the first, so one row is left.
		assertEquals(1, Korea.GetLineList().size());
		assertEquals("z", Korea.GetOneLineById(0).get(0).Word);

		assertFalse(Korea.Open(Stream("<t><table/></t>")));
		assertFalse(Korea.Open(Stream("not xml")));
		// Both failed opens return false and clear the rows instead of keeping the earlier z line.
		assertTrue(Korea.GetLineList().isEmpty());
	}

	private static ByteArrayInputStream Stream(String xml){
		return new ByteArrayInputStream(xml.getBytes());
	}
}
