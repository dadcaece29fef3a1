/*
 * Runs a desktop editor for a palette of keys that each carry a light and a dark hex color. The
 * rows live in the table's SQL table "data", which is loaded from and saved to JSON files.
 * _appstart wires the table, selection helper, color picker, edit field, recent-files menu and
 * file chooser, then starts a new file. Event handlers change "data" and refresh the table, and
 * _b4xtable1_dataupdated repaints the visible cells from the rows. Load, new and close each first
 * wait on _checkchanges, which compares _exporttostring output against _currentfilestring and
 * _newfilestring to decide whether to prompt.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.TextField;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
    /**
     * Single shared instance; every handler and field below is static, so all state is
     * process-wide.
     */
    public static main mostCurrent = new main();

    public static BA ba;

    static {
        // Created once in the static initializer, before the JavaFX launch, so the static fields
        // and handlers can use it from the first event.
        ba = new FxBA("b4j.example", "b4j.example.main", null);
        ba.loadHtSubs(main.class);
        // The SHELL and CREATE events are raised only when the runtime object's class name ends
        // with "ShellBA"; otherwise nothing more happens here.
        if (ba.getClass().getName().endsWith("ShellBA")) {

            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
        }

    }
    /**
     * Guards against running the globals setup twice; it is set before the calls, so a failed run
     * is not retried.
     */
    private static boolean processGlobalsRun;
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                // Called in a fixed order, and main's own globals come before b4xcollections.
                dateutils._process_globals();
		cssutils._process_globals();
		main._process_globals();
		b4xcollections._process_globals();
		
            } catch (Exception e) {
                // Checked exceptions become unchecked so start() catches them in its Throwable
                // handler and exits.
                throw new RuntimeException(e);
            }
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }
    public static void main(String[] args) {
        launch(args);
    }

    public void start(Stage stage) {
        try {
            // Turns off LCD subpixel text rendering in JavaFX.
            System.setProperty("prism.lcdtext", "false");
            FxBA.application = this;
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Must run before appstart, because _appstart reads fields that _process_globals
            // creates.
            initializeProcessGlobals();
            Form frm = new Form();
            // Initial window is 700 by 800; _appstart then limits the width to exactly 700.
            frm.initWithStage(ba, stage, 700.0, 800.0);
            // Passes the form and the raw command-line arguments with the "appstart" event.
            ba.raiseEvent(null, "appstart", frm, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable t) {
            // Any failure during startup is printed and ends the process with exit code 1.
            BA.printException(t, true);
            System.exit(1);
        }
    }
    public static JFX _fx = null;
    public static Form _mainform = null;
    public static B4XViewWrapper.XUI _xui = null;
    public static b4xtable _b4xtable1 = null;
    public static b4xtable._b4xtablecolumn _editcol = null;
    public static b4xtable._b4xtablecolumn _keycolumn = null;
    public static bccolorpicker _bccolorpicker1 = null;
    public static b4xtableselections _xselections = null;
    public static b4xtable._b4xtablecolumn _lightcol = null;
    public static b4xtable._b4xtablecolumn _darkcol = null;
    /**
     * Holds _lightcol and _darkcol so both color columns can be set up and painted in one loop.
     */
    public static List _colorcols = null;
    public static b4xfloattextfield _textfield1 = null;
    public static inlineediting _ie = null;
    public static recentfilesmanager _recentmanager = null;
    /**
     * An empty string means the palette has no file yet; save then falls through to save-as.
     */
    public static String _currentfile = "";
    /**
     * Written into every exported JSON and shown in the window title; set to 0.9 in
     * _process_globals.
     */
    public static float _version = 0f;
    public static MenuItemWrapper.MenuBarWrapper _menubar1 = null;
    public static FileChooserWrapper _filechooser = null;
    /**
     * Text last read from or written to _currentfile; _checkchanges treats a matching export as
     * unchanged.
     */
    public static String _currentfilestring = "";
    public static b4xdialog _dialog = null;
    /**
     * Export of a fresh palette, recorded by NewFile after its data is set, used as the no-changes
     * baseline.
     */
    public static String _newfilestring = "";
    public static Common __c = null;
    public static dateutils _dateutils = null;
    public static cssutils _cssutils = null;
    public static b4xcollections _b4xcollections = null;
    /**
     * Rebuilds the columns, then reads the "Items" list from the JSON object and hands it to the
     * table. The items are in the form _exporttostring writes, one three-element array of key,
     * light and dark per row.
     */
    public static String  _additemsfromstring(String _s) throws Exception{
JSONParser _p = null;
Map _mm = null;
List _l = null;
// Columns must exist before _setdata, and rebuilding them also drops the selection and any open
// edit.
_preparetable();
_p = new JSONParser();
_p.Initialize(_s);
_mm = new Map();
_mm = _p.NextObject();
_l = new List();
_l.setObject((java.util.List)(_mm.Get((Object)("Items"))));
_b4xtable1._setdata(_l);
return "";
}
public static String  _appstart(Form _form1,String[] _args) throws Exception{
_mainform = _form1;
_mainform.Show();
// Minimum and maximum width are both 700, so only the height can change, between 400 and 2000.
_mainform.SetWindowSizeLimits((double)(700),(double)(400),(double)(700),(double)(2000));
_mainform.setIcon(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), "logo.png", 32, 32, true).getObject());
_mainform.getRootPane().LoadLayout(ba,"1");
// The dialog is laid over the form's root pane.
_dialog._initialize(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mainform.getRootPane().getObject())));
_dialog._title = "Dark Light Palette";
_setlighttheme();
_xselections._initialize(ba,_b4xtable1);
// In this mode a single cell stays selected; _b4xtable1_cellclicked and _bccolorpicker1_colorset
// rely on that one selection.
_xselections._setmode(_xselections._mode_single_cell_permanent);
_xselections._autoremoveinvisibleselections = __c.True;
// The "ie" prefix is the one used by the _ie_entereditmode and _ie_getupdatedvalue handlers below.
_ie._initialize(ba,_b4xtable1,main.getObject(),"ie");
_settextalignment((TextInputControlWrapper.TextFieldWrapper)(AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField)(_textfield1._gettextfield().getObject()))),"CENTER");
_textfield1._gettextfield().SetColorAndBorder(_xui.Color_Transparent,(double)(0),_xui.Color_Transparent,0);
// The field's base view gets a 2dip border in the selection color, so the field looks like the
// selected cell while editing.
_textfield1._mbase.SetColorAndBorder(_xui.Color_Transparent,__c.DipToCurrent((int) (2)),_xselections._selectioncolor,(double)(0));
// detach the edit field until a cell enters edit mode
_textfield1._mbase.RemoveViewFromParent();
_xui.SetDataFolder("DarkLightPalette");
// The first menu of the menu bar holds the recent files, and the "Recent" prefix matches
// _recent_click.
_recentmanager._initialize(ba,main.getObject(),"Recent",(MenuItemWrapper.MenuWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(), (Menu)(_menubar1.getMenus().Get((int) (0))))));
_filechooser.Initialize();
_filechooser.setInitialDirectory(__c.File.getDirApp());
// Only *.json files are offered in the open and save dialogs.
_filechooser.SetExtensionFilter("JSON",__c.ArrayToList(new Object[]{(Object)("*.json")}));
// Runs last, after the selection helper, the edit helper and the picker are ready, because it
// rebuilds and fills the table.
_newfile();
return "";
}
/**
 * Light and Dark clicks select the cell and load its color into the picker; Key clicks go to _ie
 * and drop any color selection. A click on any other column, such as Edit, does neither.
 */
