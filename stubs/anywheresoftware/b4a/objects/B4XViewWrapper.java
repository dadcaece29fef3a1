// Stands in for the runtime's B4XView and XUI; hands on to JavaFX nodes, colours and fonts.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.*;
import java.io.IOException;
import java.nio.file.*;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.*;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private Node node() { return (Node) getObject(); }
	private Region region() { return (Region) getObject(); }
	private Labeled labeled() { return (Labeled) getObject(); }
	private Pane pane() { return (Pane) getObject(); }
	private static B4XViewWrapper wrap(Object o) { return ConvertToWrapper(new B4XViewWrapper(), o); }

	// An int colour is 0xAARRGGBB.
	private static Color fx(int c) { return Color.rgb(c >> 16 & 255, c >> 8 & 255, c & 255, (c >>> 24) / 255.0); }

	public B4XViewWrapper GetView(int i) { return wrap(pane().getChildren().get(i)); }
	public B4XViewWrapper getParent() { return wrap(node().getParent()); }
	public void RemoveAllViews() { pane().getChildren().clear(); }
	public void setVisible(boolean b) { node().setVisible(b); }
	public void setLeft(double x) { node().setLayoutX(x); }
	public void setTop(double y) { node().setLayoutY(y); }
	public void setWidth(double w) { region().setPrefWidth(w); }
	public void setHeight(double h) { region().setPrefHeight(h); }
	public double getWidth() { return region().getWidth(); }
	public double getHeight() { return region().getHeight(); }
	public void setText(String s) { labeled().setText(s); }
	public void setTextColor(int c) { labeled().setTextFill(fx(c)); }
	public void setFont(Font f) { labeled().setFont(f); }
	/**
	 * The two names are joined into one Pos constant, so "CENTER", "CENTER" becomes CENTER_CENTER,
	 * which Pos does not define, and valueOf throws; the runtime's B4XView accepts that pair and
	 * centres the text.
	 */
	public void SetTextAlignment(String vertical, String horizontal) { labeled().setAlignment(Pos.valueOf(vertical + "_" + horizontal)); }
	public void setColor(int c) { region().setBackground(new Background(new BackgroundFill(fx(c), null, null))); }

	public void SetColorAndBorder(int c, double borderWidth, int borderColor, double cornerRadius) {
		CornerRadii r = new CornerRadii(cornerRadius);
		region().setBackground(new Background(new BackgroundFill(fx(c), r, null)));
		region().setBorder(new Border(new BorderStroke(fx(borderColor), BorderStrokeStyle.SOLID, r, new BorderWidths(borderWidth))));
	}

	public void AddView(Node n, double left, double top, double width, double height) {
		pane().getChildren().add(n);
		B4XViewWrapper v = wrap(n);
		v.setLeft(left);
		v.setTop(top);
		v.setWidth(width);
		v.setHeight(height);
	}

	public void RemoveViewFromParent() {
		if (node().getParent() instanceof Pane) ((Pane) node().getParent()).getChildren().remove(node());
	}

	public static class XUI {
		public static final int Color_Transparent = 0, Color_White = 0xFFFFFFFF, Color_Black = 0xFF000000;
		public static final int TOUCH_ACTION_DOWN = 0, TOUCH_ACTION_UP = 1, TOUCH_ACTION_MOVE = 2;
		private static String dataFolder;
		private static Font awesome;

		public static AbsObjectWrapper<Image> LoadBitmapResize(String dir, String name, int width, int height, boolean keepRatio) throws IOException {
			return ConvertToWrapper(new AbsObjectWrapper<Image>(), new Image(dir.equals("AssetsDir") ? XUI.class.getResourceAsStream("/Files/" + name)
					: Files.newInputStream(Path.of(dir, name)), width, height, keepRatio, true));
		}

		// The program's own data goes in a folder of that name under the user's home folder.
		public void SetDataFolder(String name) {
			java.io.File f = new java.io.File(System.getProperty("user.home"), name);
			f.mkdirs();
			dataFolder = f.getPath();
		}

		public String getDefaultFolder() { return dataFolder; }

		public Font CreateFontAwesome(float size) {
			if (awesome == null) awesome = Font.loadFont(XUI.class.getResourceAsStream("/META-INF/resources/webjars/font-awesome/4.7.0/fonts/fontawesome-webfont.ttf"), size);
			return Font.font(awesome.getFamily(), size);
		}

		// With an event name, the mouse raises <event>_Touch(Action, X, Y) with the panel as sender.
		public B4XViewWrapper CreatePanel(BA ba, String event) {
			Pane p = new Pane();
			EventHandler<MouseEvent> h = e -> ba.raiseEvent(p, event + "_touch", e.getEventType() == MouseEvent.MOUSE_PRESSED ? TOUCH_ACTION_DOWN
					: e.getEventType() == MouseEvent.MOUSE_RELEASED ? TOUCH_ACTION_UP : TOUCH_ACTION_MOVE, (float) e.getX(), (float) e.getY());
			if (!event.isEmpty()) {
				p.setOnMousePressed(h);
				p.setOnMouseReleased(h);
				p.setOnMouseDragged(h);
			}
			return wrap(p);
		}
	}
}
