/*
 * Robolectric tests of TilesControl inside TestActivity: the built-in groups, the custom groups
 * kept in the private file customtiles.xml, adding, renaming and deleting groups through dialogs,
 * the free version's group limit, dropping a tile with a malformed ID, keeping a tile's color and
 * icon name when saved, and placing many tiles within the screen height. Setting
 * Globals.CustomTiles to null makes the next open() read the file again, which the tests use to
 * check what was stored. Before and after each test the static tile caches and the pro flag are
 * reset, so no test sees another's state.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovex.win10controller.TileRelated.TilesControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TilesTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess()
	{
		// The loaded tiles live in Globals, which a new process of the app starts without.
		Globals.BuiltinTiles = null;
		Globals.CustomTiles = null;
	}

	@After
	public void freeVersion()
	{
		// One test turns on the pro version, and the flag is static.
		Globals.IsProVersion = false;
	}

	private TilesControl open()
	{
		// Each call builds a new TestActivity, so its tiles control reads Globals or, when that is
		// null, the file.
		return Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.tilesControl_Test);
	}

	/** Group titles, each followed by its tiles' titles. */
	private List<String> shown(TilesControl tiles, int section)
	{
		List<String> texts = new ArrayList<>();
		LinearLayout groups = tiles.findViewById(section);
		for (int g = 0; g < groups.getChildCount(); g++)
		{
			texts.add(((TextView) groups.getChildAt(g).findViewById(R.id.textView_TilesGroup_GroupTitle)).getText().toString());
			ViewGroup section2 = groups.getChildAt(g).findViewById(R.id.linearLayout_TilesGroup_TilesSection);
			for (int t = 0; t < section2.getChildCount(); t++)
				texts.add(" " + ((TextView) ((ViewGroup) section2.getChildAt(t)).getChildAt(1)).getText());
		}
		return texts;
	}

	private String saved() throws Exception
	{
		// getFileStreamPath points at the same private file that openFileOutput writes.
		return new String(Files.readAllBytes(context.getFileStreamPath("customtiles.xml").toPath()), StandardCharsets.UTF_8);
	}

	private void write(String xml) throws Exception
	{
		// MODE_PRIVATE replaces any earlier content of the file.
		try (FileOutputStream out = context.openFileOutput("customtiles.xml", Context.MODE_PRIVATE))
		{
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void answer(String text)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With null nothing is typed, as for the delete confirmation, which has no text box.
		if (text != null)
			((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click, so that the file is read only after it has been
		// written.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartShowsBuiltinTilesAndSavesAnEmptyCustomGroup() throws Exception
	{
		TilesControl tiles = open();
		List<String> builtin = shown(tiles, R.id.linearLayout_TilesControl_Builtin);
		assertEquals("System", builtin.get(0));
		assertTrue(builtin.contains(" Task Manager"));
		assertTrue(builtin.contains("Apps and Folders"));
		assertTrue(builtin.contains(" Calculator"));
		// findViewById returns the first match in view order, and that Edit button must be hidden.
		assertEquals(View.GONE, tiles.findViewById(R.id.button_TilesGroup_Edit).getVisibility());

		// With no file yet, the custom section holds one empty "My Tiles" group, and that group is
		// written to the file at once.
		assertEquals(List.of("My Tiles"), shown(tiles, R.id.linearLayout_TilesControl_Custom));
		assertTrue(saved().contains("Title=\"My Tiles\""));
	}

	@Test
	public void customGroupAddedRenamedAndDeletedIsSavedEachTime() throws Exception
	{
		TilesControl tiles = open();
		tiles.findViewById(R.id.button_TilesControl_AddGroup).performClick();
		answer("Media");
		assertTrue(saved().contains("Title=\"Media\""));

		// Dropping the cache makes the new control read the groups back from the file.
		Globals.CustomTiles = null;
		tiles = open();
		LinearLayout custom = tiles.findViewById(R.id.linearLayout_TilesControl_Custom);
		assertEquals(List.of("My Tiles", "Media"), shown(tiles, R.id.linearLayout_TilesControl_Custom));

		// Index 1 is the added group, after "My Tiles".
		custom.getChildAt(1).findViewById(R.id.button_TilesGroup_Edit).performClick();
		answer("Music");
		assertTrue(saved().contains("Title=\"Music\""));
		assertFalse(saved().contains("Media"));

		custom = tiles.findViewById(R.id.linearLayout_TilesControl_Custom);
		custom.getChildAt(1).findViewById(R.id.button_TilesGroup_Delete).performClick();
		// Confirms the delete without typing anything.
		answer(null);
		assertFalse(saved().contains("Music"));

		Globals.CustomTiles = null;
		// Rebuilds the custom section in place after clearing the cache, so it shows what the file
		// now holds.
		tiles.GenerateTiles("custom");
		assertEquals(List.of("My Tiles"), shown(tiles, R.id.linearLayout_TilesControl_Custom));
	}

	@Test
	public void fileIsReadWithinTheFreeLimitAndDropsAMalformedTile() throws Exception
	{
		StringBuilder xml = new StringBuilder("<AllTiles>");
		for (int g = 1; g <= 4; g++)
		{
			// Four groups with IDs ending in 1 to 4, each holding one valid tile; every group uses
			// the same tile ID.
			xml.append("<TileGroup ID=\"00000000-0000-4000-8000-00000000000").append(g).append("\" Title=\"Group ").append(g).append("\">");
			xml.append("<Tile ID=\"10000000-0000-4000-8000-000000000001\" Title=\"Good\" ShowTitle=\"True\" Width=\"1\" />");
			if (g == 1)
				xml.append("<Tile ID=\"not-a-uuid\" Title=\"Broken\" ShowTitle=\"True\" Width=\"1\" />");
			xml.append("</TileGroup>");
		}
		xml.append("</AllTiles>");
		write(xml.toString());

		List<String> custom = shown(open(), R.id.linearLayout_TilesControl_Custom);
		// The free version shows groups 1 to 3 only, and group 1 lacks the broken tile.
		assertEquals(List.of("Group 1", " Good", "Group 2", " Good", "Group 3", " Good"), custom);

		Globals.CustomTiles = null;
		Globals.IsProVersion = true;
		// The pro version shows all four groups: four titles plus four tiles make 8 lines.
		assertEquals(8, shown(open(), R.id.linearLayout_TilesControl_Custom).size());
	}

	@Test
	public void tileKeepsItsFaintColorAndItsIconByNameWhenSavedAgain() throws Exception
	{
		write("<AllTiles><TileGroup ID=\"00000000-0000-4000-8000-000000000001\" Title=\"Media\">"
				+ "<Tile ID=\"10000000-0000-4000-8000-000000000001\" Title=\"Music\" ShowTitle=\"True\" Width=\"1\""
				+ " IconResourceName=\"customtile_music\" BackgroundColor=\"#0a0094ff\" /></TileGroup></AllTiles>");
		TilesControl tiles = open();
		LinearLayout custom = tiles.findViewById(R.id.linearLayout_TilesControl_Custom);
		custom.getChildAt(0).findViewById(R.id.button_TilesGroup_Edit).performClick();
		// Renaming the group saves the whole file again, tile included.
		answer("Songs");
		// Drawable numbers change between builds; the name does not.
		assertTrue(saved().contains("IconResourceName=\"customtile_music\""));

		Globals.CustomTiles = null;
		assertEquals(List.of("Songs", " Music"), shown(open(), R.id.linearLayout_TilesControl_Custom));
		// The int keeps the leading byte of "#0a0094ff" as its top byte.
		assertEquals(0x0A0094FF, Globals.CustomTiles.get(0).Tiles.get(0).BackgroundColor);
		// The saved name is turned back into the drawable's id.
		assertEquals(R.drawable.customtile_music, Globals.CustomTiles.get(0).Tiles.get(0).IconResourceID);
	}

	@Test
	public void narrowTilesWrapIntoColumnsThatFitTheScreen() throws Exception
	{
		StringBuilder xml = new StringBuilder("<AllTiles><TileGroup ID=\"00000000-0000-4000-8000-000000000001\" Title=\"Many\">");
		// Twelve width-1 tiles in one group, all with the same ID.
		for (int t = 0; t < 12; t++)
			xml.append("<Tile ID=\"10000000-0000-4000-8000-000000000001\" Title=\"Tile ").append(t).append("\" Width=\"1\" />");
		write(xml.append("</TileGroup></AllTiles>").toString());

		// The tiles section of the first custom group.
		ViewGroup section = open().findViewById(R.id.linearLayout_TilesControl_Custom).findViewById(R.id.linearLayout_TilesGroup_TilesSection);
		assertEquals(12, section.getChildCount());
		for (int t = 0; t < 12; t++)
		{
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) section.getChildAt(t).getLayoutParams();
			// Tiles are placed by their top margin, so margin plus height must not pass the screen
			// height that Misc gives.
			assertTrue("tile " + t + " below the screen", lp.topMargin + lp.height <= Misc.GetScrenHeight(context));
		}
	}
}
