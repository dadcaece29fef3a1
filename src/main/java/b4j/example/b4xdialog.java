/*
 * Builds a modal dialog over a parent view and returns a resumable sub that completes when one of
 * its buttons is clicked. _initialize keeps the parent. _show covers the parent with a tinted
 * overlay and centres a 400x200 box in it, holding a title bar, the body text and a right-aligned
 * row of buttons, and keeps the resumable sub in _rs. Each click handler passes its code to
 * _close, which removes the overlay and completes _rs. _show must run before any click, because
 * _close uses the _overlay and _rs that it sets.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.*;
import javafx.geometry.*;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

// A modal dialog laid over its parent. Show completes with -1 (yes), -2 (no) or -3 (cancel).
public class b4xdialog {
public BA ba;
public Common __c = null;
public B4XViewWrapper.XUI _xui = new B4XViewWrapper.XUI();
public B4XViewWrapper _mparent = null;
public B4XViewWrapper _overlay = null;
public BA.ResumableSub _rs = null;
public String _title = "";
public int _titlebarcolor = 0;
public int _backgroundcolor = 0;
public int _overlaycolor = 0;
public int _buttonscolor = 0;
public int _buttonstextcolor = 0;
public int _bordercolor = 0;
public int _bodytextcolor = 0;
/**
 * The passed _ba is not kept; the FxBA made here is the one the buttons are initialized with, so
 * their btnYes, btnNo and btnCancel events reach the matching handlers of this instance.
 */
public String  _initialize(BA _ba,B4XViewWrapper _parent){
ba = new FxBA("b4j.example", "b4j.example.b4xdialog", this);
_mparent = _parent;
return "";
}
public B4XViewWrapper  _createlabel(String _text,int _color){
Label _l = new Label(_text);
_l.setWrapText(true);
_l.setPadding(new Insets(8));
// The label is wrapped so that its text colour can be set through B4XView.
B4XViewWrapper _xl = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _l);
_xl.setTextColor(_color);
return _xl;
}
// A button for each caption that is not empty.
public Common.ResumableSubWrapper  _show(String _text,String _yes,String _no,String _cancel){
_overlay = _xui.CreatePanel(ba,"");
_overlay.setColor(_overlaycolor);
// The overlay spans the whole parent, so the dialog sits above every other child of the parent.
_mparent.AddView((Node) _overlay.getObject(),0,0,_mparent.getWidth(),_mparent.getHeight());
B4XViewWrapper _box = _xui.CreatePanel(ba,"");
_box.SetColorAndBorder(_backgroundcolor,1,_bordercolor,4);
// Centred by hand: in an 800x600 parent the box goes at (200, 200).
_overlay.AddView((Node) _box.getObject(),(_mparent.getWidth()-400)/2,(_mparent.getHeight()-200)/2,400,200);
B4XViewWrapper _l = _createlabel(_title,_xui.Color_White);
_l.setColor(_titlebarcolor);
_box.AddView((Node) _l.getObject(),0,0,400,40);
// The body fills the gap between the 40-pixel title bar and the button row at y 150.
_box.AddView((Node) _createlabel(_text,_bodytextcolor).getObject(),10,45,380,95);
String[] _captions = {_yes, _no, _cancel};
String[] _events = {"btnYes", "btnNo", "btnCancel"};
HBox _buttons = new HBox(10);
_buttons.setAlignment(Pos.CENTER_RIGHT);
_box.AddView(_buttons,10,150,380,36);
for (int _i = 0; _i < 3; _i++) {
// An empty caption gets no button, so "Ok", "", "" shows a single button that completes with -1.
if (_captions[_i].equals("")) continue;
ButtonWrapper _b = new ButtonWrapper();
_b.Initialize(ba,_events[_i]);
B4XViewWrapper _xb = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _b.getObject());
_xb.setText(_captions[_i]);
_xb.SetColorAndBorder(_buttonscolor,1,_bordercolor,4);
_xb.setTextColor(_buttonstextcolor);
_buttons.getChildren().add(_b.getObject());
}
// Resuming does nothing here; the result only arrives through _close.
_rs = new BA.ResumableSub() {
public void resume(BA ba, Object[] result) {
}
};
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
}
public String  _btnyes_click(){
return _close(-1);
}
public String  _btnno_click(){
return _close(-2);
}
public String  _btncancel_click(){
return _close(-3);
}
/**
 * The overlay is removed before _rs is completed with -1, -2 or -3.
 */
public String  _close(int _result){
_overlay.RemoveViewFromParent();
__c.ReturnFromResumableSub(_rs,_result);
return "";
}
}