public static String  _b4xtable1_cellclicked(String _columnid,long _rowid) throws Exception{
switch (BA.switchObjectToInt(_columnid,"Light","Dark","Key")) {
case 0: 
case 1: 
_xselections._cellclicked(_columnid,_rowid);
if (_xselections._getisselected()) {
// The previous-value panel shows the cell's stored hex color, so the picker starts from the
// current value.
_bccolorpicker1._pnlprevvalue.setColor(_bccolorpicker1._hextocolor(BA.ObjectToString(_b4xtable1._getrow(_rowid).Get((Object)(_columnid)))));
_bccolorpicker1._txtnewvalue._requestfocusandshowkeyboard();
 };
 break;
case 2: 
_ie._cellclicked(_columnid,_rowid);
_xselections._clear();
 break;
}
;
// Any click outside the Key column ends inline editing, including clicks on the Edit column.
if ((_columnid).equals("Key") == false) { 
_ie._exiteditmode();};
return "";
}
/**
 * Repaints each visible row: it shows or hides the row buttons and fills each color cell's swatch
 * from the stored hex value. A row id of 0 marks an empty slot on a partly filled page.
 */
public static String  _b4xtable1_dataupdated() throws Exception{
int _i = 0;
B4XViewWrapper _row = null;
long _rowid = 0L;
boolean _visible = false;
Map _map1 = null;
b4xtable._b4xtablecolumn _c = null;
B4XViewWrapper _v = null;
{
final int step3 = 1;
final int limit3 = (int) (_b4xtable1._visiblerowids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_row = new B4XViewWrapper();
// Cell layouts are offset by one from _visiblerowids; for example row slot 0 uses layout 1.
_row.setObject(_editcol.CellsLayouts.Get((int) (_i+1)));
_rowid = BA.ObjectToLongNumber(_b4xtable1._visiblerowids.Get(_i));
_visible = _rowid>0;
// View 1 is the delete button. It is hidden when the table holds a single row, so the last row
// cannot be deleted.
_row.GetView((int) (1)).setVisible(_visible && _b4xtable1._getsize()>1);
// View 2 is the duplicate button, shown for every filled slot.
_row.GetView((int) (2)).setVisible(_visible);
_map1 = new Map();
_map1 = _b4xtable1._getrow(_rowid);
{
final BA.IterableList group15 = _colorcols;
final int groupLen15 = group15.getSize()
;int index15 = 0;
;
for (; index15 < groupLen15;index15++){
_c = (b4xtable._b4xtablecolumn)(group15.Get(index15));
// _row is reused to point at this slot's cell in the color column.
_row.setObject(_c.CellsLayouts.Get((int) (_i+1)));
_v = new B4XViewWrapper();
// View 1 here is the swatch panel that _preparetable added after the text label.
_v = _row.GetView((int) (1));
_v.setVisible(_visible);
if (_visible) { 
// The swatch takes the color parsed from the row's hex string under the column's Id.
_v.setColor(_bccolorpicker1._hextocolor(BA.ObjectToString(_map1.Get(_c.Id))));};
 }
}
;
 }
};
// Selection and edit state are refreshed after repainting, so they match the new visible rows.
_xselections._refresh();
_ie._dataupdated();
return "";
}
/**
 * Writes the picked color, as hex, into the single selected Light or Dark cell; with no selection
 * it does nothing.
 */
