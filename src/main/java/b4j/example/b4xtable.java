/*
 * Keeps rows in an in-memory SQLite table named data and shows one page at a time in a grid of
 * reusable cell panes. Columns come from _addcolumn. _buildlayoutscache then creates each column's
 * header and row panes, and _setdata fills the table. _refresh queries one page with the search
 * filter, sort order, LIMIT and OFFSET, writes the texts into the panes and records each slot's
 * rowid in _visiblerowids. Touches on panes sort or raise CellClicked, search text returns to page
 * 1, and the prev and next buttons go through _setcurrentpage, which clamps the page.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4j.objects.*;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;

// A paged table. The rows live in table data of _sql1, one TEXT column per non-void column. Raises
// <event>_CellClicked(ColumnId, RowId) and <event>_DataUpdated.
public class b4xtable {
public BA ba;
public Common __c = null;
public B4XViewWrapper.XUI _xui = new B4XViewWrapper.XUI();
public Object _mcallback = null;
public String _meventname = "";
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _pnlcells = null;
public B4XViewWrapper _lblcount = null;
public b4xfloattextfield _searchfield = null;
/**
 * Opened in _initialize; each column that is not void is a column of its table data.
 */
public SQL _sql1 = null;
public List _columns = null;
/**
 * One entry per row slot of the page: a Long rowid, or the int 0 for an empty slot. Entry k
 * belongs to pane k+1 of each column.
 */
public List _visiblerowids = null;
public int _column_type_text = 0;
public int _column_type_void = 1;
public int _rowheight = 40;
/**
 * The upper bound for _rowsperpage, whatever the height of the base.
 */
public int _maximumrowsperpage = 20;
// No column scrolls, so frozen ones need nothing more.
public int _numberoffrozencolumns = 0;
public int _rowsperpage = 1;
public int _currentpage = 1;
/**
 * The number of rows that match the current search, set by _refresh.
 */
public int _total = 0;
// true while the data table exists
public boolean _hasdata = false;
/**
 * A column sorted for the first time is sorted ascending.
 */
public _b4xtablecolumn _sortcolumn = null;
public boolean _sortdescending = false;
/**
 * SQLID is "" for a void column. CellsLayouts holds the column's panes, with the header at index
 * 0.
 */
