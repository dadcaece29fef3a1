package b4j.example;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import javafx.scene.Node;
import javafx.scene.paint.Color;

// A saturation/brightness square, a hue bar and a hex field to pick a colour; raises
// <event>_ColorSet(Color) when a pick ends. _pnlprevvalue is for the caller to paint.
public class bccolorpicker {
public BA ba;
public Common __c = null;
public B4XViewWrapper.XUI _xui = new B4XViewWrapper.XUI();
public Object _mcallback = null;
public String _meventname = "";
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _pnlsb = null;
public B4XViewWrapper _pnlhue = null;
public B4XViewWrapper _pnlprevvalue = null;
public b4xfloattextfield _txtnewvalue = null;
public double _hue = 0;
public double _saturation = 1;
public double _brightness = 1;
public int _alpha = 255;
public String  _initialize(BA _ba,Object _callback,String _eventname){
ba = new FxBA("b4j.example", "b4j.example.bccolorpicker", this);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,B4XViewWrapper _lbl,Map _props){
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_pnlsb = _xui.CreatePanel(ba,"sb");
_mbase.AddView((Node) _pnlsb.getObject(),10,10,200,200);
_pnlhue = _xui.CreatePanel(ba,"hue");
((Node) _pnlhue.getObject()).setStyle("-fx-background-color: linear-gradient(red, yellow, lime, cyan, blue, magenta, red)");
_mbase.AddView((Node) _pnlhue.getObject(),220,10,30,200);
_pnlprevvalue = _xui.CreatePanel(ba,"");
_mbase.AddView((Node) _pnlprevvalue.getObject(),270,10,200,60);
B4XViewWrapper _p = _xui.CreatePanel(ba,"");
_mbase.AddView((Node) _p.getObject(),270,80,200,36);
_txtnewvalue = new b4xfloattextfield();
_txtnewvalue._initialize(ba,this,"txtNewValue");
_txtnewvalue._designercreateview(_p.getObject(),null,null);
_txtnewvalue._base_resize(200,36);
_draw();
return "";
}
// Color's text is 0xRRGGBBAA.
public int  _getcolor(){
return _alpha << 24 | Integer.parseInt(Color.hsb(_hue,_saturation,_brightness).toString().substring(2,8),16);
}
// Paints the square in the picked hue and shows the picked colour's hex.
public String  _draw(){
Color _c = Color.hsb(_hue,1,1);
((Node) _pnlsb.getObject()).setStyle("-fx-background-color: "+_c.toString().replace("0x","#")+", linear-gradient(to right, white, transparent), linear-gradient(transparent, black)");
_txtnewvalue._settext(_colortohex(_getcolor()));
return "";
}
public double  _clamp(float _v){
return Math.max(0,Math.min(1,_v));
}
public String  _sb_touch(int _action,float _x,float _y) throws Exception{
_saturation = _clamp(_x/200);
_brightness = 1-_clamp(_y/200);
return _picked(_action);
}
public String  _hue_touch(int _action,float _x,float _y) throws Exception{
_hue = _clamp(_y/200)*360;
return _picked(_action);
}
// A pick ends when the mouse is released.
public String  _picked(int _action) throws Exception{
_draw();
if (_action == _xui.TOUCH_ACTION_UP) __c.CallSub(ba,_mcallback,_meventname+"_ColorSet",_getcolor());
return "";
}
// Enter with valid hex picks that colour; other text picks nothing.
public String  _txtnewvalue_enterpressed() throws Exception{
String _s = _txtnewvalue._gettext().trim();
if (_s.matches("#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") == false) return "";
int _clr = _hextocolor(_s);
Color _c = Color.rgb(_clr >> 16 & 255,_clr >> 8 & 255,_clr & 255);
_hue = _c.getHue();
_saturation = _c.getSaturation();
_brightness = _c.getBrightness();
_alpha = _clr >>> 24;
_draw();
__c.CallSub(ba,_mcallback,_meventname+"_ColorSet",_clr);
return "";
}
public String  _colortohex(int _clr){
return String.format("#%08X",_clr);
}
// "#AARRGGBB", with or without "#"; six digits are an opaque colour.
public int  _hextocolor(String _hex){
String _h = _hex.replace("#","");
if (_h.length() == 6) _h = "FF"+_h;
return (int) Long.parseLong(_h,16);
}
}
