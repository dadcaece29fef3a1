// Stands in for the runtime's JavaFX BA; the BA it extends does the work.
package anywheresoftware.b4j.objects;

public class FxBA extends anywheresoftware.b4a.BA {
	public static javafx.application.Application application;

	public FxBA(String packageName, String className, Object instance) { super(instance); }
}