public static class _b4xtablecolumn {
public String Id = "";
public String Title = "";
public String SQLID = "";
public int Width = 100;
public boolean Sortable = true;
public boolean Searchable = true;
public List CellsLayouts = new List();
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = new FxBA("b4j.example", "b4j.example.b4xtable", this);
_mcallback = _callback;
_meventname = _eventname;
_sql1 = new SQL();
_sql1.InitializeSQLite("",":memory:",true);
_columns = new List();
_columns.Initialize();
_visiblerowids = new List();
_visiblerowids.Initialize();
return "";
}
public String  _designercreateview(Object _base,B4XViewWrapper _lbl,Map _props){
_mbase = _wrap(_base);
_mbase.setColor(_xui.Color_White);
B4XViewWrapper _p = _xui.CreatePanel(ba,"");
_mbase.AddView((Node) _p.getObject(),5,5,220,30);
_searchfield = new b4xfloattextfield();
// The table is the field's callback, so each change to the search text arrives at
// _searchfield_textchanged.
_searchfield._initialize(ba,this,"SearchField");
_searchfield._designercreateview(_p.getObject(),null,null);
_searchfield._base_resize(220,30);
// These events land in _btnprev_click and _btnnext_click.
_mbase.AddView(_createbutton("btnPrev","<"),235,5,40,30);
_mbase.AddView(_createbutton("btnNext",">"),280,5,40,30);
_lblcount = _createlabel("");
_mbase.AddView((Node) _lblcount.getObject(),330,5,200,30);
_pnlcells = _xui.CreatePanel(ba,"");
_mbase.AddView((Node) _pnlcells.getObject(),0,40,0,0);
return "";
}
public B4XViewWrapper  _wrap(Object _o){
return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _o);
}
public _b4xtablecolumn  _col(int _j){
return (_b4xtablecolumn) _columns.Get(_j);
}
public Node  _createbutton(String _eventname,String _text){
ButtonWrapper _b = new ButtonWrapper();
_b.Initialize(ba,_eventname);
_b.getObject().setText(_text);
return _b.getObject();
}
public B4XViewWrapper  _createlabel(String _text){
Label _l = new Label(_text);
_l.setPadding(new Insets(4));
return _wrap(_l);
}
// Each column that is not void gets a TEXT column in table data.
public _b4xtablecolumn  _addcolumn(String _title,int _columntype) throws Exception{
_b4xtablecolumn _c = new _b4xtablecolumn();
// Id is the title, so _getcolumn and the Map keys of _getrow look columns up by title.
_c.Id = _title;
_c.Title = _title;
if (_columntype != _column_type_void) {
// The number counts every column added so far, void ones included: text, void, text gives c0, ""
// and c2.
_c.SQLID = "c"+_columns.getSize();
// The first stored column creates the table and later ones extend it, which is why _clear resets
// _hasdata after dropping the table.
_sql1.ExecNonQuery(_hasdata ? "ALTER TABLE data ADD COLUMN "+_c.SQLID+" TEXT" : "CREATE TABLE data ("+_c.SQLID+" TEXT)");
_hasdata = true;
}
_columns.Add(_c);
return _c;
}
public _b4xtablecolumn  _getcolumn(String _id){
for (int _j = 0; _j < _columns.getSize(); _j++) if (_col(_j).Id.equals(_id)) return _col(_j);
return null;
}
public String  _clear() throws Exception{
_sql1.ExecNonQuery("DROP TABLE IF EXISTS data");
_hasdata = false;
_sortcolumn = null;
_columns.Clear();
_visiblerowids.Clear();
_pnlcells.RemoveAllViews();
_lblcount.setText("");
return "";
}
// Each column gets n+1 cell panes holding a label; pane 0 is the header.
public String  _buildlayoutscache(int _n){
for (int _j = 0; _j < _columns.getSize(); _j++) {
_b4xtablecolumn _c = _col(_j);
_c.CellsLayouts.Initialize();
for (int _i = 0; _i <= _n; _i++) {
// The "Cell" event of every pane goes to _cell_touch, where Sender tells which pane was touched.
B4XViewWrapper _p = _xui.CreatePanel(ba,"Cell");
if (_i == 0) _p.setColor(0xFFE0E0E0);
_p.AddView((Node) _createlabel(_i == 0 ? _c.Title : "").getObject(),0,0,0,0);
_pnlcells.AddView((Node) _p.getObject(),0,0,0,0);
_c.CellsLayouts.Add(_p.getObject());
}
}
return _layout();
}
// Widths and the row height apply here, so changes after the cache is built count.
public String  _layout(){
// A base 500 high with 40-pixel rows gives (500-70)/40 = 10 rows, a base 1000 high gives 23,
// capped to 20, and a base 50 high gives 0, raised to 1.
_rowsperpage = Math.max(1,Math.min(_maximumrowsperpage,(int) ((_mbase.getHeight()-70)/_rowheight)));
double _x = 0;
for (int _j = 0; _j < _columns.getSize(); _j++) {
_b4xtablecolumn _c = _col(_j);
for (int _i = 0; _i < _c.CellsLayouts.getSize(); _i++) {
B4XViewWrapper _p = _wrap(_c.CellsLayouts.Get(_i));
double _h = _i == 0 ? 30 : _rowheight;
_p.setLeft(_x);
// The header is 30 high, so with 40-pixel rows pane 3 starts at 30 + 2*40 = 110.
_p.setTop(_i == 0 ? 0 : 30+(_i-1)*_rowheight);
_p.setWidth(_c.Width);
_p.setHeight(_h);
_p.GetView(0).setWidth(_c.Width);
_p.GetView(0).setHeight(_h);
// Panes beyond the page are hidden rather than removed, so a taller base shows them again.
_p.setVisible(_i <= _rowsperpage);
}
_x = _x+_c.Width;
}
return "";
}
// A new height may hold another number of rows.
public String  _base_resize(double _width,double _height) throws Exception{
// The layout runs first, so the page is clamped with the new number of rows per page.
_layout();
_setcurrentpage(_currentpage);
return "";
}
// Rows are Object[]s or java.util.Lists of the non-void columns' values. Completes with True.
public Common.ResumableSubWrapper  _setdata(List _data) throws Exception{
String _marks = "";
// One placeholder per stored column, and substring(2) drops the leading ", ": two stored columns
// give "?, ?". At least one column must not be void.
for (int _j = 0; _j < _columns.getSize(); _j++) if (_col(_j).SQLID.equals("") == false) _marks = _marks+", ?";
_sql1.ExecNonQuery("DELETE FROM data");
for (int _i = 0; _i < _data.getSize(); _i++) {
Object _row = _data.Get(_i);
// Values are taken in the order of the stored columns. An Object[] becomes a List, and any other
// row is wrapped as a List.
_sql1.ExecNonQuery2("INSERT INTO data VALUES("+_marks.substring(2)+")",_row instanceof Object[] ? __c.ArrayToList((Object[]) _row) : AbsObjectWrapper.ConvertToWrapper(new List(), _row));
}
_currentpage = 1;
_layout();
_updatetablecounters();
BA.ResumableSub _rs = new BA.ResumableSub() {
public void resume(BA ba, Object[] result) {
}
};
// The sub is completed before it is returned, so a caller waiting on it gets True.
__c.ReturnFromResumableSub(_rs,true);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
}
// {sql, args}: rowid and the columns with the search filter and the sort order.
public Object[]  _buildquery(boolean _includelimit){
String _cols = "rowid";
String _where = "";
List _args = new List();
_args.Initialize();
String _search = _searchfield._gettext();
for (int _j = 0; _j < _columns.getSize(); _j++) {
_b4xtablecolumn _c = _col(_j);
if (_c.SQLID.equals("")) continue;
_cols = _cols+", "+_c.SQLID;
// The search ORs a LIKE over each searchable stored column: "ab" over c0 and c1 gives " WHERE c0
// LIKE ? OR c1 LIKE ?" with "%ab%" twice. SQLite's LIKE ignores ASCII case.
if (_c.Searchable && _search.length() > 0) {
_where = _where+(_where.equals("") ? " WHERE " : " OR ")+_c.SQLID+" LIKE ?";
_args.Add("%"+_search+"%");
}
}
String _q = "SELECT "+_cols+" FROM data"+_where;
if (_sortcolumn != null) _q = _q+" ORDER BY "+_sortcolumn.SQLID+(_sortdescending ? " DESC" : "");
if (_includelimit) {
_q = _q+" LIMIT ? OFFSET ?";
// Page 3 with 10 rows gives LIMIT 10 OFFSET 20. These arguments are added after the search
// arguments, which is the order of the placeholders.
_args.Add(_rowsperpage);
_args.Add((_currentpage-1)*_rowsperpage);
}
return new Object[]{_q, _args.getObject()};
}
public String  _updatetablecounters() throws Exception{
return _refresh();
}
// Recounts the rows and reloads the current page; empty slots hold the int 0.
public String  _refresh() throws Exception{
if (!_hasdata) return "";
Object[] _q = _buildquery(false);
// This counts the same filtered query without the limit, so _total follows the search.
_total = Integer.parseInt(_sql1.ExecQuerySingleResult2("SELECT count(*) FROM ("+_q[0]+")",AbsObjectWrapper.ConvertToWrapper(new List(), _q[1])));
_q = _buildquery(true);
SQL.ResultSetWrapper _rs = _sql1.ExecQuery2((String) _q[0],AbsObjectWrapper.ConvertToWrapper(new List(), _q[1]));
_visiblerowids.Clear();
// Every slot of the page is visited, so slots after the last row are blanked.
for (int _i = 1; _i <= _rowsperpage; _i++) {
boolean _has = _rs.NextRow();
_visiblerowids.Add(_has ? (Object) _rs.GetLong("rowid") : (Object) 0);
for (int _j = 0; _j < _columns.getSize(); _j++) {
_b4xtablecolumn _c = _col(_j);
_wrap(_c.CellsLayouts.Get(_i)).GetView(0).setText(_has && !_c.SQLID.equals("") ? _rs.GetString(_c.SQLID) : "");
// The header texts are rewritten once per refresh, and the sort column gets a marker that shows
// the direction.
if (_i == 1) _wrap(_c.CellsLayouts.Get(0)).GetView(0).setText(_c.Title+(_c == _sortcolumn ? (_sortdescending ? " \u25bc" : " \u25b2") : ""));
}
}
_rs.Close();
// With 25 rows, page 3 and 10 rows per page this shows "21 - 25 of 25"; with no rows it shows "0 -
// 0 of 0".
_lblcount.setText(Math.min(_total,(_currentpage-1)*_rowsperpage+1)+" - "+Math.min(_total,_currentpage*_rowsperpage)+" of "+_total);
__c.CallSub(ba,_mcallback,_meventname+"_DataUpdated");
return "";
}
// Pages are 1-based; an empty table still has page 1.
public String  _setcurrentpage(int _page) throws Exception{
// With 25 rows and 10 per page the last page is 3, so page 5 becomes 3. Page 0 becomes 1, and with
// no rows the minimum is 0, which is raised to 1.
_currentpage = Math.max(1,Math.min(_page,(_total+_rowsperpage-1)/_rowsperpage));
_refresh();
return "";
}
public int  _getcurrentpage(){
return _currentpage;
}
public int  _getrowsperpage(){
return _rowsperpage;
}
public int  _getsize() throws Exception{
// This counts every row and ignores the search.
return Integer.parseInt(_sql1.ExecQuerySingleResult("SELECT count(*) FROM data"));
}
// Column Id to value; empty when no row has that rowid.
public Map  _getrow(long _rowid) throws Exception{
Map _m = new Map();
_m.Initialize();
SQL.ResultSetWrapper _rs = _sql1.ExecQuery2("SELECT * FROM data WHERE rowid = ?",__c.ArrayToList(new Object[]{_rowid}));
// Values are read by SQLID and stored under the column's Id.
if (_rs.NextRow()) for (int _j = 0; _j < _columns.getSize(); _j++) if (!_col(_j).SQLID.equals("")) _m.Put(_col(_j).Id,_rs.GetString(_col(_j).SQLID));
return _m;
}
// A header click sorts by its column, again to reverse; a click on a row's cell is raised.
public String  _cell_touch(int _action,float _x,float _y) throws Exception{
// Only the release of the mouse counts as a click.
if (_action != _xui.TOUCH_ACTION_UP) return "";
for (int _j = 0; _j < _columns.getSize(); _j++) {
_b4xtablecolumn _c = _col(_j);
// The touched pane is found in at most one column's list; in every other column the index is -1.
int _i = _c.CellsLayouts.IndexOf(__c.Sender(ba));
if (_i == 0 && _c.Sortable) {
// Touching the same header again flips the direction, while a new column starts ascending.
_sortdescending = _c == _sortcolumn && !_sortdescending;
_sortcolumn = _c;
_refresh();
} else if (_i > 0 && !_c.SQLID.equals("") && !_visiblerowids.Get(_i-1).equals(0)) {
__c.CallSub(ba,_mcallback,_meventname+"_CellClicked",_c.Id,_visiblerowids.Get(_i-1));
}
}
return "";
}
public String  _searchfield_textchanged(String _old,String _new) throws Exception{
// The page is reset before the refresh, so the filtered rows are shown from their first page.
_currentpage = 1;
_updatetablecounters();
return "";
}
public String  _btnprev_click() throws Exception{
// The page is only moved by one here, and _setcurrentpage keeps the result in range.
return _setcurrentpage(_currentpage-1);
}
public String  _btnnext_click() throws Exception{
return _setcurrentpage(_currentpage+1);
}
}
