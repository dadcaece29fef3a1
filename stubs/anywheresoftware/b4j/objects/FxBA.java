// Stands in for the runtime's JavaFX BA; the BA it extends does the work.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
    public static Application application;

    public FxBA(String packageName, String className, Object instance) {
        super(instance);
    }
}
