// Stands in for the runtime's node events; hands on to JavaFX events.
package anywheresoftware.b4j.objects;

public class NodeWrapper {
	public static class ConcreteEventWrapper extends anywheresoftware.b4a.AbsObjectWrapper<javafx.event.Event> {
		public void Consume() { getObject().consume(); }
	}
}
