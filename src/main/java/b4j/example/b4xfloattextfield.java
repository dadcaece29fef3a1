/*
 * Puts a TextField inside a base pane and forwards its events to a callback under a prefix.
 * _initialize keeps the callback and the prefix, and _designercreateview wraps the base and adds
 * the field, which _base_resize then sizes. The field's "tf" events arrive at _tf_textchanged and
 * _tf_action, and these call the callback's <event>_TextChanged and <event>_EnterPressed.
 * _designercreateview must run before the other methods, since they all use _tf.
 */
package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.*;

// A text field on a base pane. Raises <event>_EnterPressed and <event>_TextChanged(Old, New).
public class b4xfloattextfield {
public BA ba;
public Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public B4XViewWrapper _mbase = null;
public TextInputControlWrapper.TextFieldWrapper _tf = null;
public String  _initialize(BA _ba,Object _callback,String _eventname){
ba = new FxBA("b4j.example", "b4j.example.b4xfloattextfield", this);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,B4XViewWrapper _lbl,Map _props){
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_tf = new TextInputControlWrapper.TextFieldWrapper();
_tf.Initialize(ba,"tf");
// The field is added at zero size and only gets a size when _base_resize runs.
_mbase.AddView(_tf.getObject(),0,0,0,0);
return "";
}
// The field fills the base.
public String  _base_resize(double _width,double _height){
_gettextfield().setWidth(_width);
_gettextfield().setHeight(_height);
return "";
}
public B4XViewWrapper  _gettextfield(){
return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _tf.getObject());
}
public String  _gettext(){
return _tf.getText();
}
public String  _settext(String _text){
_tf.setText(_text);
return "";
}
/**
 * This only asks for focus; nothing else is done for the keyboard.
 */
public String  _requestfocusandshowkeyboard(){
_tf.RequestFocus();
return "";
}
/**
 * Old and new text are passed on unchanged, so each edit, including one made by _settext, reaches
 * the callback.
 */
public String  _tf_textchanged(String _old,String _new) throws Exception{
__c.CallSub(ba,_mcallback,_meventname+"_TextChanged",_old,_new);
return "";
}
public String  _tf_action() throws Exception{
__c.CallSub(ba,_mcallback,_meventname+"_EnterPressed");
return "";
}
}
