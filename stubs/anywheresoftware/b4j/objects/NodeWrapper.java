// Stands in for the runtime's node events; hands on to JavaFX events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.event.Event;

public class NodeWrapper {
    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() {
            getObject().consume();
        }
    }
}
