// Stands in for the runtime's Pane and its layout loader; hands on to JavaFX and org.json.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.beans.InvalidationListener;
import javafx.scene.control.*;
import javafx.scene.layout.*;
import org.json.*;

public class PaneWrapper extends AbsObjectWrapper<Pane> {
	// Files/<name>.bjl lists views, each set on the caller's field _<name>. A custom view gets _Initialize,
	// then _DesignerCreateView on a base pane whose size changes raise _Base_Resize.
	public void LoadLayout(BA ba, String name) throws Exception {
		// The runtime reads the designer's own binary layout format; this stub parses the file as
		// a JSON array.
		JSONArray views = new JSONArray(new String(PaneWrapper.class.getResourceAsStream("/Files/" + name + ".bjl").readAllBytes(), "UTF-8"));
		for (int i = 0; i < views.length(); i++) {
			JSONObject v = views.getJSONObject(i);
			String viewName = v.getString("name");
			Region node;
			Object value;
			if (v.getString("type").equals("MenuBar")) {
				MenuBar bar = new MenuBar();
				for (Object m : v.getJSONArray("menus")) {
					Menu menu = new Menu(((JSONObject) m).getString("text"));
					for (Object it : ((JSONObject) m).getJSONArray("items")) {
						MenuItemWrapper mi = new MenuItemWrapper();
						mi.Initialize(ba, ((JSONObject) it).getString("text"), ((JSONObject) it).getString("event"));
						menu.getItems().add(mi.getObject());
					}
					bar.getMenus().add(menu);
				}
				node = bar;
				value = ConvertToWrapper(new MenuItemWrapper.MenuBarWrapper(), bar);
			} else {
				Region base = node = new Pane();
				// Any type other than MenuBar is taken as a class in b4j.example, so built-in
				// views the runtime would create, such as Button or Label, are not built here, and
				// custom views get an empty property Map.
				value = Class.forName("b4j.example." + v.getString("type")).getDeclaredConstructor().newInstance();
				BA custom = new BA(value);
				Map props = new Map();
				props.Initialize();
				custom.raiseEvent(null, "initialize", ba, ba.instance != null ? ba.instance : ba.cls, viewName);
				custom.raiseEvent(null, "designercreateview", base, ConvertToWrapper(new B4XViewWrapper(), new Label()), props);
				InvalidationListener resize = o -> custom.raiseEvent(null, "base_resize", base.getWidth(), base.getHeight());
				base.widthProperty().addListener(resize);
				base.heightProperty().addListener(resize);
			}
			if (v.has("left")) AnchorPane.setLeftAnchor(node, v.getDouble("left"));
			if (v.has("top")) AnchorPane.setTopAnchor(node, v.getDouble("top"));
			if (v.has("right")) AnchorPane.setRightAnchor(node, v.getDouble("right"));
			if (v.has("bottom")) AnchorPane.setBottomAnchor(node, v.getDouble("bottom"));
			if (v.has("width")) node.setPrefWidth(v.getDouble("width"));
			if (v.has("height")) node.setPrefHeight(v.getDouble("height"));
			getObject().getChildren().add(node);
			ba.cls.getField("_" + viewName.toLowerCase()).set(ba.instance, value);
		}
	}
}
