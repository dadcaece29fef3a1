/*
 * Tracks one selected cell, by column Id and rowid, and draws it on the table's cell panes.
 * _cellclicked and _clear change the selection and then call _refresh. _refresh finds the row's
 * slot in the table's _visiblerowids and gives the matching pane a 2-pixel border in
 * _selectioncolor and every other row pane none. A rowid of 0 means that no cell is selected.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

// The selected cell of a table, drawn with a border in the selection colour.
public class b4xtableselections {
public BA ba;
public b4xtable _table = null;
public int _mode_single_cell_permanent = 1;
public boolean _autoremoveinvisibleselections = false;
public int _selectioncolor = 0xFF007EA9;
public String _selectedcolumn = "";
public long _selectedrowid = 0L;
public String  _initialize(BA _ba,b4xtable _t){
ba = new FxBA("b4j.example", "b4j.example.b4xtableselections", this);
_table = _t;
return "";
}
// Single cell, permanent is the one mode there is.
public String  _setmode(int _m){
return "";
}
public String  _cellclicked(String _columnid,long _rowid){
_selectedcolumn = _columnid;
_selectedrowid = _rowid;
return _refresh();
}
public boolean  _getisselected(){
return _selectedrowid != 0;
}
public String  _firstselectedcolumnid(){
return _selectedcolumn;
}
public long  _firstselectedrowid(){
return _selectedrowid;
}
public String  _clear(){
_selectedrowid = 0;
return _refresh();
}
public String  _refresh(){
// Slot k of the page is pane k+1; -1 means the row is not on the page.
int _index = _table._visiblerowids.IndexOf(_selectedrowid);
// With auto-remove, a row moved off the page loses the selection. Otherwise the selection is kept
// and drawn again when the row is shown.
if (_index < 0 && _autoremoveinvisibleselections) _selectedrowid = 0;
for (int _j = 0; _j < _table._columns.getSize(); _j++) {
b4xtable._b4xtablecolumn _c = _table._col(_j);
for (int _i = 1; _i < _c.CellsLayouts.getSize(); _i++) {
boolean _selected = _selectedrowid != 0 && _i == _index+1 && _c.Id.equals(_selectedcolumn);
// Border width 0 on every other pane wipes a highlight left by an earlier selection.
AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _c.CellsLayouts.Get(_i)).SetColorAndBorder(0,_selected ? 2 : 0,_selectioncolor,0);
}
}
return "";
}
}
