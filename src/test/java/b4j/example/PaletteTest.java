/*
 * Runs the palette program once, with user.home set to a temp folder, and checks it through main's
 * static members and the table's panes. run starts the program on its first call and waits until
 * _newfilestring is set or 30 seconds have passed. It then runs the step on the FX thread and
 * rethrows any failure there. Helpers map page slots to rowids and cell values, find views in the
 * Edit column's panes, write JSON palettes, and read and press the dialog's buttons. The tests
 * share one running program, so each begins with fresh or load.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import javafx.application.Platform;
import javafx.scene.*;
import javafx.scene.control.*;
import javafx.stage.*;
import org.junit.jupiter.api.Test;

// The program starts once, as main.main does. A step runs on the FX thread, then what it queued.
class PaletteTest {
	/**
	 * A Step may throw, unlike Runnable.
	 */
	interface Step { void run() throws Exception; }
	static Path home;
	static b4xtable table;

	static void run(Step s) throws Exception {
		if (home == null) {
			// Set before main starts, so any path the program takes from user.home points into the
			// temp folder.
			System.setProperty("user.home", (home = Files.createTempDirectory("home")).toString());
			new Thread(() -> main.main(new String[0])).start();
			// The loop polls 300 times, every 100 ms, and goes on even if the string is still
			// empty.
			for (int i = 0; i < 300 && main._newfilestring.isEmpty(); i++) Thread.sleep(100);
			table = main._b4xtable1;
		}
		// The four empty steps each wait for the FX thread, so work the step queued with runLater
		// runs before run returns.
		for (Step step : new Step[] {s, () -> {}, () -> {}, () -> {}, () -> {}}) {
			CompletableFuture<Object> done = new CompletableFuture<>();
			Platform.runLater(() -> { try { step.run(); done.complete(null); } catch (Throwable t) { done.completeExceptionally(t); } });
			// get rethrows a failure on the FX thread, wrapped in an ExecutionException.
			done.get();
			Thread.sleep(30);
		}
	}

	/**
	 * Gives a slot's rowid, or 0 for an empty slot.
	 */
	static long id(int slot) { return BA.ObjectToLongNumber(table._visiblerowids.Get(slot)); }
	static String cell(int slot, String column) throws Exception { return (String) table._getrow(id(slot)).Get(column); }
	/**
	 * Pane slot+1 of the Edit column; view is the index of the child in that pane.
	 */
	static Button button(int slot, int view) { return (Button) ((Parent) main._editcol.CellsLayouts.Get(slot + 1)).getChildrenUnmodifiable().get(view); }
	static void fresh() throws Exception { run(main::_newfile); }
	static void touch(Object pane) throws Exception { run(() -> table.ba.raiseEvent(pane, "cell_touch", 1, 0f, 0f)); }

	static String file(String name, String... keys) throws Exception {
		// Each key becomes one item, [key, "#FFFFFFFF", "#FF000000"], so keys a and b give two
		// items. The path is returned.
		return Files.writeString(home.resolve(name), "{\"Items\": [[\"" + String.join("\", \"#FFFFFFFF\", \"#FF000000\"], [\"", keys) + "\", \"#FFFFFFFF\", \"#FF000000\"]]}").toString();
	}

	static void load(String... keys) throws Exception {
		String f = file("t.json", keys);
		fresh();
		run(() -> main._loadfile(f));
	}

	static List<String> keys() throws Exception {
		List<String> keys = new ArrayList<>();
		// Empty slots, with rowid 0, are skipped.
		for (int i = 0; i < table._visiblerowids.getSize(); i++) if (id(i) > 0) keys.add(cell(i, "Key"));
		return keys;
	}

	// The dialog's captions, after pressing the one given.
	static List<String> press(String caption) throws Exception {
		List<String> captions = new ArrayList<>();
		// An overlay with no scene means that no dialog is open, and the list stays empty.
		run(() -> { Parent o = (Parent) main._dialog._overlay.getObject(); if (o.getScene() != null) for (Node n : o.lookupAll(".button")) {
			captions.add(((Button) n).getText());
			if (((Button) n).getText().equals(caption)) ((Button) n).fire();
		} });
		return captions;
	}

	@Test
	void startsWithOneRow() throws Exception {
		fresh();
		assertEquals("Dark Light Palette (0.9)", main._mainform.getTitle());
		assertEquals(700, main._mainform.stage.getWidth());
		assertEquals(List.of("New", "Load", "Save", "Save As"), main._menubar1.getObject().getMenus().get(0).getItems().stream().limit(4).map(MenuItem::getText).toList());
		assertEquals(1, table._getsize());
		assertEquals(Map.of("Key", "Background", "Light", "#FFFFFFFF", "Dark", "#FF000000"), table._getrow(id(0)).getObject());
	}

	@Test
	void duplicatesAndDeletesRows() throws Exception {
		fresh();
		assertFalse(button(0, 1).isVisible());
		// Each pair is slot and view index, and the lambda sees the pair of its own loop.
		for (int[] b : new int[][] {{0, 2}, {0, 2}, {1, 1}, {0, 2}}) run(() -> button(b[0], b[1]).fire());
		assertEquals(List.of("Background", "New Key 2", "New Key 1"), keys());
		assertEquals("#FF000000", cell(2, "Dark"));
		load("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
		run(() -> table._setcurrentpage(2));
		run(() -> button(0, 1).fire());
		// After the delete on page 2 the page is clamped back to 1.
		assertEquals(1, table._getcurrentpage());
		assertEquals(9, keys().size());
	}

	@Test
	void searchesKeysSortsAndClampsPages() throws Exception {
		load("b", "Key 2", "a", "x", "x", "x", "x", "x", "x", "key 20");
		run(() -> table._setcurrentpage(2));
		run(() -> table._searchfield._settext("key 2"));
		// The search ignores case, so "key 2" matches "Key 2" and "key 20".
		assertEquals(List.of("Key 2", "key 20"), keys());
		run(() -> table._searchfield._settext("#FF"));
		// No key contains "#FF", so the colour columns are not searched.
		assertEquals(List.of(), keys());
		run(() -> table._searchfield._settext(""));
		touch(main._keycolumn.CellsLayouts.Get(0));
		assertEquals(List.of("Key 2", "a", "b", "key 20"), keys().subList(0, 4));
		touch(main._keycolumn.CellsLayouts.Get(0));
		touch(main._editcol.CellsLayouts.Get(0));
		// The Edit header leaves the descending Key order in place.
		assertEquals(List.of("x", "x", "x", "x", "x", "x", "key 20", "b", "a"), keys());
		run(() -> table._setcurrentpage(5));
		// Page 5 is clamped to 2 and page 0 to 1.
		assertEquals(2, table._getcurrentpage());
		run(() -> table._setcurrentpage(0));
		assertEquals(1, table._getcurrentpage());
	}

	static void rename(int slot, String key) throws Exception {
		run(() -> main._b4xtable1_cellclicked("Key", id(slot)));
		// The editor's base pane has to sit inside the clicked cell's pane.
		assertSame(main._keycolumn.CellsLayouts.Get(slot + 1), ((Node) main._textfield1._mbase.getObject()).getParent());
		run(() -> { main._textfield1._settext(key); main._textfield1_enterpressed(); });
	}

	@Test
	void renamesKeysInPlaceKeepingThemUnique() throws Exception {
		fresh();
		rename(0, "Window");
		rename(0, " ");
		run(() -> button(0, 2).fire());
		rename(1, "Window");
		// The blank name did not replace "Window", and the later rename to "Window" did not take
		// effect on the other row.
		assertEquals(List.of("Window", "New Key 1"), keys());
	}

	static void enterHex(String text) throws Exception {
		run(() -> { main._bccolorpicker1._txtnewvalue._settext(text); main._bccolorpicker1._txtnewvalue_enterpressed(); });
	}

	@Test
	void setsPickedColoursInTheSelectedCellOnly() throws Exception {
		fresh();
		run(() -> main._b4xtable1_cellclicked("Dark", id(0)));
		enterHex("FF0000");
		// "zz" is not hex, so it changes nothing and the cell keeps #FFFF0000.
		enterHex("zz");
		assertEquals("#FFFF0000", cell(0, "Dark"));
		run(() -> main._b4xtable1_cellclicked("Key", id(0)));
		run(() -> main._bccolorpicker1_colorset(0xFF00FF00));
		// With the Key column selected, the picked colour changes no cell.
		assertEquals("#FFFF0000", cell(0, "Dark"));
		// Hex goes round trip with alpha, and six digits give an opaque colour.
		assertEquals(0x80123456, main._bccolorpicker1._hextocolor(main._bccolorpicker1._colortohex(0x80123456)));
		assertEquals(0xFF00FF00, main._bccolorpicker1._hextocolor("00FF00"));
	}

	@Test
	void savesAndLoadsFiles() throws Exception {
		fresh();
		String bad = Files.writeString(home.resolve("bad.json"), "hello").toString();
		run(() -> main._loadfile(bad));
		// Text that is not JSON opens an error dialog with a single Ok button.
		assertTrue(((Label) ((Parent) main._dialog._overlay.getObject()).lookupAll(".label").toArray()[1]).getText().contains("JSONObject"));
		assertEquals(List.of("Ok"), press("Ok"));
		run(main::_mnunew_action);
		press("No");
		Path f = home.resolve("palette.json");
		run(() -> { main._setcurrentfile(f.toString()); main._mnusave_action(); });
		assertEquals("{\n    \"Version\": 0.9,\n    \"Items\": [\n        [\n            \"Background\",\n            \"#FFFFFFFF\",\n            \"#FF000000\"\n        ]\n    ]\n}", Files.readString(f));
		assertEquals("Dark Light Palette (0.9) - palette.json", main._mainform.getTitle());
		load("a", "b", "c");
		assertEquals(List.of("a", "b", "c"), keys());
	}

	// After a change, also to a new palette, Cancel keeps all as it was, No goes on, Yes saves and goes on.
	@Test
	void asksToSaveChangesOnNewAndClose() throws Exception {
		// Without this, hiding the stage after "Close No" could end the FX runtime; the form is
		// shown again at the end.
		Platform.setImplicitExit(false);
		for (String answer : new String[] {"Cancel", "No", "Yes", "Close Cancel", "Close No", "New No"}) {
			// The first word picks New or Close, and the last word is the button that is pressed.
			if (answer.startsWith("New")) fresh(); else load("a");
			// This change adds a row, so a kept palette has two rows.
			run(() -> button(0, 2).fire());
			Stage stage = main._mainform.stage;
			run(answer.startsWith("Close") ? () -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)) : main::_mnunew_action);
			assertEquals(List.of("Yes", "No", "Cancel"), press(answer.replaceAll(".* ", "")));
			assertEquals(answer.endsWith("Cancel"), answer.startsWith("Close") ? stage.isShowing() : table._getsize() == 2);
			// Only Yes writes t.json, so only then does it contain New Key 1.
			assertEquals(answer.equals("Yes"), Files.readString(home.resolve("t.json")).contains("New Key 1"));
		}
		run(main._mainform::Show);
	}

	@Test
	void listsRecentFilesAndReadsTheListBack() throws Exception {
		String a = file("a.json", "a"), b = file("b.json", "b");
		// Setting a, b and a again leaves [a, b], and "" is not listed.
		run(() -> { main._setcurrentfile(a); main._setcurrentfile(b); main._setcurrentfile(a); main._setcurrentfile(""); });
		List<MenuItem> items = main._menubar1.getObject().getMenus().get(0).getItems();
		// The recent items start at index 5, after the four file items and the separator.
		assertEquals(List.of(a, b), items.subList(5, 7).stream().map(MenuItem::getText).toList());
		run(() -> items.get(6).fire());
		assertEquals(List.of("b"), keys());
		Menu menu = new Menu();
		// A new manager on an empty menu reads the saved list back, with its items starting after
		// its own separator at index 0.
		run(() -> { main._recentmanager._savelist(); new recentfilesmanager()._initialize(main.ba, main.getObject(), "Recent", AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(), menu)); });
		// Loading b made it current, so b now comes first.
		assertEquals(List.of(b, a), menu.getItems().subList(1, 3).stream().map(MenuItem::getText).toList());
	}
}