public static String  _bccolorpicker1_colorset(int _clr) throws Exception{
String _colid = "";
long _rowid = 0L;
if (_xselections._getisselected()==__c.False) { 
if (true) return "";};
_colid = _xselections._firstselectedcolumnid();
_rowid = _xselections._firstselectedrowid();
// The column name comes from the column's SQLID and is built into the SQL text, while the value
// and rowid are bound as parameters.
_b4xtable1._sql1.ExecNonQuery2(("UPDATE data SET "+__c.SmartStringFormatter("",(Object)(_b4xtable1._getcolumn(_colid).SQLID))+" = ? WHERE rowid = ?"),__c.ArrayToList(new Object[]{(Object)(_bccolorpicker1._colortohex(_clr)),(Object)(_rowid)}));
_b4xtable1._refresh();
return "";
}
/**
 * Deletes the row whose delete button raised the event, found through the button's position in the
 * Edit column.
 */
public static String  _btndelete_click() throws Exception{
B4XViewWrapper _btn = null;
long _rowid = 0L;
_btn = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba)));
_rowid = _getrowid(_btn);
_b4xtable1._sql1.ExecNonQuery2("DELETE FROM data WHERE rowid = ?",__c.ArrayToList(new Object[]{(Object)(_rowid)}));
_b4xtable1._updatetablecounters();
// the current page became empty, go back one page
if (_b4xtable1._visiblerowids.Get((int) (0)).equals(0)) { 
// For example, deleting the only row on page 3 moves the view to page 2.
_b4xtable1._setcurrentpage(_b4xtable1._getcurrentpage()-1);
 };
