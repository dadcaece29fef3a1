// Stands in for the runtime's menu wrappers; hands on to JavaFX menus.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.*;

public class MenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	// A click raises <event>_Action with the item as sender; the text is shown as it is.
	public void Initialize(BA ba, String text, String event) {
		MenuItem mi = new MenuItem(text);
		mi.setMnemonicParsing(false);
		mi.setOnAction(e -> ba.raiseEvent(mi, event + "_action"));
		setObject(mi);
	}

	public String getText() { return getObject().getText(); }

	public static class MenuBarWrapper extends AbsObjectWrapper<MenuBar> {
		public List getMenus() { return ConvertToWrapper(new List(), getObject().getMenus()); }
	}

	public static class MenuWrapper extends AbsObjectWrapper<Menu> {
		public List getMenuItems() { return ConvertToWrapper(new List(), getObject().getItems()); }
	}
}
