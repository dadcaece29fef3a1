// Stands in for the runtime's base of all wrappers: it holds the wrapped JavaFX or Java object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private Object object;

	@SuppressWarnings("unchecked")
	public T getObject() { return (T) object; }
	public void setObject(T o) { object = o; }

	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W w, Object o) {
		((AbsObjectWrapper<?>) w).object = o;
		return w;
	}
}