return "";
}
public static String  _btnduplicate_click() throws Exception{
long _rowid = 0L;
Map _map1 = null;
int _i = 0;
String _key = "";
// Clears the search first so the new row is not filtered out when _makesurethatrowidisvisible
// rebuilds the table's query.
_b4xtable1._searchfield._settext("");
_rowid = _getrowid((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba))));
_map1 = new Map();
_map1 = _b4xtable1._getrow(_rowid);
_i = (int) (1);
// find the first unused "New Key n"
while ((true)) {
_key = "New Key "+BA.NumberToString(_i);
// The single result comes back as text, so it is compared with "0". If "New Key 1" and "New Key 2"
// exist, the loop inserts "New Key 3".
if ((_b4xtable1._sql1.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE "+__c.SmartStringFormatter("",(Object)(_keycolumn.SQLID))+" = ?",__c.ArrayToList(new Object[]{(Object)(_key)}))).equals(BA.NumberToString(0))) { 
// Values are bound in the order key, light, dark; the light and dark colors are copied from the
// source row.
_b4xtable1._sql1.ExecNonQuery2("INSERT INTO data VALUES(?, ?, ?)",__c.ArrayToList(new Object[]{(Object)(_key),_map1.Get((Object)("Light")),_map1.Get((Object)("Dark"))}));
if (true) break;
 };
_i = _i + 1;
 }
;
_b4xtable1._updatetablecounters();
// The new row's id is read as text and parsed through a double.
_rowid = (long) (Double.parseDouble(_b4xtable1._sql1.ExecQuerySingleResult("SELECT last_insert_rowid()")));
_makesurethatrowidisvisible(_rowid);
// Pages to the copy and opens its key for editing, so the placeholder name can be replaced at
// once.
_ie._cellclicked(_keycolumn.Id,_rowid);
return "";
}
/**
 * Starts the check and returns a wrapper that callers wait on for its "complete" result.
 */
public static Common.ResumableSubWrapper  _checkchanges() throws Exception{
ResumableSub_CheckChanges rsub = new ResumableSub_CheckChanges(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _checkchanges. It completes with True only when the user picks the cancel
 * response, and with False when there is nothing to save, when the user answers No, or after a
 * save.
 */
public static class ResumableSub_CheckChanges extends BA.ResumableSub {
public ResumableSub_CheckChanges(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
String _s = "";
int _result = 0;

// completes with True when the caller should cancel
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Goes to the early False exit only when there is no file and the export still equals the
// fresh-palette baseline.
if ((parent._currentfile).equals("") && (parent._exporttostring()).equals(parent._newfilestring)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// With no current file and no change, this completes with False without prompting.
parent.__c.ReturnFromResumableSub(this,(Object)(false));
return;

case 6:
this.state = 7;
_s = parent._exporttostring();
if (true) break;

case 7:
this.state = 18;
// Prompts only when the export differs from both the last saved or loaded text and the new-file
// baseline; an unchanged loaded file skips the dialog.
if ((_s).equals(parent._currentfilestring) == false && (_s).equals(parent._newfilestring) == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Suspends until the dialog closes; resume is then called again with the response in result[0].
parent.__c.WaitFor("complete", ba, this, parent._dialog._show("Save Changes?","Yes","No","Cancel"));
this.state = 19;
return;
case 19:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 10:
this.state = 17;
// dialog responses: cancel, negative, positive
switch (BA.switchObjectToInt(_result,-3,-2,-1)) {
case 0: {
this.state = 12;
if (true) break;
}
case 1: {
this.state = 14;
if (true) break;
}
case 2: {
this.state = 16;
if (true) break;
}
}
if (true) break;

case 12:
this.state = 17;
parent.__c.ReturnFromResumableSub(this,(Object)(true));
return;

case 14:
this.state = 17;
// "No" gives False without saving, so the caller goes on and drops the edits.
parent.__c.ReturnFromResumableSub(this,(Object)(false));
return;

case 16:
this.state = 17;
// "Yes" saves and then completes with False. With no current file this goes through save-as, and
// dismissing that dialog still lets the caller continue.
parent._mnusave_action();
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,(Object)(false));
return;

            }
        }
    }
}
public static void  _complete(int _result) throws Exception{
}
/**
 * Builds a row button that starts hidden; _b4xtable1_dataupdated shows it for filled rows. The
 * text is a single glyph drawn with the FontAwesome font.
 */
public static B4XViewWrapper  _createbutton(String _eventname,String _text) throws Exception{
ButtonWrapper _b = null;
B4XViewWrapper _xb = null;
_b = new ButtonWrapper();
_b.Initialize(ba,_eventname);
_xb = new B4XViewWrapper();
_xb.setObject((Object)(_b.getObject()));
_xb.setFont(_xui.CreateFontAwesome(14));
_xb.setVisible(__c.False);
_xb.setText(_text);
_xb.setColor((int) (0xff3b3b3b));
_xb.setTextColor(_xui.Color_White);
return _xb;
}
/**
 * Serialises every row as a three-string array of key, light and dark, inside an object with
 * "Version" and "Items", and pretty-prints it with an indent of 4. Callers compare these strings
 * directly to detect changes.
 */
public static String  _exporttostring() throws Exception{
SQL.ResultSetWrapper _rs = null;
List _items = null;
JSONParser.JSONGenerator _gen = null;
_rs = new SQL.ResultSetWrapper();
_rs = _b4xtable1._sql1.ExecQuery2("SELECT "+__c.SmartStringFormatter("",(Object)(_keycolumn.SQLID))+", "+__c.SmartStringFormatter("",(Object)(_lightcol.SQLID))+", "+__c.SmartStringFormatter("",(Object)(_darkcol.SQLID))+" FROM data",(List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(__c.Null))));
_items = new List();
_items.Initialize();
while (_rs.NextRow()) {
_items.Add((Object)(new String[]{_rs.GetString2((int) (0)),_rs.GetString2((int) (1)),_rs.GetString2((int) (2))}));
 }
;
_rs.Close();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(__c.createMap(new Object[]{(Object)("Version"),(Object)(_version),(Object)("Items"),(Object)(_items.getObject())}));
return _gen.ToPrettyString((int) (4));
}
/**
 * Maps a row button to its row id through the button's parent cell layout. For example, a button
 * in layout 3 gives _visiblerowids item 2.
 */
