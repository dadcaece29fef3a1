// Stands in for the runtime's TextField; hands on to a JavaFX TextField.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.*;
import javafx.scene.control.TextField;

public class TextInputControlWrapper {
	public static class TextFieldWrapper extends AbsObjectWrapper<TextField> {
		// Raises <event>_TextChanged(Old, New) and, for Enter, <event>_Action.
		public void Initialize(BA ba, String event) {
			TextField tf = new TextField();
			tf.textProperty().addListener((o, old, now) -> ba.raiseEvent(tf, event + "_textchanged", old, now));
			tf.setOnAction(e -> ba.raiseEvent(tf, event + "_action"));
			setObject(tf);
		}

		public String getText() { return getObject().getText(); }
		public void setText(String s) { getObject().setText(s); }
		public void SelectAll() { getObject().selectAll(); }
		public void RequestFocus() { getObject().requestFocus(); }
	}
}
