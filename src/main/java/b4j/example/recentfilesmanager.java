/*
 * Keeps up to ten recent paths in _files and mirrors them as menu items after a separator that it
 * appends to the given menu. _initialize reads recentfiles.txt from the default folder when the
 * file exists, records where the recent items start in _firstitem and builds them. _addfile moves
 * a path to the front or inserts it there, then rebuilds. The file only changes when _savelist
 * writes the list. Each item's text is its path, and a click passes that text to <event>_Click.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.*;
import javafx.scene.control.SeparatorMenuItem;

// The recently used files, newest first, listed below the menu's own items and kept in the data
// folder. A click on one raises <event>_Click(Path).
public class recentfilesmanager {
public BA ba;
public Common __c = null;
public B4XViewWrapper.XUI _xui = new B4XViewWrapper.XUI();
public Object _mcallback = null;
public String _meventname = "";
public MenuItemWrapper.MenuWrapper _menu = null;
public int _firstitem = 0;
public List _files = null;
public String  _initialize(BA _ba,Object _callback,String _eventname,MenuItemWrapper.MenuWrapper _m) throws Exception{
ba = new FxBA("b4j.example", "b4j.example.recentfilesmanager", this);
_mcallback = _callback;
_meventname = _eventname;
_menu = _m;
_files = new List();
_files.Initialize();
if (File.Exists(_xui.getDefaultFolder(),"recentfiles.txt")) _files = File.ReadList(_xui.getDefaultFolder(),"recentfiles.txt");
_menu.getMenuItems().Add(new SeparatorMenuItem());
// Everything from this index on is a recent item: four items plus the separator give 5.
_firstitem = _menu.getMenuItems().getSize();
return _updatemenu();
}
// No repeats, at most 10; "" is a new palette and is not listed.
public String  _addfile(String _path){
if (_path.equals("")) return "";
// A path already listed is moved, not repeated: [a, b] with b added becomes [b, a].
if (_files.IndexOf(_path) > -1) _files.RemoveAt(_files.IndexOf(_path));
_files.InsertAt(0,_path);
// Each call adds at most one path, so dropping the eleventh is enough.
if (_files.getSize() > 10) _files.RemoveAt(10);
return _updatemenu();
}
public String  _updatemenu(){
List _items = _menu.getMenuItems();
while (_items.getSize() > _firstitem) _items.RemoveAt(_firstitem);
for (int _i = 0; _i < _files.getSize(); _i++) {
MenuItemWrapper _mi = new MenuItemWrapper();
// All items share the mnuRecent event, so one handler serves them and reads the path from Sender.
_mi.Initialize(ba,(String) _files.Get(_i),"mnuRecent");
_items.Add(_mi.getObject());
}
return "";
}
public String  _mnurecent_action() throws Exception{
MenuItemWrapper _mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper(), __c.Sender(ba));
__c.CallSub(ba,_mcallback,_meventname+"_Click",_mi.getText());
return "";
}
public String  _savelist() throws Exception{
File.WriteList(_xui.getDefaultFolder(),"recentfiles.txt",_files);
return "";
}
}