public static long  _getrowid(B4XViewWrapper _btn) throws Exception{
int _index = 0;
// the first cell layout of each column is the header
_index = _editcol.CellsLayouts.IndexOf(_btn.getParent().getObject());
return BA.ObjectToLongNumber(_b4xtable1._visiblerowids.Get((int) (_index-1)));
}
/**
 * Copies the cell's current value into the edit field and hands the field's base view to the cell
 * to show. The text is selected and the field focused on later turns.
 */
public static Object  _ie_entereditmode(inlineediting._focusedcell _cell) throws Exception{
Object _value = null;
_value = _b4xtable1._getrow(_cell.RowId).Get((Object)(_cell.ColumnId));
_settextfield();
_textfield1._settext(BA.ObjectToString(_value));
_cell.View = _textfield1._mbase;
_setfocusontextfield1();
return _value;
}
/**
 * Returns the trimmed text, or the previous value when the text is empty or already used as a key.
 * An unchanged key counts itself, so it also yields the previous value, which is the same text.
 */
public static Object  _ie_getupdatedvalue(inlineediting._focusedcell _cell) throws Exception{
String _value = "";
int _count = 0;
_value = _textfield1._gettext().trim();
if ((_value).equals("")) { 
return (Object)(_cell.PrevValue);};
_count = (int)(Double.parseDouble(_b4xtable1._sql1.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE "+__c.SmartStringFormatter("",(Object)(_keycolumn.SQLID))+" = ?",__c.ArrayToList(new Object[]{(Object)(_value)}))));
// keys must stay unique
if (_count>0) { 
return (Object)(_cell.PrevValue);};
return (Object)(_value);
}
/**
 * Starts LoadFile and returns at once; the load finishes after the unsaved-changes check.
 */
public static void  _loadfile(String _f) throws Exception{
ResumableSub_LoadFile rsub = new ResumableSub_LoadFile(null,_f);
rsub.resume(ba, null);
}
/**
 * Waits for _checkchanges and stops if it asks to cancel. It then reads the file, records it as
 * the current file and fills the table. Any exception from that step is shown in a dialog.
 */
public static class ResumableSub_LoadFile extends BA.ResumableSub {
public ResumableSub_LoadFile(b4j.example.main parent,String _f) {
this.parent = parent;
this._f = _f;
}
b4j.example.main parent;
String _f;
boolean _cancel = false;
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._checkchanges());
this.state = 13;
return;
case 13:
this.state = 1;
_cancel = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_cancel) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// While in state 9, an exception sends the machine to state 11.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
_s = parent.__c.File.ReadString(_f,"");
// Stored before the table is filled, so the loaded text becomes the saved baseline for
// _checkchanges.
parent._currentfilestring = _s;
parent._setcurrentfile(_f);
parent._additemsfromstring(_s);
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
parent._dialog._show(parent.__c.LastException(ba).getMessage(),"Ok","","");
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            // With catchState 0 no handler is set up, so the exception propagates; otherwise the
            // machine resumes at the handler state.
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                ba.setLastException(e0);
            }
        }
    }
}
}
/**
 * Persists the recent-files list when the window has actually closed.
 */
