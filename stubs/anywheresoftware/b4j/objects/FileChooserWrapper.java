// Stands in for the runtime's FileChooser; hands on to the JavaFX FileChooser.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() { setObject(new FileChooser()); }
	public void setInitialDirectory(String dir) { getObject().setInitialDirectory(new File(dir)); }

	public void SetExtensionFilter(String name, List extensions) {
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(name, (java.util.List) extensions.getObject()));
	}

	// The chosen path, or "" when the chooser is cancelled.
	public String ShowOpen(Form owner) { return path(getObject().showOpenDialog(owner.stage)); }
	public String ShowSave(Form owner) { return path(getObject().showSaveDialog(owner.stage)); }
	private static String path(File f) { return f == null ? "" : f.getPath(); }
}
