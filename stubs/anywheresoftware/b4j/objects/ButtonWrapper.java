// Stands in for the runtime's Button; hands on to a JavaFX Button.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.*;
import javafx.scene.control.Button;

public class ButtonWrapper extends AbsObjectWrapper<Button> {
	// A click raises <event>_Click with the button as sender.
	public void Initialize(BA ba, String event) {
		Button b = new Button();
		b.setOnAction(e -> ba.raiseEvent(b, event + "_click"));
		setObject(b);
	}
}