public static String  _mainform_closed() throws Exception{
_recentmanager._savelist();
return "";
}
/**
 * Holds the window open, asks about unsaved changes, and closes the form only when the user did
 * not cancel.
 */
public static void  _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _eventdata) throws Exception{
ResumableSub_MainForm_CloseRequest rsub = new ResumableSub_MainForm_CloseRequest(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_MainForm_CloseRequest extends BA.ResumableSub {
public ResumableSub_MainForm_CloseRequest(b4j.example.main parent,NodeWrapper.ConcreteEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.example.main parent;
NodeWrapper.ConcreteEventWrapper _eventdata;
boolean _cancel = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Consumed before waiting, because the wait returns to the event loop and the window would
// otherwise close right away.
_eventdata.Consume();
parent.__c.WaitFor("complete", ba, this, parent._checkchanges());
this.state = 5;
return;
case 5:
this.state = 1;
_cancel = (boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_cancel==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._mainform.Close();
if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Moves the table to the page holding rowid. It returns early when the row is already visible and
 * leaves the page unchanged when the query does not return the row.
 */
public static String  _makesurethatrowidisvisible(long _rowid) throws Exception{
int _i = 0;
SQL.ResultSetWrapper _rs = null;
Object[] _queryparts = null;
int _counter = 0;
{
final int step1 = 1;
final int limit1 = (int) (_b4xtable1._visiblerowids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
if (_rowid==BA.ObjectToLongNumber(_b4xtable1._visiblerowids.Get(_i))) { 
if (true) return "";
 };
 }
};
// Uses the table's own current query, so the position reflects its filtering and sort.
_queryparts = _b4xtable1._buildquery(__c.False);
_rs = new SQL.ResultSetWrapper();
_rs = _b4xtable1._sql1.ExecQuery2(BA.ObjectToString(_queryparts[(int) (0)]),(List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_queryparts[(int) (1)]))));
_counter = (int) (0);
// find the row's position in the current query to compute its page
while (_rs.NextRow()) {
if (_rs.GetLong("rowid")==_rowid) { 
// Pages are 1-based. For example, position 45 with 20 rows per page gives floor(2.25)+1 = page 3.
_b4xtable1._setcurrentpage((int) (__c.Floor((double)(_counter)/(double)_b4xtable1._getrowsperpage())+1));
if (true) break;
 };
_counter = (int) (_counter+1);
 }
;
_rs.Close();
return "";
}
public static String  _mnuload_action() throws Exception{
String _f = "";
_f = _filechooser.ShowOpen(_mainform);
// An empty path means the open dialog was dismissed.
if ((_f).equals("") == false) { 
_loadfile(_f);};
return "";
}
public static void  _mnunew_action() throws Exception{
ResumableSub_mnuNew_Action rsub = new ResumableSub_mnuNew_Action(null);
rsub.resume(ba, null);
}
/**
 * Waits for _checkchanges and starts a new palette unless the user cancelled.
 */
public static class ResumableSub_mnuNew_Action extends BA.ResumableSub {
public ResumableSub_mnuNew_Action(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
boolean _cancel = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._checkchanges());
this.state = 7;
return;
case 7:
this.state = 1;
_cancel = (boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_cancel) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = -1;
;
parent._newfile();
if (true) break;

            }
        }
    }
}
/**
 * Writes the export to the current file and keeps it as the saved baseline; without a file it asks
 * for one.
 */
public static String  _mnusave_action() throws Exception{
if ((_currentfile).equals("")) { 
_mnusaveas_action();
 }else {
_currentfilestring = _exporttostring();
__c.File.WriteString(_currentfile,"",_currentfilestring);
 };
return "";
}
public static String  _mnusaveas_action() throws Exception{
String _f = "";
_f = _filechooser.ShowSave(_mainform);
if ((_f).equals("")) { 
if (true) return "";};
// The path is set first so the _mnusave_action call takes the write branch instead of asking
// again.
_setcurrentfile(_f);
_mnusave_action();
return "";
}
public static void  _newfile() throws Exception{
ResumableSub_NewFile rsub = new ResumableSub_NewFile(null);
rsub.resume(ba, null);
}
/**
 * Resets to an unnamed palette with one "Background" row, white for light and black for dark. Once
 * the table has taken the data, it records the baseline export.
 */
