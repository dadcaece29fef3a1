package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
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
public B4XViewWrapper _sbmarker = null;
public B4XViewWrapper _huemarker = null;
public B4XViewWrapper _pnlprevvalue = null;
public b4xfloattextfield _txtnewvalue = null;
public double _hue = 0;
public double _saturation = 1;
public double _brightness = 1;
public int _alpha = 255;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = new FxBA("b4j.example", "b4j.example.bccolorpicker", this);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,B4XViewWrapper _lbl,Map _props) throws Exception{
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_pnlsb = _xui.CreatePanel(ba,"sb");
_mbase.AddView((Node) _pnlsb.getObject(),10,10,200,200);
_sbmarker = _xui.CreatePanel(ba,"");
_sbmarker.SetColorAndBorder(_xui.Color_Transparent,2,_xui.Color_White,6);
_pnlsb.AddView((Node) _sbmarker.getObject(),0,0,12,12);
_pnlhue = _xui.CreatePanel(ba,"hue");
((Node) _pnlhue.getObject()).setStyle("-fx-background-color: linear-gradient(red, yellow, lime, cyan, blue, magenta, red)");
_mbase.AddView((Node) _pnlhue.getObject(),220,10,30,200);
_huemarker = _xui.CreatePanel(ba,"");
_huemarker.SetColorAndBorder(_xui.Color_Transparent,2,_xui.Color_Black,0);
_pnlhue.AddView((Node) _huemarker.getObject(),0,0,30,4);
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
public int  _getcolor() throws Exception{
Color _c = Color.hsb(_hue,_saturation,_brightness);
return _alpha << 24 | (int) Math.round(_c.getRed()*255) << 16 | (int) Math.round(_c.getGreen()*255) << 8 | (int) Math.round(_c.getBlue()*255);
}
// Paints the square in the picked hue, moves the markers and shows the picked colour's hex.
public String  _draw() throws Exception{
Color _c = Color.hsb(_hue,1,1);
((Node) _pnlsb.getObject()).setStyle("-fx-background-color: "+_c.toString().replace("0x","#")+", linear-gradient(to right, white, transparent), linear-gradient(transparent, black)");
_sbmarker.setLeft(_saturation*200-6);
_sbmarker.setTop((1-_brightness)*200-6);
_huemarker.setTop(_hue/360*200-2);
_txtnewvalue._settext(_colortohex(_getcolor()));
return "";
}
public double  _clamp(float _v) throws Exception{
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
if (_action == _xui.TOUCH_ACTION_UP) Common.CallSub(ba,_mcallback,_meventname+"_ColorSet",_getcolor());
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
Common.CallSub(ba,_mcallback,_meventname+"_ColorSet",_clr);
return "";
}
public String  _colortohex(int _clr) throws Exception{
return String.format("#%08X",_clr);
}
// "#AARRGGBB", with or without "#"; six digits are an opaque colour.
public int  _hextocolor(String _hex) throws Exception{
String _h = _hex.replace("#","");
if (_h.length() == 6) _h = "FF"+_h;
return (int) Long.parseLong(_h,16);
}
}
