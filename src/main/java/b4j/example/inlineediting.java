/*
 * Edits one table cell at a time, kept in _cell. _cellclicked ends any current edit, asks the
 * callback for the previous value, and then _dataupdated lays _cell.View over that row's pane.
 * _exiteditmode asks for the new value, removes the view, writes the value into the data table
 * when it differs, and refreshes the table. The EnterEditMode handler must set the cell's View,
 * because _dataupdated and _removeview use it.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

// Edits a table cell in place: raises <event>_EnterEditMode(Cell), whose answer is the previous value,
// and <event>_GetUpdatedValue(Cell), whose answer is written when it differs.
public class inlineediting {
public BA ba;
public Common __c = null;
public b4xtable _table = null;
public Object _mcallback = null;
public String _meventname = "";
public _focusedcell _cell = null;
public static class _focusedcell {
public long RowId = 0L;
public String ColumnId = "";
public B4XViewWrapper View = null;
public Object PrevValue = null;
}
public String  _initialize(BA _ba,b4xtable _t,Object _callback,String _eventname){
ba = new FxBA("b4j.example", "b4j.example.inlineediting", this);
_table = _t;
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _cellclicked(String _columnid,long _rowid) throws Exception{
// A click on the cell already being edited changes nothing.
if (_cell != null && _cell.ColumnId.equals(_columnid) && _cell.RowId == _rowid) return "";
_exiteditmode();
_focusedcell _c = new _focusedcell();
_c.RowId = _rowid;
_c.ColumnId = _columnid;
_c.PrevValue = __c.CallSub(ba,_mcallback,_meventname+"_EnterEditMode",_c);
_cell = _c;
_dataupdated();
return "";
}
public String  _exiteditmode() throws Exception{
if (_cell == null) return "";
_focusedcell _c = _cell;
Object _value = __c.CallSub(ba,_mcallback,_meventname+"_GetUpdatedValue",_c);
// _cell is cleared before the refresh, so a _dataupdated run during that refresh finds no cell and
// returns.
_cell = null;
_removeview(_c);
// The value is compared with equals, so an unchanged value sends no UPDATE.
if (_value.equals(_c.PrevValue) == false) {
// The column is found by its Id, and its SQLID names the column in the data table.
_table._sql1.ExecNonQuery2("UPDATE data SET "+_table._getcolumn(_c.ColumnId).SQLID+" = ? WHERE rowid = ?",__c.ArrayToList(new Object[]{_value,_c.RowId}));
}
_table._refresh();
return "";
}
// Lays the view over the edited row's cell, in place of its label, or ends the edit when the row
// is not shown.
public String  _dataupdated() throws Exception{
if (_cell == null) return "";
int _i = _table._visiblerowids.IndexOf(_cell.RowId);
if (_i < 0) {
return _exiteditmode();
}
b4xtable._b4xtablecolumn _column = _table._getcolumn(_cell.ColumnId);
// Slot i of the page is pane i+1 of the column.
B4XViewWrapper _p = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _column.CellsLayouts.Get(_i+1));
// Removing the view first lets it move to another pane after a page change or a sort.
_removeview(_cell);
_p.GetView(0).setVisible(false);
_p.AddView((javafx.scene.Node) _cell.View.getObject(),0,0,_column.Width,_table._rowheight);
return "";
}
public String  _removeview(_focusedcell _c){
// A view that is not attached yet has nothing to restore; an attached one shows its old pane's
// label again.
if (_c.View.getParent().getObject() != null) _c.View.getParent().GetView(0).setVisible(true);
_c.View.RemoveViewFromParent();
return "";
}
}