public static class ResumableSub_NewFile extends BA.ResumableSub {
public ResumableSub_NewFile(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
List _data = null;
boolean _unused = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._setcurrentfile("");
parent._preparetable();
_data = new List();
_data.Initialize();
_data.Add((Object)(new Object[]{(Object)("Background"),(Object)(parent._bccolorpicker1._colortohex(parent._xui.Color_White)),(Object)(parent._bccolorpicker1._colortohex(parent._xui.Color_Black))}));
parent.__c.WaitFor("complete", ba, this, parent._b4xtable1._setdata(_data));
this.state = 1;
return;
case 1:
this.state = -1;
_unused = (boolean) result[0];
;
// baseline used to detect unsaved changes in a new file
parent._newfilestring = parent._exporttostring();
if (true) break;

            }
        }
    }
}
/**
 * Clears the table and rebuilds its columns, cached cell layouts, color swatches and row buttons.
 * Every load and new file goes through here.
 */
public static String  _preparetable() throws Exception{
b4xtable._b4xtablecolumn _c = null;
int _i = 0;
B4XViewWrapper _cell = null;
B4XViewWrapper _bgl = null;
B4XViewWrapper _btndelete = null;
B4XViewWrapper _btnduplicate = null;
// Selection and edit mode are dropped before the clear, so neither is left on a removed row.
_xselections._clear();
_ie._exiteditmode();
_b4xtable1._clear();
_editcol = _b4xtable1._addcolumn("",_b4xtable1._column_type_void);
_editcol.Id = "Edit";
_editcol.Sortable = __c.False;
_editcol.Width = __c.DipToCurrent((int) (80));
_b4xtable1._rowheight = __c.DipToCurrent((int) (50));
// The INSERT in _btnduplicate_click binds its values in this same Key, Light, Dark order.
_keycolumn = _b4xtable1._addcolumn("Key",_b4xtable1._column_type_text);
_keycolumn.Width = __c.DipToCurrent((int) (200));
_lightcol = _b4xtable1._addcolumn("Light",_b4xtable1._column_type_text);
_darkcol = _b4xtable1._addcolumn("Dark",_b4xtable1._column_type_text);
_b4xtable1._numberoffrozencolumns = (int) (1);
_colorcols = __c.ArrayToList(new Object[]{(Object)(_lightcol),(Object)(_darkcol)});
_b4xtable1._maximumrowsperpage = (int) (20);
// The layout cache must be built before the loops below, which walk each column's CellsLayouts.
_b4xtable1._buildlayoutscache(_b4xtable1._maximumrowsperpage);
{
final BA.IterableList group11 = _colorcols;
final int groupLen11 = group11.getSize()
;int index11 = 0;
;
for (; index11 < groupLen11;index11++){
_c = (b4xtable._b4xtablecolumn)(group11.Get(index11));
_c.Searchable = __c.False;
_c.Width = __c.DipToCurrent((int) (200));
{
final int step17 = 1;
final int limit17 = (int) (_c.CellsLayouts.getSize()-1);
// Starts at 1 to skip the header layout.
_i = (int) (1) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_cell = new B4XViewWrapper();
_cell.setObject(_c.CellsLayouts.Get(_i));
// color swatch below the hex text
_cell.AddView((Node)(_xui.CreatePanel(ba,"").getObject()),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (30)),_c.Width-__c.DipToCurrent((int) (2)),_b4xtable1._rowheight-__c.DipToCurrent((int) (32)));
// Keeps the hex text at the top of the cell, above the swatch.
_cell.GetView((int) (0)).SetTextAlignment("TOP","CENTER");
 }
};
 }
};
{
final int step24 = 1;
final int limit24 = (int) (_editcol.CellsLayouts.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_bgl = new B4XViewWrapper();
_bgl.setObject(_editcol.CellsLayouts.Get(_i));
// Delete is added before duplicate, so _b4xtable1_dataupdated reaches them as views 1 and 2. Both
// are 35dip squares, 7dip from the top, at x = 4 and x = 42.
_btndelete = _createbutton("btnDelete",BA.ObjectToString(__c.Chr((int) (0xf00d))));
_bgl.AddView((Node)(_btndelete.getObject()),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (7)),__c.DipToCurrent((int) (35)),__c.DipToCurrent((int) (35)));
_btnduplicate = _createbutton("btnDuplicate",BA.ObjectToString(__c.Chr((int) (0xf0c5))));
_bgl.AddView((Node)(_btnduplicate.getObject()),__c.DipToCurrent((int) (42)),__c.DipToCurrent((int) (7)),__c.DipToCurrent((int) (35)),__c.DipToCurrent((int) (35)));
 }
};
return "";
}
/**
 * Creates every shared object; it must run before _appstart uses them.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_xui = new B4XViewWrapper.XUI();
_b4xtable1 = new b4xtable();
_editcol = new b4xtable._b4xtablecolumn();
_keycolumn = new b4xtable._b4xtablecolumn();
_bccolorpicker1 = new bccolorpicker();
_xselections = new b4xtableselections();
_lightcol = new b4xtable._b4xtablecolumn();
_darkcol = new b4xtable._b4xtablecolumn();
_colorcols = new List();
_textfield1 = new b4xfloattextfield();
_ie = new inlineediting();
_recentmanager = new recentfilesmanager();
_currentfile = "";
_version = (float) (0.9);
_menubar1 = new MenuItemWrapper.MenuBarWrapper();
_filechooser = new FileChooserWrapper();
_currentfilestring = "";
_dialog = new b4xdialog();
_newfilestring = "";
return "";
}
/**
 * Opening a recent file goes through the same unsaved-changes check as Load.
 */
