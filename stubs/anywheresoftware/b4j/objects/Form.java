// Stands in for the runtime's Form; hands on to a JavaFX Stage.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.*;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	public Stage stage;
	private final PaneWrapper root = new PaneWrapper();

	// The stage raises MainForm_CloseRequest (Consume keeps it open) and MainForm_Closed.
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		root.setObject(new AnchorPane());
		stage.setScene(new Scene(root.getObject(), width, height));
		stage.setOnCloseRequest(e -> ba.raiseEvent(this, "mainform_closerequest", AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e)));
		stage.setOnHidden(e -> ba.raiseEvent(this, "mainform_closed"));
	}

	public PaneWrapper getRootPane() { return root; }
	public void Show() { stage.show(); }
	public void Close() { stage.close(); }
	public void setIcon(javafx.scene.image.Image i) { stage.getIcons().add(i); }
	public void setTitle(String t) { stage.setTitle(t); }
	public String getTitle() { return stage.getTitle(); }

	public void SetWindowSizeLimits(double minWidth, double minHeight, double maxWidth, double maxHeight) {
		stage.setMinWidth(minWidth);
		stage.setMinHeight(minHeight);
		stage.setMaxWidth(maxWidth);
		stage.setMaxHeight(maxHeight);
	}
}