public static String  _recent_click(String _f) throws Exception{
_loadfile(_f);
return "";
}
/**
 * Sets the title from the version and the file name, for example "Dark Light Palette (0.9) -
 * colors.json", and adds the path to the recent list.
 */
public static String  _setcurrentfile(String _f) throws Exception{
_currentfile = _f;
// Formats the version with at least one integer digit and at most two decimals, without grouping.
_mainform.setTitle("Dark Light Palette ("+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_version,(int) (1),(int) (0),(int) (2),__c.False)))+")");
if ((_f).equals("") == false) { 
_mainform.setTitle(_mainform.getTitle()+" - "+__c.File.GetName(_f));
 };
_recentmanager._addfile(_f);
return "";
}
/**
 * Sleep(0) delays the focus request to a later turn, after the field has been placed in its cell.
 */
public static void  _setfocusontextfield1() throws Exception{
ResumableSub_SetFocusOnTextField1 rsub = new ResumableSub_SetFocusOnTextField1(null);
rsub.resume(ba, null);
}
public static class ResumableSub_SetFocusOnTextField1 extends BA.ResumableSub {
public ResumableSub_SetFocusOnTextField1(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent._textfield1._requestfocusandshowkeyboard();
if (true) break;

            }
        }
    }
}
/**
 * Applies the light color scheme to the dialog; the button text takes the title bar color.
 */
public static String  _setlighttheme() throws Exception{
int _txtclr = 0;
_dialog._titlebarcolor = (int) (0xffff7505);
_txtclr = (int) (0xff5b5b5b);
_dialog._backgroundcolor = _xui.Color_White;
_dialog._overlaycolor = (int) (0x92ffffff);
_dialog._buttonscolor = _xui.Color_White;
_dialog._buttonstextcolor = _dialog._titlebarcolor;
_dialog._bordercolor = (int) (0xffc0c0c0);
_dialog._bodytextcolor = _txtclr;
return "";
}
/**
 * Calls setAlignment on the underlying text field by name with the given alignment string.
 */
public static String  _settextalignment(TextInputControlWrapper.TextFieldWrapper _tf,String _alignment) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject((Object)(_tf.getObject()));
_jo.RunMethod("setAlignment",new Object[]{(Object)(_alignment)});
return "";
}
public static void  _settextfield() throws Exception{
ResumableSub_SetTextField rsub = new ResumableSub_SetTextField(null);
rsub.resume(ba, null);
}
/**
 * Selects all text in the edit field on a later turn, after the value has been set.
 */
public static class ResumableSub_SetTextField extends BA.ResumableSub {
public ResumableSub_SetTextField(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
TextInputControlWrapper.TextFieldWrapper _tf = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_tf = new TextInputControlWrapper.TextFieldWrapper();
_tf.setObject((TextField)(parent._textfield1._gettextfield().getObject()));
// let the text be set before selecting it
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
_tf.SelectAll();
if (true) break;

            }
        }
    }
}
/**
 * Pressing Enter in the edit field ends edit mode.
 */
public static String  _textfield1_enterpressed() throws Exception{
_ie._exiteditmode();
return "";
}
}
